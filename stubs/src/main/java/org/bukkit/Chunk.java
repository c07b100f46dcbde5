// Stand-in for the Bukkit API (org.bukkit): written for this project's tests and start, not the real server.
package org.bukkit;

/** A 16x16 column of blocks. */
public interface Chunk {
    int getX();

    int getZ();

    World getWorld();
}
