// Stand-in for Mojang's authlib (com.mojang.authlib), which Bukkit servers ship: XSeries' SkullUtils builds head profiles with it.
package com.mojang.authlib;

import java.util.UUID;

import com.mojang.authlib.properties.PropertyMap;

/** A player profile: id, name and properties (the skin texture). */
public class GameProfile {
    private final PropertyMap properties = new PropertyMap();

    /** The id and name are not kept: nothing here reads them. */
    public GameProfile(UUID id, String name) {
    }

    public PropertyMap getProperties() {
        return properties;
    }
}
