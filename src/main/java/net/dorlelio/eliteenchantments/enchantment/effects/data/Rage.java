/*
 * Keeps a per-player damage multiplier in a shared static map and applies it to damage that player
 * deals. Each call adds to the stored value and schedules the whole entry to be cleared after 100
 * ticks. Hits from players without an entry can instead clear the victim's entry or scale it by
 * the value in Kronos' map.
 */
package net.dorlelio.eliteenchantments.enchantment.effects.data;

import com.google.common.collect.Maps;

import java.util.HashMap;
import java.util.UUID;

import net.dorlelio.eliteenchantments.EliteEnchantments;
import net.dorlelio.eliteenchantments.attributes.effects.Kronos;
import net.dorlelio.eliteenchantments.enchantment.effects.Effect;

import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.scheduler.BukkitRunnable;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class Rage extends Effect implements Listener {

    public Rage() {
        super("RAGE", "Increase damage", "RAGE:[PERCENT]");
    }

    public static HashMap<UUID, Double> rageMap = Maps.newHashMap();

    @Override
    public void execute(@NotNull Player player, @Nullable LivingEntity target, String[] args) {
        // Calls add up: two calls with 1.5 store 3.0. The earliest scheduled removal clears the
        // whole sum, not just its own share.
        if (rageMap.containsKey(player.getUniqueId())) {
            rageMap.put(player.getUniqueId(), rageMap.get(player.getUniqueId()) + Double.parseDouble(args[1]));
        } else {
            rageMap.put(player.getUniqueId(), Double.parseDouble(args[1]));
        }
        new BukkitRunnable() {
            public void run() {
                rageMap.remove(player.getUniqueId());
            }
        }.runTaskLater(EliteEnchantments.getInstance(), (20 * 5));
    }

    @Override
    public void remove(@NotNull Player player, @Nullable LivingEntity target, String[] args) {
        rageMap.remove(player.getUniqueId());
    }

    @EventHandler
    public void onDamage(EntityDamageByEntityEvent event) {
        if (rageMap.containsKey(event.getDamager().getUniqueId())) {
            // The stored value is used as a plain multiplier: 1.5 turns 10 damage into 15.
            event.setDamage(event.getDamage() * rageMap.get(event.getDamager().getUniqueId()));
            return;
        } else {
            // This branch runs only when the damager has no entry. A victim missing from Kronos'
            // map loses its entry, if it has one. A victim in both maps has its value multiplied
            // by the Kronos value.
            if (!Kronos.getRageMap().containsKey(event.getEntity().getUniqueId())) {
                rageMap.remove(event.getEntity().getUniqueId());
                return;
            } else {
                if (!rageMap.containsKey(event.getEntity().getUniqueId())) return;
                rageMap.put(event.getEntity().getUniqueId(), rageMap.get(event.getEntity().getUniqueId()) * Kronos.getRageMap().get(event.getEntity().getUniqueId()));
            }
        }
    }
}
