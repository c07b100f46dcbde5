/*
 * Stores a level-scaled share of the damage a player takes from another entity while holding a
 * PROMETHEUS item, and may later release that store as the damage of a single hit. The handler
 * registered in init skips the hit in two cases: the damager has this item's attribute disabled in
 * DisableAttribute, or the player's "prometheus_titan" cooldown is running. On a release it
 * replaces the hit's damage with the stored total, removes the entry and starts the cooldown. The
 * static map is shared by every instance, and getRageMap exposes it.
 */
package net.dorlelio.eliteenchantments.attributes.effects;

import com.google.common.collect.Maps;

import java.util.HashMap;
import java.util.UUID;
import java.util.concurrent.ThreadLocalRandom;

import net.dorlelio.eliteenchantments.enchantment.effects.data.DisableAttribute;
import net.dorlelio.eliteenchantments.utils.CooldownManager;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;

public class Prometheus extends Effect {
    /**
     * Keyed by the damaged player's UUID and shared by every instance. An entry is removed when its
     * rage is released.
     */
    private static HashMap<UUID, Double> rageMap = Maps.newHashMap();

    public Prometheus(Plugin plugin) {
        super(plugin);
    }


    @Override
    public void init() {
        registerEvent(EntityDamageByEntityEvent.class, e -> {
           if (e.getEntity() instanceof Player) {
               Player player = (Player) e.getEntity();
               ItemStack item = player.getItemInHand();

               if (item != null && item.getType() != Material.AIR) {
                   if (hasEffect(item, "PROMETHEUS")) {

                       // Disabled attributes are keyed by the damager, not by the holder, so the
                       // damager's list decides whether this hit counts.
                       if(DisableAttribute.getDisabledAttributes().containsKey(e.getDamager().getUniqueId())) {
                           if (DisableAttribute.getDisabledAttributes().get(e.getDamager().getUniqueId()).contains(getAttribute(item))) {
                               return;
                           }
                       }

                       int level = getLevel(item);
                       // The stored share is level*2 percent. For example, at level 5 with 20
                       // damage: percent = 0.9, returnDamage = 18, storeDamage = 2.
                       double percent = 1 - (((level * 2) / 100.0F));
                       double returnDamage = e.getDamage() * percent;
                       double storeDamage = e.getDamage() - returnDamage;

                       // The check runs before the map is touched, so hits taken during the
                       // cooldown neither add to the store nor release it.
                       if (CooldownManager.isInCooldown(player.getUniqueId(), "prometheus_titan")) {
                           return;
                       }

                       // The first hit only creates the entry, so a release needs at least one
                       // earlier stored hit.
                       if (rageMap.containsKey(player.getUniqueId())) {
                           // nextInt(101) gives 0..100, so the chance is (level*5+1)/101. At level
                           // 5 that is 26/101, about 26%, and from level 20 up it always succeeds.
                           if (ThreadLocalRandom.current().nextInt(101) <= (level * 5)) {
                               // The hit deals the stored total instead of its own damage, and
                               // this hit's share is not stored. For example, a store of 6 turns a
                               // 20-damage hit into 6.
                               e.setDamage(rageMap.remove(player.getUniqueId()));

                               new CooldownManager(player.getUniqueId(), "prometheus_titan", 10).start();
                           } else {

                               rageMap.put(player.getUniqueId(), rageMap.get(player.getUniqueId()) + storeDamage);
                           }
                       } else {
                           rageMap.put(player.getUniqueId(), storeDamage);
                       }


                   }


               }

           }
        });
    }

    /**
     * Returns the live shared map, so changes made through it affect every player's stored rage.
     */
    public static HashMap<UUID, Double> getRageMap() {
        return rageMap;
    }
}
