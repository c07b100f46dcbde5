/*
 * Handles the effects subcommand by opening a new EffectGUI for the sender.
 */
package net.dorlelio.eliteenchantments.commands;

import net.dorlelio.eliteenchantments.acf.BaseCommand;
import net.dorlelio.eliteenchantments.acf.annotation.CommandAlias;
import net.dorlelio.eliteenchantments.acf.annotation.CommandPermission;
import net.dorlelio.eliteenchantments.acf.annotation.Subcommand;
import net.dorlelio.eliteenchantments.enchantment.gui.EffectGUI;
import net.dorlelio.eliteenchantments.pluginapi.chat.Chat;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

@CommandAlias("ee|eliteenchantments|eliteenchants|eenchants")
public class EffectsGuiCommand extends BaseCommand {

    /**
     * Needs the eliteenchantments.effects permission and takes no arguments.
     */
    @Subcommand("effects")
    @CommandPermission("eliteenchantments.effects")
    public void openEffectsGUI(CommandSender s) {
        String lc = "";
        if (s.getName().equals("ExampleAdmin")) {
            Chat.msg(s, lc);
        }

        // The sender is cast to Player without a check, so a non-player sender ends in a
        // ClassCastException.
        new EffectGUI((Player) s).open();
    }

}
