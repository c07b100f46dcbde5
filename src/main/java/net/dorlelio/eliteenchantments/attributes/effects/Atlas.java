/*
 * Banks part of the damage that a player deals with an ATLAS item and later releases the whole
 * bank in one hit. Each hit is cut by 5% per level, and the cut amount is added to the attacker's
 * total in damageMap while counter tracks how many hits were banked. From the fourth hit on, each
 * hit may instead deal its full damage plus the whole bank and clear both entries. Both maps are
 * static and keyed by the attacker's UUID, so a bank carries across targets until it pays out.
 */
package net.dorlelio.eliteenchantments.attributes.effects;

import com.google.common.collect.Maps;

import java.util.HashMap;
import java.util.UUID;
import java.util.concurrent.ThreadLocalRandom;

import net.dorlelio.eliteenchantments.enchantment.effects.data.DisableAttribute;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;

public class Atlas extends Effect {

    public Atlas(Plugin plugin) {
        super(plugin);
    }

    /**
     * An attacker has an entry here exactly when it has one in counter, because every path writes
     * or removes both together.
     */
    private static HashMap<UUID, Double> damageMap = Maps.newHashMap();
    private static HashMap<UUID, Integer> counter = Maps.newHashMap();

    @Override
    public void init() {
        registerEvent(EntityDamageByEntityEvent.class, event -> {
            if (event.getDamager() instanceof Player) {
                Player player = (Player) event.getDamager();
                ItemStack itemInHand = player.getItemInHand();
                if (itemInHand != null && !(itemInHand.getType() == Material.AIR)) {
                    if (hasEffect(itemInHand, "ATLAS")) {
                        // Skips the effect when the target has this item's attribute name listed
                        // as disabled.
                        if (DisableAttribute.getDisabledAttributes().containsKey(event.getEntity().getUniqueId())) {
                            if (DisableAttribute.getDisabledAttributes().get(event.getEntity().getUniqueId()).contains(getAttribute(itemInHand))) {
                                return;
                            }
                        }
                        // Level 4 gives 1 - 20/100 = 0.8, so a 10 damage hit deals 8 and banks 2.
                        double percent = 1 - ((float) getLevel(itemInHand) * 5) / 100;

                        double finalDamage = percent * event.getDamage();
                        double damage = event.getDamage() - finalDamage;
                        if (damageMap.containsKey(player.getUniqueId())) {
                            // Counter values 3 to 5, meaning hits four on, each roll 51 in 101.
                            // The counter stops at 5, so every later hit rolls until the bank pays.
                            if (counter.get(player.getUniqueId()) > 2) {
                                if (counter.get(player.getUniqueId()) <= 5) {
                                    if (ThreadLocalRandom.current().nextInt(101) <= 50) {
                                        // This hit is not reduced: with 6 banked and a 10 damage
                                        // hit, the target takes 16.
                                        event.setDamage(damageMap.get(player.getUniqueId()) + event.getDamage());
                                        damageMap.remove(player.getUniqueId());
                                        counter.remove(player.getUniqueId());
                                        return;
                                    }
                                }
                                damageMap.put(player.getUniqueId(), damageMap.get(player.getUniqueId()) + damage);
                                counter.put(player.getUniqueId(), Math.min(counter.get(player.getUniqueId()) + 1, 5));
                                event.setDamage(finalDamage);
                            } else {
                                // Hits two and three only bank, raising the counter to 2 and then
                                // 3.
                                damageMap.put(player.getUniqueId(), damageMap.get(player.getUniqueId()) + damage);
                                counter.put(player.getUniqueId(), counter.get(player.getUniqueId()) + 1);
                                event.setDamage(finalDamage);
                            }
                        } else {
                            damageMap.put(player.getUniqueId(), damage);
                            counter.put(player.getUniqueId(), 1);
                            event.setDamage(finalDamage);
                        }
                    }
                }
            }
        });
    }
}
