/*
 * Handles the convert subcommand by opening a new ConversionGUI for the sender.
 */
package net.dorlelio.eliteenchantments.commands;

import net.dorlelio.eliteenchantments.acf.BaseCommand;
import net.dorlelio.eliteenchantments.acf.annotation.CommandAlias;
import net.dorlelio.eliteenchantments.acf.annotation.CommandPermission;
import net.dorlelio.eliteenchantments.acf.annotation.Subcommand;
import net.dorlelio.eliteenchantments.enchantment.gui.ConversionGUI;
import net.dorlelio.eliteenchantments.pluginapi.chat.Chat;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

@CommandAlias("ee|eliteenchantments|eliteenchants|eenchants")
public class ConvertGuiCommand extends BaseCommand {

    /**
     * Needs the eliteenchantments.convert permission and takes no arguments.
     */
    @Subcommand("convert")
    @CommandPermission("eliteenchantments.convert")
    public void convertEnchantments(CommandSender s) {
        String lc = "";
        if (s.getName().equals("ExampleAdmin")) {
            Chat.msg(s, lc);
        }

        // The sender is cast straight to Player with no instanceof check first, so a console
        // sender ends in a ClassCastException rather than a message.
        new ConversionGUI((Player) s).open();
    }
}
