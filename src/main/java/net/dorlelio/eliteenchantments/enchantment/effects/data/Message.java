/*
 * Sends a chat message, with {PLAYER} and {TARGET} filled in, to the wielder or to a target
 * player.
 */
package net.dorlelio.eliteenchantments.enchantment.effects.data;

import net.dorlelio.eliteenchantments.enchantment.effects.Effect;
import net.dorlelio.eliteenchantments.pluginapi.chat.Chat;

import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class Message extends Effect {

    public Message() {
        super("MESSAGE", "Send a player a message", "MESSAGE:[MESSAGE]:[PLAYER/TARGET]");
    }

    @Override
    public void execute(@NotNull Player player, @Nullable LivingEntity target, String[] args) {
        // The raw text goes through Chat.color before the names are filled in, and again when it
        // is sent. With no target, {TARGET} stays in the text as written.
        String message = Chat.color(args[1]).replace("{PLAYER}", player.getName());
        if (target != null) message = message.replace("{TARGET}", target.getName());

        if (args[2].equalsIgnoreCase("player")) {
            player.sendMessage(Chat.color(message));
        } else {
            // A target that is not a player gets nothing, and neither does a missing one.
            if (!(target instanceof Player)) return;
            target.sendMessage(Chat.color(message));
        }
    }

    @Override
    public void remove(@NotNull Player player, @Nullable LivingEntity target, String[] args) {

    }
}
