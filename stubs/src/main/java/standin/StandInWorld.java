// Stand-in for the Bukkit server's worlds (CraftWorld): written for this project's tests and start.
package standin;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.bukkit.Chunk;
import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.FallingBlock;
import org.bukkit.entity.Item;
import org.bukkit.entity.LightningStrike;
import org.bukkit.inventory.ItemStack;
import org.bukkit.util.Vector;

/**
 * A flat world in memory: every block is AIR except y == 64, which is STONE, until set. Entities
 * are kept in a list; drops, spawns, effects, sounds and lightning are printed.
 */
public class StandInWorld implements World {
    private final StandInServer server;
    private final String name;
    private final Map<List<Integer>, Material> blocks = new HashMap<>();
    private final List<Entity> entities = new ArrayList<>();

    public StandInWorld(StandInServer server, String name) {
        this.server = server;
        this.name = name;
    }

    void tick() {
        for (Entity e : new ArrayList<>(entities)) {
            ((StandInEntity) e).tick();
        }
    }

    void addEntity(Entity e) {
        entities.add(e);
    }

    void removeEntity(Entity e) {
        entities.remove(e);
    }

    Material getType(int x, int y, int z) {
        return blocks.getOrDefault(List.of(x, y, z), y == 64 ? Material.STONE : Material.AIR);
    }

    void setType(int x, int y, int z, Material type) {
        blocks.put(List.of(x, y, z), type);
    }

    private static String at(Location l) {
        return String.format("%s %.1f %.1f %.1f", l.getWorld().getName(), l.getX(), l.getY(), l.getZ());
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public Location getSpawnLocation() {
        // A fixed spawn just above the stone layer, unlike CraftWorld, which returns the world's
        // stored spawn.
        return new Location(this, 0.5, 65, 0.5);
    }

    @Override
    public Block getBlockAt(int x, int y, int z) {
        return new StandInBlock(server, this, x, y, z);
    }

    @Override
    public Block getBlockAt(Location location) {
        return getBlockAt(location.getBlockX(), location.getBlockY(), location.getBlockZ());
    }

    @Override
    public Chunk getChunkAt(int x, int z) {
        World world = this;
        // A new chunk on each call that knows only its coordinates and world, not a loaded chunk
        // as in CraftWorld.
        return new Chunk() {
            @Override
            public int getX() {
                return x;
            }

            @Override
            public int getZ() {
                return z;
            }

            @Override
            public World getWorld() {
                return world;
            }
        };
    }

    @Override
    public List<Entity> getEntities() {
        return new ArrayList<>(entities);
    }

    @Override
    public Collection<Entity> getNearbyEntities(Location l, double x, double y, double z) {
        // Only entity locations are tested, not bounding boxes as in CraftWorld.
        return entities.stream().filter(e -> {
            Location o = e.getLocation();
            return Math.abs(o.getX() - l.getX()) <= x && Math.abs(o.getY() - l.getY()) <= y && Math.abs(o.getZ() - l.getZ()) <= z;
        }).collect(Collectors.toList());
    }

    @Override
    public Item dropItem(Location location, ItemStack item) {
        StandInEntities.StandInItem drop = new StandInEntities.StandInItem(server, location, item.clone());
        entities.add(drop);
        server.print("[drop] " + StandInServer.describe(item) + " at " + at(location));
        return drop;
    }

    @Override
    public Item dropItemNaturally(Location location, ItemStack item) {
        // No random offset, unlike CraftWorld.
        return dropItem(location, item);
    }

    @Override
    public Entity spawnEntity(Location location, EntityType type) {
        StandInEntity entity = StandInEntities.create(server, type, location);
        entities.add(entity);
        server.print("[spawn] " + type + " at " + at(location));
        return entity;
    }

    @Override
    public <T extends Entity> T spawn(Location location, Class<T> clazz) {
        return clazz.cast(spawnEntity(location, StandInEntities.typeOf(clazz)));
    }

    @Override
    public Arrow spawnArrow(Location location, Vector direction, float speed, float spread) {
        Arrow arrow = spawn(location, Arrow.class);
        // The spread argument is ignored, unlike CraftWorld, which randomises the direction by it.
        arrow.setVelocity(direction.clone().normalize().multiply(speed));
        return arrow;
    }

    @Override
    public FallingBlock spawnFallingBlock(Location location, Material material, byte data) {
        // The data byte is ignored.
        StandInEntities.StandInFallingBlock block = new StandInEntities.StandInFallingBlock(server, location, material);
        entities.add(block);
        server.print("[spawn] FALLING_BLOCK " + material + " at " + at(location));
        return block;
    }

    @Override
    public LightningStrike strikeLightning(Location location) {
        server.print("[lightning] at " + at(location));
        // The strike is not added to this world's entities, unlike CraftWorld, which spawns it
        // into the world.
        return new StandInEntities.StandInLightning(server, location, false);
    }

    @Override
    public LightningStrike strikeLightningEffect(Location location) {
        server.print("[lightning] effect at " + at(location));
        return new StandInEntities.StandInLightning(server, location, true);
    }

    @Override
    public void playEffect(Location location, Effect effect, int data) {
        server.print("[particle] " + effect + " " + data + " at " + at(location));
    }

    @Override
    public <T> void playEffect(Location location, Effect effect, T data) {
        server.print("[particle] " + effect + " " + data + " at " + at(location));
    }

    @Override
    public void playSound(Location location, Sound sound, float volume, float pitch) {
        // Only printed, with volume and pitch ignored, unlike CraftWorld, which plays it to nearby
        // players.
        server.print("[sound] " + sound + " at " + at(location));
    }

    @Override
    public String toString() {
        return "StandInWorld{" + name + "}";
    }
}
