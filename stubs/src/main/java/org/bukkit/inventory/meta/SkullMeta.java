// Stand-in for the Bukkit API (org.bukkit): written for this project's tests and start, not the real server.
package org.bukkit.inventory.meta;

import org.bukkit.OfflinePlayer;

/** A player head's owner. */
public interface SkullMeta extends ItemMeta {
    @Deprecated
    String getOwner();

    @Deprecated
    boolean setOwner(String owner);

    OfflinePlayer getOwningPlayer();

    boolean setOwningPlayer(OfflinePlayer owner);

    @Override
    SkullMeta clone();
}
