/*
 * Sets a player's max health to 20 plus the integer in arguments[1] and records the player's UUID.
 * remove and onQuit set max health back to 20. Nothing shown takes a UUID out of the list, so once
 * recorded, a player is reset on every later quit.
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
import org.bukkit.event.player.PlayerQuitEvent;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class Health extends Effect implements Listener {
    public Health() {
        super("HEALTH", "Increase the base health of a player", "HEALTH:[AMOUNT]");
    }

    private static List<UUID> players = Lists.newArrayList();

    @Override
    public void execute(@NotNull Player player, @Nullable LivingEntity target, String[] arguments) {
        // The bonus is added to a fixed base of 20, not the current maximum, so running twice with
        // 4 still gives 24.
        player.setMaxHealth(20 + Integer.parseInt(arguments[1]));
        // The contains check keeps each UUID in the list at most once.
        if (!players.contains(player.getUniqueId())) players.add(player.getUniqueId());
    }

    @Override
    public void remove(@NotNull Player player, @Nullable LivingEntity target, String[] arguments) {
        player.setMaxHealth(20);
    }

    @EventHandler
    public void onQuit(PlayerQuitEvent event) {
        if(players.contains(event.getPlayer().getUniqueId())) {
            event.getPlayer().setMaxHealth(20);
        }
    }
}
