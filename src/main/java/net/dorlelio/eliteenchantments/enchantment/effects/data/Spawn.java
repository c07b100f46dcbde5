/*
 * Spawns a configurable group of creatures at the player's feet, aimed at the hit target, each
 * with set health and a name, and removes them after a time. The static spawnMap ties each
 * creature to the player who spawned it. onTarget and onDamage use it to keep creature and owner
 * from fighting. The timer task or onDeath drops the entry.
 */
package net.dorlelio.eliteenchantments.enchantment.effects.data;

import com.google.common.collect.Maps;

import java.util.HashMap;
import java.util.UUID;

import net.dorlelio.eliteenchantments.EliteEnchantments;
import net.dorlelio.eliteenchantments.enchantment.effects.Effect;
import net.dorlelio.eliteenchantments.pluginapi.chat.Chat;

import org.bukkit.entity.Creature;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.entity.EntityTargetEvent;
import org.bukkit.scheduler.BukkitRunnable;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class Spawn extends Effect implements Listener {

    public Spawn() {
        super("SPAWN", "Spawn an entity to defend you", "SPAWN:[ENTITY]:[HEALTH]:[AMOUNT]:[TIME]:[DISPLAY_NAME]");
    }

    public static HashMap<UUID, UUID> spawnMap = Maps.newHashMap();

    @Override
    public void execute(@NotNull Player player, @Nullable LivingEntity target, String[] arguments) {
        // Arguments follow the usage pattern: [1] an EntityType constant name, [2] health, [3]
        // amount, [4] seconds, [5] display name. valueOf throws for any name that is not an exact
        // constant.
        final EntityType entityType = EntityType.valueOf(arguments[1]);
        final double health = Double.parseDouble(arguments[2]);
        final int time = Integer.parseInt(arguments[4]);
        final int amount = Integer.parseInt(arguments[3]);
        final String name = arguments[5];

        for(int i = 0; i < amount; i++) {
            // The spawned type must be a Creature. Otherwise the cast throws ClassCastException
            // after the entity is already in the world.
            Creature creature = (Creature) player.getLocation().getWorld().spawnEntity(player.getLocation(), entityType);
            // Max health is set first, because health above the current maximum is rejected.
            creature.setMaxHealth(health);
            creature.setHealth(health);
            // %player% in the name becomes the spawner's name.
            creature.setCustomName(Chat.color(name.replace("%player%", player.getName())));
            creature.setCustomNameVisible(true);
            // target may be null, which leaves the creature without a target.
            creature.setTarget(target);
            spawnMap.put(creature.getUniqueId(), player.getUniqueId());
            new BukkitRunnable() {
                @Override
                public void run() {
                    // time * 20 turns seconds into ticks; for example, 10 gives 200 ticks. A
                    // creature that died first is skipped here, because onDeath has already
                    // removed its entry.
                    if(!creature.isDead()){
                        spawnMap.remove(creature.getUniqueId());
                        creature.remove();
                        cancel();
                    }
                }
            }.runTaskLater(EliteEnchantments.getInstance(), time * 20);
        }
    }

    @Override
    public void remove(@NotNull Player player, @Nullable LivingEntity target, String[] arguments) {

    }

    @EventHandler
    public void onTarget(EntityTargetEvent event) {
        if(event.getTarget() == null) return;
        if(!spawnMap.containsKey(event.getEntity().getUniqueId())) return;
        // Only the owner is refused as a target; any other target the creature picks stays.
        if(event.getTarget().getUniqueId().equals(spawnMap.get(event.getEntity().getUniqueId()))) {
            event.setTarget(null);
        }
    }

    @EventHandler
    public void onDamage(EntityDamageByEntityEvent event) {
        // Damage between a creature and its owner is cancelled in both directions: this block
        // covers the owner hitting the creature, and the next covers the creature hitting its
        // owner.
        if(spawnMap.containsKey(event.getEntity().getUniqueId())) {
            if(event.getDamager().getUniqueId().equals(spawnMap.get(event.getEntity().getUniqueId()))) {
                event.setCancelled(true);
            }
        }
        if(spawnMap.containsKey(event.getDamager().getUniqueId())) {
            if(event.getEntity().getUniqueId().equals(spawnMap.get(event.getDamager().getUniqueId()))) {
                event.setCancelled(true);
            }
        }
    }

    @EventHandler
    public void onDeath(EntityDeathEvent event) {
        // Runs for every death; for entities that are not in the map, remove does nothing.
        spawnMap.remove(event.getEntity().getUniqueId());
    }

}
