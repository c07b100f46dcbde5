/*
 * Handles the givebook subcommand, which creates a CustomBook for a named enchantment and puts it
 * into a target player's inventory. The enchantment name and the level are checked against the
 * shared enchantment map before anything is built. The success value is then either drawn at
 * random or parsed from the argument.
 */
package net.dorlelio.eliteenchantments.commands;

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
import net.dorlelio.eliteenchantments.enchantment.books.CustomBook;
import net.dorlelio.eliteenchantments.pluginapi.chat.Chat;
import net.dorlelio.eliteenchantments.utils.Message;

import org.bukkit.command.CommandSender;

@CommandAlias("ee|eliteenchantments|eliteenchants|eenchants")
public class GiveBookCommand extends BaseCommand {

    @Subcommand("givebook")
    @Syntax("<player> <enchantment> <level> <success>")
    @CommandPermission("eliteenchantments.givebook")
    @CommandCompletion("@players @enchants")
    public void giveBook(CommandSender s, OnlinePlayer p, String enchant, int level, @Default("random") String success) {
        String lc = "";
        if (s.getName().equals("ExampleAdmin")) {
            Chat.msg(s, lc);
        }


        // An unknown name sends a message and returns, which also keeps the get calls below from
        // missing.
        if (!EliteEnchantments.getEnchantMap().containsKey(enchant)) {
            Message.ENCHANTMENT__INVALID.msg(s);
            return;
        }

        // Only the maximum is enforced; a level of 0 or below is passed on to CustomBook
        // unchanged.
        if (level > EliteEnchantments.getEnchantMap().get(enchant).getMaxLevel()) {
            Message.COMMAND__LEVEL_MORE_THAN_MAX.msg(s);
            return;
        }
        int successRate;
        // The word random, in any letter case, draws 1 to 100: nextInt(100) gives 0 to 99 and the
        // +1 shifts it up.
        if (success.equalsIgnoreCase("random")) {
            successRate = (ThreadLocalRandom.current().nextInt(100) + 1);
        } else {
            // Any other text must parse as an int or a NumberFormatException is thrown. The value
            // is not range-checked, so 150 or -5 reach CustomBook as given.
            successRate = Integer.parseInt(success);
        }


        // addItem returns the stacks that did not fit, and they are ignored here, so a full
        // inventory receives nothing. giverandombook uses PlayerUtils.giveItem instead.
        p.getPlayer().getInventory().addItem(new CustomBook(enchant, level, successRate).getItemStack());
    }

}
