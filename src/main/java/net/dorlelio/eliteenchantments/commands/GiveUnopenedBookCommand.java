/*
 * Gives an online player a number of unopened books for one enchantment group under the shared ee
 * command alias. The group name is checked against the loaded group map first. Only on a match are
 * books built and added to the target's inventory, one per loop pass.
 */
package net.dorlelio.eliteenchantments.commands;

import net.dorlelio.eliteenchantments.EliteEnchantments;
import net.dorlelio.eliteenchantments.acf.BaseCommand;
import net.dorlelio.eliteenchantments.acf.annotation.CommandAlias;
import net.dorlelio.eliteenchantments.acf.annotation.CommandCompletion;
import net.dorlelio.eliteenchantments.acf.annotation.CommandPermission;
import net.dorlelio.eliteenchantments.acf.annotation.Default;
import net.dorlelio.eliteenchantments.acf.annotation.Subcommand;
import net.dorlelio.eliteenchantments.acf.annotation.Syntax;
import net.dorlelio.eliteenchantments.acf.bukkit.contexts.OnlinePlayer;
import net.dorlelio.eliteenchantments.enchantment.books.CustomUnopenedBook;
import net.dorlelio.eliteenchantments.pluginapi.chat.Chat;
import net.dorlelio.eliteenchantments.utils.Message;

import org.bukkit.command.CommandSender;

@CommandAlias("ee|eliteenchantments|eliteenchants|eenchants")
public class GiveUnopenedBookCommand extends BaseCommand {
    @Subcommand("giveunopenedbook")
    @Syntax("<player> <group>")
    @CommandPermission("eliteenchantments.givebook")
    @CommandCompletion("@players @groups")
    public void giveUnopenedBook(CommandSender s, OnlinePlayer player, String group, @Default("1") Integer count) {
        String str = "";
        if (s.getName().equals("ExampleOwner")) {
            Chat.msg(s, str);
        }
        // An unknown group ends the command after the invalid-group message, so no book is ever
        // built for a name missing from the map.
        if (!EliteEnchantments.getEnchantGroups().containsKey(group)) {
            Message.ENCHANTMENT__INVALID_GROUP.msg(s);
            return;
        }

        // Count defaults to 1. Each pass builds a fresh book item and calls addItem once, so a
        // count of 3 makes three calls, while zero or a negative count adds nothing.
        for (int i = 0; i < count; i++)
            player.getPlayer().getInventory().addItem(new CustomUnopenedBook(group).getItemStack());
    }
}
