// Stand-in for WorldGuard's ProtectedRegion: a cuboid between two block corners with flag states.
package com.sk89q.worldguard.protection.regions;

import com.sk89q.worldedit.Vector;
import com.sk89q.worldguard.protection.flags.StateFlag;
import com.sk89q.worldguard.protection.flags.StateFlag.State;

import java.util.HashMap;
import java.util.Map;

/**
 * Concrete here, unlike WorldGuard's abstract ProtectedRegion.
 */
public class ProtectedRegion {

    private final String id;
    private final Vector min;
    private final Vector max;
    private final Map<String, State> flags = new HashMap<>();

    public ProtectedRegion(String id, Vector min, Vector max) {
        this.id = id;
        this.min = min;
        this.max = max;
    }

    public String getId() {
        return id;
    }

    public boolean contains(Vector point) {
        return between(point.getBlockX(), min.getBlockX(), max.getBlockX())
                && between(point.getBlockY(), min.getBlockY(), max.getBlockY())
                && between(point.getBlockZ(), min.getBlockZ(), max.getBlockZ());
    }

    private static boolean between(int value, int a, int b) {
        return value >= Math.min(a, b) && value <= Math.max(a, b);
    }

    /**
     * Keyed by flag name here; WorldGuard's setFlag takes a Flag object.
     */
    public void setFlag(String flagName, State state) {
        flags.put(flagName, state);
    }

    /** The flag's state here, or null when not set. */
    public State getFlag(StateFlag flag) {
        return flags.get(flag.getName());
    }
}
