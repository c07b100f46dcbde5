// Stand-in for the Bukkit server's living entities (CraftLivingEntity): written for this project's tests and start.
package standin;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.inventory.EntityEquipment;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

/** A living entity: health, air, potion effects, equipment. damage() changes health only (no events). */
public class StandInLiving extends StandInEntity implements LivingEntity {
    private double health = 20;
    private double maxHealth = 20;
    private int remainingAir = 300;
    private int maximumAir = 300;
    private int noDamageTicks;
    private double lastDamage;
    private Player killer;
    private final Map<PotionEffectType, PotionEffect> effects = new LinkedHashMap<>();
    private final EntityEquipment equipment;

    public StandInLiving(StandInServer server, EntityType type, Location location) {
        super(server, type, location);
        this.equipment = this instanceof StandInPlayer ? null : new StandInEquipment(this);
    }

    @Override
    void tick() {
        super.tick();
        if (noDamageTicks > 0) {
            noDamageTicks--;
        }
        for (Iterator<PotionEffect> it = effects.values().iterator(); it.hasNext(); ) {
            PotionEffect e = it.next();
            if (e.getDuration() <= 1) {
                it.remove();
            } else {
                effects.put(e.getType(), new PotionEffect(e.getType(), e.getDuration() - 1, e.getAmplifier(), e.isAmbient(), e.hasParticles()));
            }
        }
    }

    @Override
    public void damage(double amount) {
        damage(amount, null);
    }

    @Override
    public void damage(double amount, Entity source) {
        lastDamage = amount;
        if (source instanceof Player) {
            killer = (Player) source;
        }
        setHealth(Math.max(0, health - amount));
    }

    @Override
    public double getHealth() {
        return health;
    }

    /**
     * On 0 a non-player is removed at once, and no death event or death handling runs, unlike the
     * Bukkit server.
     */
    @Override
    public void setHealth(double health) {
        if (health < 0 || health > maxHealth) {
            throw new IllegalArgumentException("Health must be between 0 and " + maxHealth + "(" + health + ")");
        }
        this.health = health;
        if (health == 0 && !(this instanceof Player)) {
            remove();
        }
    }

    @Override
    public double getMaxHealth() {
        return maxHealth;
    }

    @Override
    public void setMaxHealth(double health) {
        if (health <= 0) {
            throw new IllegalArgumentException("Max health must be greater than 0");
        }
        maxHealth = health;
        this.health = Math.min(this.health, health);
    }

    @Override
    public boolean isDead() {
        return super.isDead() || health <= 0;
    }

    /** Sets who gets the kill (the stand-in's hook for death events). */
    public void setKiller(Player killer) {
        this.killer = killer;
    }

    @Override
    public Player getKiller() {
        return killer;
    }

    /**
     * Every living type gets the standing player's eye height here; the Bukkit server gives each
     * entity type its own.
     */
    @Override
    public double getEyeHeight() {
        return 1.62;
    }

    @Override
    public Location getEyeLocation() {
        return getLocation().add(0, getEyeHeight(), 0);
    }

    @Override
    public int getRemainingAir() {
        return remainingAir;
    }

    @Override
    public void setRemainingAir(int ticks) {
        remainingAir = ticks;
    }

    @Override
    public int getMaximumAir() {
        return maximumAir;
    }

    @Override
    public void setMaximumAir(int ticks) {
        maximumAir = ticks;
    }

    @Override
    public int getNoDamageTicks() {
        return noDamageTicks;
    }

    @Override
    public void setNoDamageTicks(int ticks) {
        noDamageTicks = ticks;
    }

    @Override
    public boolean addPotionEffect(PotionEffect effect) {
        return addPotionEffect(effect, false);
    }

    /**
     * force is ignored, and an existing effect of the same type is always replaced with true
     * returned; without force the Bukkit server returns false and keeps the existing effect.
     */
    @Override
    public boolean addPotionEffect(PotionEffect effect, boolean force) {
        effects.put(effect.getType(), effect);
        return true;
    }

    @Override
    public boolean hasPotionEffect(PotionEffectType type) {
        return effects.containsKey(type);
    }

    @Override
    public PotionEffect getPotionEffect(PotionEffectType type) {
        return effects.get(type);
    }

    @Override
    public void removePotionEffect(PotionEffectType type) {
        effects.remove(type);
    }

    @Override
    public Collection<PotionEffect> getActivePotionEffects() {
        return new ArrayList<>(effects.values());
    }

    @Override
    public EntityEquipment getEquipment() {
        return equipment;
    }

    @Override
    public <T extends Projectile> T launchProjectile(Class<? extends T> projectile) {
        Location eye = getEyeLocation();
        T launched = projectile.cast(((StandInWorld) getWorld()).spawn(eye, projectile));
        launched.setShooter(this);
        launched.setVelocity(eye.getDirection());
        return launched;
    }
}
