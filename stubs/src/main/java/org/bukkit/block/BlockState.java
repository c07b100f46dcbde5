// Stand-in for the Bukkit API (org.bukkit): written for this project's tests and start, not the real server.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;

/** A snapshot of a block. */
public interface BlockState {
    Block getBlock();

    Material getType();

    @Deprecated
    byte getRawData();

    Location getLocation();

    boolean update();

    boolean update(boolean force);
}
