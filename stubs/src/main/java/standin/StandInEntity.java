// Stand-in for the Bukkit server's entities (CraftEntity): written for this project's tests and start.
package standin;

import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.permissions.PermissionAttachmentInfo;
import org.bukkit.util.Vector;

/** An entity in a stand-in world: location, velocity, fire, name. */
public class StandInEntity implements Entity {
    private static final AtomicInteger IDS = new AtomicInteger();
    protected final StandInServer server;
    private final int id = IDS.incrementAndGet();
    private final EntityType type;
    protected UUID uuid = UUID.randomUUID();
    private Location location;
    private Vector velocity = new Vector();
    private int fireTicks;
    private String customName;
    private boolean customNameVisible;
    private float fallDistance;
    protected boolean dead;

    public StandInEntity(StandInServer server, EntityType type, Location location) {
        this.server = server;
        this.type = type;
        this.location = location.clone();
    }

    /** One server tick: fire burns down. */
    void tick() {
        // Only fire is counted down. The stored velocity never moves the entity, unlike on a
        // server.
        if (fireTicks > 0) {
            fireTicks--;
        }
    }

    @Override
    public Location getLocation() {
        return location.clone();
    }

    @Override
    public World getWorld() {
        return location.getWorld();
    }

    @Override
    public boolean teleport(Location to) {
        // This always returns true, even for a removed entity, where the server refuses to
        // teleport a dead entity or one carrying passengers.
        if (to.getWorld() != location.getWorld()) {
            ((StandInWorld) location.getWorld()).removeEntity(this);
            ((StandInWorld) to.getWorld()).addEntity(this);
        }
        location = to.clone();
        return true;
    }

    @Override
    public boolean teleport(Entity destination) {
        return teleport(destination.getLocation());
    }

    @Override
    public Vector getVelocity() {
        return velocity.clone();
    }

    @Override
    public void setVelocity(Vector velocity) {
        this.velocity = velocity.clone();
    }

    @Override
    public List<Entity> getNearbyEntities(double x, double y, double z) {
        return getWorld().getNearbyEntities(location, x, y, z).stream().filter(e -> e != this).collect(Collectors.toList());
    }

    @Override
    public UUID getUniqueId() {
        return uuid;
    }

    @Override
    public EntityType getType() {
        return type;
    }

    @Override
    public int getFireTicks() {
        return fireTicks;
    }

    @Override
    public void setFireTicks(int ticks) {
        fireTicks = ticks;
    }

    @Override
    public boolean isDead() {
        return dead;
    }

    @Override
    public boolean isValid() {
        return !dead;
    }

    @Override
    public void remove() {
        dead = true;
        ((StandInWorld) getWorld()).removeEntity(this);
    }

    @Override
    public String getCustomName() {
        return customName;
    }

    @Override
    public void setCustomName(String name) {
        customName = name;
    }

    @Override
    public boolean isCustomNameVisible() {
        return customNameVisible;
    }

    @Override
    public void setCustomNameVisible(boolean flag) {
        customNameVisible = flag;
    }

    @Override
    public float getFallDistance() {
        return fallDistance;
    }

    @Override
    public void setFallDistance(float distance) {
        fallDistance = distance;
    }

    @Override
    public void sendMessage(String message) {
    }

    @Override
    public void sendMessage(String[] messages) {
        for (String m : messages) {
            sendMessage(m);
        }
    }

    @Override
    public Server getServer() {
        return server;
    }

    @Override
    public String getName() {
        if (customName != null) {
            return customName;
        }
        String n = type.name().toLowerCase().replace('_', ' ');
        return Character.toUpperCase(n.charAt(0)) + n.substring(1);
    }

    @Override
    public boolean hasPermission(String name) {
        // Always false, since isOp is false. A server entity still has permissions whose default
        // is true.
        return isOp();
    }

    @Override
    public Set<PermissionAttachmentInfo> getEffectivePermissions() {
        return Collections.emptySet();
    }

    @Override
    public boolean isOp() {
        return false;
    }

    @Override
    public void setOp(boolean value) {
        throw new UnsupportedOperationException("Cannot change operator status of an entity");
    }

    /** Where the entity is, for printed lines. */
    String at() {
        return String.format("%s %.1f %.1f %.1f", getWorld().getName(), location.getX(), location.getY(), location.getZ());
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{" + getName() + "}";
    }
}
