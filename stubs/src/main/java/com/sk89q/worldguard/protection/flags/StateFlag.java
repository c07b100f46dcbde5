// Stand-in for WorldGuard's StateFlag: a region flag that is allowed or denied.
package com.sk89q.worldguard.protection.flags;

public class StateFlag {

    public enum State {
        ALLOW, DENY
    }

    private final String name;

    public StateFlag(String name) {
        this.name = name;
    }

    /** The flag's name as regions.yml writes it, e.g. "block-break". */
    public String getName() {
        return name;
    }
}
