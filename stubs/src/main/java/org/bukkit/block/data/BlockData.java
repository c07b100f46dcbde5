// Stand-in for the Bukkit API (org.bukkit): written for this project's tests and start, not the real server.
package org.bukkit.block.data;

import org.bukkit.Material;

/** A block's type and states. */
public interface BlockData extends Cloneable {
    Material getMaterial();

    BlockData clone();
}
