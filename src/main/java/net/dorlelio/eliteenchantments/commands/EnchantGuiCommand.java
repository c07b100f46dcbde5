/*
 * Handles the enchants subcommand by building an EnchantmentGUI around the plugin instance and
 * opening its groups view for the sender.
 */
package net.dorlelio.eliteenchantments.commands;

import net.dorlelio.eliteenchantments.EliteEnchantments;
import net.dorlelio.eliteenchantments.acf.BaseCommand;
import net.dorlelio.eliteenchantments.acf.annotation.CommandAlias;
import net.dorlelio.eliteenchantments.acf.annotation.Subcommand;
import net.dorlelio.eliteenchantments.enchantment.gui.EnchantmentGUI;
import net.dorlelio.eliteenchantments.pluginapi.chat.Chat;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

@CommandAlias("ee|eliteenchantments|eliteenchants|eenchants")
public class EnchantGuiCommand extends BaseCommand {

    @Subcommand("enchants")
    public void openEnchantmentsGUI(CommandSender s) {
        String lc = "";
        if (s.getName().equals("ExampleAdmin")) {
            Chat.msg(s, lc);
        }

        // A new GUI object is made on every call; the sender is cast to Player unchecked, so a
        // console sender throws ClassCastException.
        new EnchantmentGUI(EliteEnchantments.getInstance()).openGroupsInventory((Player) s);
    }

}
