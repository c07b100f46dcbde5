// Stand-in for the Bukkit API (org.bukkit): written for this project's tests and start, not the real server.
package org.bukkit.block;

import java.util.Collection;

import org.bukkit.Chunk;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.inventory.ItemStack;

/** A block in a world. */
public interface Block {
    Material getType();

    void setType(Material type);

    @Deprecated
    byte getData();

    BlockState getState();

    Block getRelative(int modX, int modY, int modZ);

    Block getRelative(BlockFace face);

    World getWorld();

    Chunk getChunk();

    int getX();

    int getY();

    int getZ();

    Location getLocation();

    boolean isEmpty();

    boolean breakNaturally();

    boolean breakNaturally(ItemStack tool);

    Collection<ItemStack> getDrops();

    Collection<ItemStack> getDrops(ItemStack tool);
}
