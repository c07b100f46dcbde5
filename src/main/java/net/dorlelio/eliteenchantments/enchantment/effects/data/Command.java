/*
 * Runs a configured command with each %player% replaced by the triggering player's name. It is
 * dispatched either as that player or from the console.
 */
package net.dorlelio.eliteenchantments.enchantment.effects.data;

import net.dorlelio.eliteenchantments.enchantment.effects.Effect;

import org.bukkit.Bukkit;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class Command extends Effect {

    public Command() {
        super("COMMAND", "Execute a command %player% placeholder", "COMMAND:[CMD]:[PLAYER/CONSOLE]");
    }

    @Override
    public void execute(@NotNull Player player, @Nullable LivingEntity target, String[] arguments) {
        String command = arguments[1];
        // Only the word player, in any case, sends the command as the player; any other value,
        // such as CONSOLE, falls through to the console sender. With heal %player% and a player
        // named Alex, the console runs heal Alex.
        if (arguments[2].equalsIgnoreCase("player")) {
            Bukkit.dispatchCommand(player, command.replace("%player%", player.getName()));
            return;
        }
        Bukkit.dispatchCommand(Bukkit.getConsoleSender(), command.replace("%player%", player.getName()));
    }

    @Override
    public void remove(@NotNull Player player, @Nullable LivingEntity target, String[] arguments) {
    }
}
