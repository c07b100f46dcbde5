/*
 * When a player holding an EOS item is hit by any entity, cuts the damage by 5% per level. The
 * amount cut heals each faction member or ally within a box of level blocks around that player.
 * Faction relations come from the FactionsUUID API, and AttributeManager loads this effect only
 * when FactionsUUID is the factions implementation.
 */
package net.dorlelio.eliteenchantments.attributes.effects;

import com.massivecraft.factions.FPlayer;
import com.massivecraft.factions.FPlayers;

import net.dorlelio.eliteenchantments.enchantment.effects.data.DisableAttribute;

import org.bukkit.Material;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;

public class Eos extends Effect {

    public Eos(Plugin plugin) {
        super(plugin);
    }


    @Override
    public void init() {
        registerEvent(EntityDamageByEntityEvent.class, event -> {
            if (event.getEntity() instanceof Player) {
                Player player = (Player) event.getEntity();
                ItemStack itemInHand = player.getItemInHand();
                if (itemInHand != null && !(itemInHand.getType() == Material.AIR)) {
                    if (hasEffect(itemInHand, "EOS")) {
                        // The disabled list is checked under the attacker's UUID here, not the
                        // victim's.
                        if (DisableAttribute.getDisabledAttributes().containsKey(event.getDamager().getUniqueId())) {
                            if (DisableAttribute.getDisabledAttributes().get(event.getDamager().getUniqueId()).contains(getAttribute(itemInHand))) {
                                return;
                            }
                        }
                        int level = getLevel(itemInHand);
                        // Level 3 gives about 0.85, so a 10 damage hit deals about 8.5 and heals
                        // each ally about 1.5.
                        double percent = 1 - ((float) level * 5) / 100;

                        double finalDamage = percent * event.getDamage();
                        double damage = event.getDamage() - finalDamage;


                        FPlayer fPlayer = FPlayers.getInstance().getByPlayer(player);
                        // The box reaches level blocks in each direction, so a higher level both
                        // heals more and reaches farther.
                        for (Entity entity : player.getNearbyEntities(level, level, level)) {
                            if (entity instanceof Player) {
                                Player nearby = (Player) entity;
                                FPlayer nearbyFPlayer = FPlayers.getInstance().getByPlayer(nearby);
                                if (fPlayer.getRelationTo(nearbyFPlayer).isMember() || fPlayer.getRelationTo(nearbyFPlayer).isAlly()) {

                                    // Health is clamped to the maximum, because Bukkit's setHealth
                                    // throws for a value above it.
                                    if (nearby.getHealth() + damage > nearby.getMaxHealth()) {
                                        nearby.setHealth(nearby.getMaxHealth());
                                        continue;
                                    }
                                    nearby.setHealth(nearby.getHealth() + damage);
                                }
                            }
                        }
                        // The damage is reduced even when no ally is close enough to be healed.
                        event.setDamage(finalDamage);
                    }
                }
            }
        });

    }
}
