// Stand-in for the Bukkit server's entity kinds (CraftZombie, CraftItem, CraftArrow, ...): written for this project's tests and start.
package standin;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.data.BlockData;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Creature;
import org.bukkit.entity.EnderPearl;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.ExperienceOrb;
import org.bukkit.entity.FallingBlock;
import org.bukkit.entity.Fireball;
import org.bukkit.entity.Firework;
import org.bukkit.entity.FishHook;
import org.bukkit.entity.Item;
import org.bukkit.entity.LightningStrike;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Projectile;
import org.bukkit.entity.TNTPrimed;
import org.bukkit.entity.Zombie;
import org.bukkit.event.entity.EntityChangeBlockEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.FireworkMeta;
import org.bukkit.projectiles.ProjectileSource;

/** The entity kinds the stand-in world can hold, and a factory for them. */
public final class StandInEntities {
    private StandInEntities() {
    }

    /** A new entity of the type (not yet in a world). Living types other than ZOMBIE are plain Creatures. */
    static StandInEntity create(StandInServer server, EntityType type, Location at) {
        switch (type) {
            case ZOMBIE:
                return new StandInZombie(server, at);
            case DROPPED_ITEM:
                return new StandInItem(server, at, new ItemStack(Material.STONE));
            case EXPERIENCE_ORB:
                return new StandInOrb(server, at);
            case FALLING_BLOCK:
                return new StandInFallingBlock(server, at, Material.SAND);
            case FIREWORK:
                return new StandInFirework(server, at);
            case PRIMED_TNT:
                return new StandInTnt(server, at);
            case ARROW:
                return new StandInArrow(server, at);
            case FIREBALL:
                return new StandInFireball(server, at);
            case ENDER_PEARL:
                return new StandInPearl(server, at);
            case FISHING_HOOK:
                return new StandInHook(server, at);
            case LIGHTNING:
                return new StandInLightning(server, at, false);
            default:
                // Living types other than ZOMBIE are plain creatures, and other types are bare
                // entities, so they implement none of their own interfaces. On the server each
                // type gets its own class.
                return type.isAlive() ? new StandInCreature(server, type, at) : new StandInEntity(server, type, at);
        }
    }

    /** The type spawn(Location, Class) makes for a requested class. */
    static EntityType typeOf(Class<?> clazz) {
        for (EntityType type : EntityType.values()) {
            if (type.getEntityClass() == clazz) {
                return type;
            }
        }
        // For an interface such as LivingEntity, this picks the first assignable type in enum
        // order. The server refuses, with the same message, a class it cannot spawn directly.
        for (EntityType type : EntityType.values()) {
            if (type != EntityType.PLAYER && clazz.isAssignableFrom(type.getEntityClass())) {
                return type;
            }
        }
        throw new IllegalArgumentException("Cannot spawn an entity for " + clazz.getName());
    }

    /** A mob that can target. */
    public static class StandInCreature extends StandInLiving implements Creature {
        private LivingEntity target;

        public StandInCreature(StandInServer server, EntityType type, Location at) {
            super(server, type, at);
        }

        @Override
        public void setTarget(LivingEntity target) {
            this.target = target;
        }

        @Override
        public LivingEntity getTarget() {
            return target;
        }
    }

    /** A zombie. */
    public static class StandInZombie extends StandInCreature implements Zombie {
        public StandInZombie(StandInServer server, Location at) {
            super(server, EntityType.ZOMBIE, at);
        }
    }

    /** A dropped item. */
    public static class StandInItem extends StandInEntity implements Item {
        private ItemStack stack;

        public StandInItem(StandInServer server, Location at, ItemStack stack) {
            super(server, EntityType.DROPPED_ITEM, at);
            this.stack = stack;
        }

        @Override
        public ItemStack getItemStack() {
            return stack;
        }
    }

    /** An experience orb. */
    public static class StandInOrb extends StandInEntity implements ExperienceOrb {
        private int experience;

        public StandInOrb(StandInServer server, Location at) {
            super(server, EntityType.EXPERIENCE_ORB, at);
        }

        @Override
        public int getExperience() {
            return experience;
        }

        @Override
        public void setExperience(int value) {
            experience = value;
        }
    }

    /** A falling block. */
    public static class StandInFallingBlock extends StandInEntity implements FallingBlock {
        private final Material material;
        private boolean dropItem = true;

        public StandInFallingBlock(StandInServer server, Location at, Material material) {
            super(server, EntityType.FALLING_BLOCK, at);
            this.material = material;
        }

        /** Falls a block a tick; over a block that is not air it lands and sets its block, unless cancelled. */
        @Override
        void tick() {
            super.tick();
            Location at = getLocation();
            // The block moves exactly one block down per tick whatever its velocity, where a real
            // falling block accelerates under gravity. When it lands, it is removed even if the
            // event is cancelled, and no item is dropped.
            if (at.getBlock().getRelative(0, -1, 0).getType() == Material.AIR) {
                teleport(at.add(0, -1, 0));
                return;
            }
            BlockData to = new BlockData() {
                @Override
                public Material getMaterial() {
                    return material;
                }

                @Override
                public BlockData clone() {
                    return this;
                }
            };
            if (!Events.call(new EntityChangeBlockEvent(this, at.getBlock(), to)).isCancelled()) {
                at.getBlock().setType(material);
            }
            remove();
        }

        @Override
        public Material getMaterial() {
            return material;
        }

        @Override
        public boolean getDropItem() {
            return dropItem;
        }

        @Override
        public void setDropItem(boolean drop) {
            dropItem = drop;
        }
    }

    /** A firework rocket; detonating prints it. */
    public static class StandInFirework extends StandInEntity implements Firework {
        private FireworkMeta meta = new StandInItemMeta();

        public StandInFirework(StandInServer server, Location at) {
            super(server, EntityType.FIREWORK, at);
        }

        @Override
        public FireworkMeta getFireworkMeta() {
            return meta.clone();
        }

        @Override
        public void setFireworkMeta(FireworkMeta meta) {
            this.meta = meta.clone();
        }

        @Override
        public void detonate() {
            // Only a line is printed and the rocket is removed at once. No explosion, damage or
            // FireworkExplodeEvent happens, where a real rocket explodes on its next tick.
            server.print("[particle] firework " + meta.getEffects() + " at " + at());
            remove();
        }
    }

    /** Primed TNT. */
    public static class StandInTnt extends StandInEntity implements TNTPrimed {
        /**
         * No fuse is kept or counted down, so this TNT never explodes, unlike the server's primed
         * TNT.
         */
        public StandInTnt(StandInServer server, Location at) {
            super(server, EntityType.PRIMED_TNT, at);
        }
    }

    /** A projectile with a shooter. */
    public static class StandInProjectile extends StandInEntity implements Projectile {
        private ProjectileSource shooter;

        public StandInProjectile(StandInServer server, EntityType type, Location at) {
            super(server, type, at);
        }

        @Override
        public ProjectileSource getShooter() {
            return shooter;
        }

        @Override
        public void setShooter(ProjectileSource source) {
            shooter = source;
        }
    }

    /** An arrow. */
    public static class StandInArrow extends StandInProjectile implements Arrow {
        private double damage = 2;

        public StandInArrow(StandInServer server, Location at) {
            super(server, EntityType.ARROW, at);
        }

        @Override
        public double getDamage() {
            return damage;
        }

        @Override
        public void setDamage(double damage) {
            this.damage = damage;
        }
    }

    /** A fireball. */
    public static class StandInFireball extends StandInProjectile implements Fireball {
        public StandInFireball(StandInServer server, Location at) {
            super(server, EntityType.FIREBALL, at);
        }
    }

    /** A thrown ender pearl. */
    public static class StandInPearl extends StandInProjectile implements EnderPearl {
        public StandInPearl(StandInServer server, Location at) {
            super(server, EntityType.ENDER_PEARL, at);
        }
    }

    /** A fishing hook. */
    public static class StandInHook extends StandInProjectile implements FishHook {
        public StandInHook(StandInServer server, Location at) {
            super(server, EntityType.FISHING_HOOK, at);
        }
    }

    /** A lightning bolt. */
    public static class StandInLightning extends StandInEntity implements LightningStrike {
        private final boolean effect;

        public StandInLightning(StandInServer server, Location at, boolean effect) {
            super(server, EntityType.LIGHTNING, at);
            this.effect = effect;
        }
    }
}
