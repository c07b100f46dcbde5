/*
 * Records a rage value for a player who is hit while holding a KRONOS item, in a static map keyed
 * by that player's UUID. This handler changes no damage itself; the map is exposed to other code
 * through getRageMap.
 */
package net.dorlelio.eliteenchantments.attributes.effects;

import com.google.common.collect.Maps;

import java.util.HashMap;
import java.util.UUID;

import net.dorlelio.eliteenchantments.enchantment.effects.data.DisableAttribute;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;

public class Kronos extends Effect {

    private static HashMap<UUID, Double> rageMap = Maps.newHashMap();

    public Kronos(Plugin plugin) {
        super(plugin);
    }

    @Override
    public void init() {
        registerEvent(EntityDamageByEntityEvent.class, event -> {
            if (event.getEntity() instanceof Player) {
                Player player = (Player) event.getEntity();
                ItemStack itemInHand = player.getItemInHand();
                if (itemInHand != null && !(itemInHand.getType() == Material.AIR)) {
                    if (hasEffect(itemInHand, "KRONOS")) {
                        // The disabled list is checked under the attacker's UUID.
                        if (DisableAttribute.getDisabledAttributes().containsKey(event.getDamager().getUniqueId())) {
                            if (DisableAttribute.getDisabledAttributes().get(event.getDamager().getUniqueId()).contains(getAttribute(itemInHand))) {
                                return;
                            }
                        }

                        // Level 2 gives 1 - 10/100, about 0.9.
                        double value = 1 - ((float) getLevel(itemInHand) * 5) / 100;
                        // putIfAbsent keeps the first value recorded, so later hits or a level
                        // change do not update it until the entry is removed.
                        rageMap.putIfAbsent(player.getUniqueId(), value);
                    }
                }
            }
        });
    }

    public static HashMap<UUID, Double> getRageMap() {
        return rageMap;
    }
}
