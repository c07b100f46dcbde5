/*
 * Cancels the next entity-inflicted damage a player takes after the effect fires. execute queues
 * the player's UUID in a shared static list. onDamage cancels an EntityDamageByEntityEvent on a
 * queued player and removes one of that player's queued entries.
 */
package net.dorlelio.eliteenchantments.enchantment.effects.data;

import com.google.common.collect.Lists;

import java.util.List;
import java.util.UUID;

import net.dorlelio.eliteenchantments.enchantment.effects.Effect;

import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class DamageCancel extends Effect implements Listener {

    /**
     * Duplicates are kept, so two execute calls before a hit spare the player from two such hits.
     */
    private static List<UUID> damageList = Lists.newArrayList();

    public DamageCancel() {
        super("DAMAGE_CANCEL", "Cancel incoming damage", "DAMAGE_CANCEL");
    }

    @Override
    public void execute(@NotNull Player player, @Nullable LivingEntity target, String[] arguments) {
        damageList.add(player.getUniqueId());
    }

    @Override
    public void remove(@NotNull Player player, @Nullable LivingEntity target, String[] arguments) {
    }

    @EventHandler
    public void onDamage(EntityDamageByEntityEvent event) {
        if (!(event.getEntity() instanceof Player))
            return;

        Player target = (Player) event.getEntity();
        if (!damageList.contains(target.getUniqueId()))
            return;

        event.setCancelled(true);
        // remove(Object) drops only the first matching UUID, so each queued entry is spent on one
        // cancelled event.
        damageList.remove(target.getUniqueId());
    }
}
