/*
 * When a player hits another player with an OURANOS item, runs ATTACK enchantments for the
 * attacker against every living entity within a box of level blocks around the victim. A nearby
 * entity is skipped if it is the attacker, stands in a factions safe zone, or is one for which
 * Skyblock.isMember holds with the attacker. Every nearby entity is also skipped when WorldGuard
 * denies PvP at the attacker's location.
 */
package net.dorlelio.eliteenchantments.attributes.effects;

import net.dorlelio.eliteenchantments.EliteEnchantments;
import net.dorlelio.eliteenchantments.enchantment.effects.data.DisableAttribute;
import net.dorlelio.eliteenchantments.enchantment.effects.enums.EffectType;
import net.dorlelio.eliteenchantments.enchantment.effects.listeners.EffectEvents;
import net.dorlelio.eliteenchantments.utils.Skyblock;

import org.bukkit.Material;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;

public class Ouranos extends Effect {

    public Ouranos(Plugin plugin) {
        super(plugin);
    }

    @Override
    public void init() {
        registerEvent(EntityDamageByEntityEvent.class, e -> {
            if (e.getDamager() instanceof Player && e.getEntity() instanceof Player) {
                Player damager = (Player) e.getDamager();
                Player damaged = (Player) e.getEntity();
                ItemStack item = damager.getItemInHand();
                if (item == null || item.getType() == Material.AIR) {
                    return;
                }
                if (hasEffect(item, "OURANOS")) {
                    // The disabled list is checked under the victim's UUID.
                    if (DisableAttribute.getDisabledAttributes().containsKey(e.getEntity().getUniqueId())) {
                        if (DisableAttribute.getDisabledAttributes().get(e.getEntity().getUniqueId()).contains(getAttribute(item))) {
                            return;
                        }
                    }
                    int level = getLevel(item);
                    // The box is centred on the victim, not the attacker, and spans level blocks
                    // each way.
                    for (Entity entity : damaged.getNearbyEntities(level, level, level)) {
                        // The attacker's own enchantments are not run against the attacker.
                        if (entity == damager) continue;
                        if (EliteEnchantments.getInstance().isFactionsEnabled() && EliteEnchantments.getFactionsInstance().isSafeZone(entity.getLocation()))
                            continue;
                        // The result of this check depends only on the attacker, so when it fails
                        // every nearby entity is skipped.
                        if (EliteEnchantments.getInstance().isWorldguardEnabled() && !EliteEnchantments.getInstance().worldGuardAPI.isPVPAllowed(damager, damager.getLocation()))
                            continue;
                        if (EliteEnchantments.getInstance().isSkyblockEnabled() && (Skyblock.isMember(damager, entity.getUniqueId()))) continue;
                        if (!(entity instanceof LivingEntity)) {
                            continue;
                        }
                        // A new EffectEvents is created for each entity, and ATTACK-type
                        // enchantments run for the attacker against that entity.
                        new EffectEvents().runEnchantment(damager, (LivingEntity) entity, EffectType.ATTACK);
                    }
                }
            }
        });
    }
}
