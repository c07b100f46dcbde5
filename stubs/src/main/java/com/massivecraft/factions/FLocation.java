// Stand-in for FactionsUUID's FLocation: a world and chunk.
package com.massivecraft.factions;

import org.bukkit.Location;

public class FLocation {

    private final String worldName;
    private final int x;
    private final int z;

    public FLocation(Location location) {
        this.worldName = location.getWorld().getName();
        this.x = location.getBlockX() >> 4;
        this.z = location.getBlockZ() >> 4;
    }

    public String getWorldName() {
        return worldName;
    }

    /** The chunk's x. */
    public int getX() {
        return x;
    }

    /** The chunk's z. */
    public int getZ() {
        return z;
    }
}
