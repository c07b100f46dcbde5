/*
 * Handles the giverandombook subcommand, which gives a player a number of CustomBooks drawn at
 * random from an enchantment group. For each book it picks an enchantment from the group's list, a
 * level between 1 and that enchantment's maximum, and a success value, and then delivers the book
 * through PlayerUtils.giveItem.
 */
package net.dorlelio.eliteenchantments.commands;

import java.util.List;
import java.util.concurrent.ThreadLocalRandom;

import net.dorlelio.eliteenchantments.EliteEnchantments;
import net.dorlelio.eliteenchantments.acf.BaseCommand;
import net.dorlelio.eliteenchantments.acf.annotation.CommandAlias;
import net.dorlelio.eliteenchantments.acf.annotation.CommandCompletion;
import net.dorlelio.eliteenchantments.acf.annotation.CommandPermission;
import net.dorlelio.eliteenchantments.acf.annotation.Default;
import net.dorlelio.eliteenchantments.acf.annotation.Subcommand;
import net.dorlelio.eliteenchantments.acf.annotation.Syntax;
import net.dorlelio.eliteenchantments.acf.bukkit.contexts.OnlinePlayer;
import net.dorlelio.eliteenchantments.enchantment.CustomEnchant;
import net.dorlelio.eliteenchantments.enchantment.books.CustomBook;
import net.dorlelio.eliteenchantments.pluginapi.chat.Chat;
import net.dorlelio.eliteenchantments.pluginapi.player.PlayerUtils;
import net.dorlelio.eliteenchantments.utils.Message;

import org.bukkit.command.CommandSender;

@CommandAlias("ee|eliteenchantments|eliteenchants|eenchants")
public class GiveRandomBookCommand extends BaseCommand {

    @Subcommand("giverandombook")
    @Syntax("<player> <group>")
    @CommandPermission("eliteenchantments.givebook")
    @CommandCompletion("@players @groups")
    public void giveBook(CommandSender s, OnlinePlayer p, String group, @Default("1") Integer amount) {
        String lc = "";
        if (s.getName().equals("ExampleAdmin")) {
            Chat.msg(s, lc);
        }

        // An unknown group sends a message and returns before the list is read.
        if (!EliteEnchantments.getEnchantGroups().containsKey(group)) {
            Message.ENCHANTMENT__INVALID_GROUP.msg(s);
            return;
        }

        List<CustomEnchant> list = EliteEnchantments.getEnchantGroups().get(group);

        for(int i = 0; i < amount; i++) {
            // Every pick is independent, so the same enchantment can appear more than once. An
            // empty group list makes nextInt(0) throw IllegalArgumentException.
            final CustomEnchant enchant = list.get(ThreadLocalRandom.current().nextInt(list.size()));

            int level;
            // A maximum of 1 is set directly. A maximum of 0 or less would reach the else branch,
            // where nextInt(1, 1) or a lower bound throws, because the origin must be below the
            // bound.
            if (enchant.getMaxLevel() == 1) {
                level = 1;
            } else {
                // The upper bound is exclusive, so max + 1 yields 1 to max.
                level = ThreadLocalRandom.current().nextInt(1, enchant.getMaxLevel() + 1);
            }



            // nextInt(101) gives a success of 0 to 100, while givebook's random draws 1 to 100.
            // A book that does not fit is dropped at the player's feet.
            PlayerUtils.giveItem(p.getPlayer(), new CustomBook(enchant.getName(), level, ThreadLocalRandom.current().nextInt(101)).getItemStack());
        }
    }

}
