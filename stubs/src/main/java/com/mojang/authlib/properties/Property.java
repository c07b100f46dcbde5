// Stand-in for Mojang's authlib (com.mojang.authlib), which Bukkit servers ship: XSeries' SkullUtils builds head profiles with it.
package com.mojang.authlib.properties;

/** A named profile property. */
public class Property {
    private final String name;
    private final String value;

    public Property(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
