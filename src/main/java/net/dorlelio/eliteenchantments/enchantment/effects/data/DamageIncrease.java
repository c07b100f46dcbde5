/*
 * Raises the next damage a player deals as the damager of an entity damage event by a configured
 * percentage. execute stores the whole argument array per player UUID in a shared static map.
 * onDamage applies it once, to the next EntityDamageByEntityEvent whose damager is that player,
 * then drops the entry. Projectile hits do not match because their damager is the projectile.
 */
package net.dorlelio.eliteenchantments.enchantment.effects.data;

import com.google.common.collect.Maps;

import java.util.HashMap;
import java.util.UUID;

import net.dorlelio.eliteenchantments.enchantment.effects.Effect;

import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class DamageIncrease extends Effect implements Listener {

    public DamageIncrease() {
        super("DAMAGE_INCREASE", "Increase damage done", "DAMAGE_INCREASE:[PERCENT]");
    }

    /**
     * Keeps only the latest arguments per player, so a second execute before a hit replaces the
     * first.
     */
    private static HashMap<UUID, String[]> increaseMap = Maps.newHashMap();

    @Override
    public void execute(@NotNull Player player, @Nullable LivingEntity target, String[] arguments) {
        increaseMap.put(player.getUniqueId(), arguments);
    }

    @Override
    public void remove(@NotNull Player player, @Nullable LivingEntity target, String[] arguments) {
    }

    @EventHandler
    public void onDamage(EntityDamageByEntityEvent event) {
        if (!(event.getDamager() instanceof Player))
            return;

        Player damager = (Player) event.getDamager();
        if (!increaseMap.containsKey(damager.getUniqueId()))
            return;

        // DAMAGE_INCREASE:25 gives a factor of 1.25, turning 8 damage into 10. A negative percent
        // lowers the damage instead.
        double factor = 1.0 + (Double.parseDouble(increaseMap.get(damager.getUniqueId())[1]) / 100.0D);
        event.setDamage(event.getDamage() * factor);

        increaseMap.remove(damager.getUniqueId());
    }
}
