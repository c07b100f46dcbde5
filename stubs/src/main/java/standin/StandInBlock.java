// Stand-in for the Bukkit server's blocks (CraftBlock, CraftBlockState): written for this project's tests and start.
package standin;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.bukkit.Chunk;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.block.BlockState;
import org.bukkit.inventory.ItemStack;

/** A block position in a stand-in world; its type lives in the world. */
public class StandInBlock implements Block {
    private final StandInServer server;
    private final StandInWorld world;
    private final int x;
    private final int y;
    private final int z;

    public StandInBlock(StandInServer server, StandInWorld world, int x, int y, int z) {
        this.server = server;
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    @Override
    public Material getType() {
        return world.getType(x, y, z);
    }

    @Override
    public void setType(Material type) {
        world.setType(x, y, z, type);
    }

    @Override
    public byte getData() {
        // Always 0 in this stub, whereas CraftBlock returns the block's stored data value.
        return 0;
    }

    @Override
    public BlockState getState() {
        Material type = getType();
        Block block = this;
        return new BlockState() {
            @Override
            public Block getBlock() {
                return block;
            }

            @Override
            public Material getType() {
                return type;
            }

            @Override
            public byte getRawData() {
                return 0;
            }

            @Override
            public Location getLocation() {
                return block.getLocation();
            }

            @Override
            public boolean update() {
                return update(false);
            }

            /** Puts the snapshot's type back and shows it to the players again (printed). */
            @Override
            public boolean update(boolean force) {
                setType(type);
                server.print("[block] " + x + " " + y + " " + z + " " + type);
                return true;
            }
        };
    }

    @Override
    public Block getRelative(int modX, int modY, int modZ) {
        return world.getBlockAt(x + modX, y + modY, z + modZ);
    }

    @Override
    public Block getRelative(BlockFace face) {
        return getRelative(face.getModX(), face.getModY(), face.getModZ());
    }

    @Override
    public World getWorld() {
        return world;
    }

    @Override
    public Chunk getChunk() {
        return world.getChunkAt(x >> 4, z >> 4);
    }

    @Override
    public int getX() {
        return x;
    }

    @Override
    public int getY() {
        return y;
    }

    @Override
    public int getZ() {
        return z;
    }

    @Override
    public Location getLocation() {
        return new Location(world, x, y, z);
    }

    @Override
    public boolean isEmpty() {
        return getType() == Material.AIR;
    }

    @Override
    public boolean breakNaturally() {
        return breakNaturally(null);
    }

    /** Drops the block's item at its centre and leaves AIR. */
    @Override
    public boolean breakNaturally(ItemStack tool) {
        if (isEmpty()) {
            return false;
        }
        server.print("[block] " + x + " " + y + " " + z + " " + getType() + " broken");
        Collection<ItemStack> drops = getDrops(tool);
        setType(Material.AIR);
        for (ItemStack drop : drops) {
            world.dropItemNaturally(getLocation().add(0.5, 0.5, 0.5), drop);
        }
        return true;
    }

    @Override
    public Collection<ItemStack> getDrops() {
        return getDrops(null);
    }

    @Override
    public Collection<ItemStack> getDrops(ItemStack tool) {
        List<ItemStack> drops = new ArrayList<>();
        if (!isEmpty()) {
            drops.add(new ItemStack(getType()));
        }
        return drops;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof StandInBlock && ((StandInBlock) o).world == world && ((StandInBlock) o).x == x
                && ((StandInBlock) o).y == y && ((StandInBlock) o).z == z;
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(world.getName(), x, y, z);
    }

    @Override
    public String toString() {
        return "StandInBlock{" + world.getName() + " " + x + " " + y + " " + z + " " + getType() + "}";
    }
}
