// Stand-in for the Bukkit API (org.bukkit): written for this project's tests and start, not the real server.
package org.bukkit.entity;

import org.bukkit.Material;

/** A falling block. */
public interface FallingBlock extends Entity {
    @Deprecated
    Material getMaterial();

    boolean getDropItem();

    void setDropItem(boolean drop);
}
