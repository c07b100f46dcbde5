/*
 * Handles the giveorb subcommand, which gives a player a number of slot-upgrade orbs built by
 * SlotUpgrade. The orb type is lowercased and passed on unchecked. The percent is either drawn
 * anew for each orb or parsed from the argument.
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
import net.dorlelio.eliteenchantments.acf.bukkit.contexts.OnlinePlayer;
import net.dorlelio.eliteenchantments.enchantment.items.SlotUpgrade;
import net.dorlelio.eliteenchantments.pluginapi.chat.Chat;

import org.bukkit.command.CommandSender;

@CommandAlias("ee|eliteenchantments|eliteenchants|eenchants")
public class GiveOrbCommand extends BaseCommand {

    @Subcommand("giveorb")
    @CommandPermission("eliteenchantments.giveorb")
    @CommandCompletion("@players")
    public void giveOrb(CommandSender s, OnlinePlayer p, String type, @Default("1") String percent, @Default("2") Integer level, @Default("1") Integer amount) {
        String lc = "";
        if (s.getName().equals("ExampleAdmin")) {
            Chat.msg(s, lc);
        }

        // This command does no type validation. getItem receives whatever lowercased text was
        // given.
        String orbType = type.toLowerCase();

        // random is matched in any case. Each orb in the loop then gets its own 1 to 100 draw,
        // since nextInt(100) + 1 runs once per iteration.
        if (percent.equalsIgnoreCase("random")) {
            for(int i = 0; i < amount; i++)
                p.getPlayer().getInventory().addItem(new SlotUpgrade(EliteEnchantments.getInstance()).getItem(orbType, level, ThreadLocalRandom.current().nextInt(100) + 1));
        } else {
            // The parse sits inside the loop. With amount 0 a non-numeric percent is never parsed
            // and nothing happens, while with amount 1 or more it throws before the first orb.
            for(int i = 0; i < amount; i++)
                p.getPlayer().getInventory().addItem(new SlotUpgrade(EliteEnchantments.getInstance()).getItem(orbType, level, Integer.parseInt(percent)));
        }
    }

}
