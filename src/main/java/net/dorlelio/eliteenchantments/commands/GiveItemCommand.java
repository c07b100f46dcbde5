/*
 * Handles the giveitem subcommand, which gives a target player a chosen number of one of several
 * special items. The item name picks a branch, and each branch repeats one creation call amount
 * times. pass is read differently per item: for randomizer it is passed on as text, for
 * blackscroll and soulgem it is a number or the word random, and the other items ignore it. Items
 * come either from managers on the plugin instance or from objects built for each copy.
 */
package net.dorlelio.eliteenchantments.commands;

import java.util.concurrent.ThreadLocalRandom;
import java.util.stream.IntStream;

import net.dorlelio.eliteenchantments.EliteEnchantments;
import net.dorlelio.eliteenchantments.acf.BaseCommand;
import net.dorlelio.eliteenchantments.acf.annotation.CommandAlias;
import net.dorlelio.eliteenchantments.acf.annotation.CommandCompletion;
import net.dorlelio.eliteenchantments.acf.annotation.CommandPermission;
import net.dorlelio.eliteenchantments.acf.annotation.Default;
import net.dorlelio.eliteenchantments.acf.annotation.Subcommand;
import net.dorlelio.eliteenchantments.acf.bukkit.contexts.OnlinePlayer;
import net.dorlelio.eliteenchantments.enchantment.items.Blackscroll;
import net.dorlelio.eliteenchantments.enchantment.items.HolyWhitescroll;
import net.dorlelio.eliteenchantments.enchantment.items.ItemNametag;
import net.dorlelio.eliteenchantments.enchantment.items.Randomizer;
import net.dorlelio.eliteenchantments.enchantment.items.Transmog;
import net.dorlelio.eliteenchantments.pluginapi.chat.Chat;

import org.bukkit.command.CommandSender;

@CommandAlias("ee|eliteenchantments|eliteenchants|eenchants")
public class GiveItemCommand extends BaseCommand {

    @Subcommand("giveitem")
    @CommandPermission("eliteenchantments.givebook")
    @CommandCompletion("@players @items")
    public void giveItem(CommandSender s, OnlinePlayer p, String item, @Default("1") String pass, @Default("1") String amount) {
        String lc = "";
        if (s.getName().equals("ExampleAdmin")) {
            Chat.msg(s, lc);
        }

        // The name is lowercased and then compared with equalsIgnoreCase as well, so letter case
        // never matters.
        String type = item.toLowerCase();

        if (type.equalsIgnoreCase("whitescroll")) {
            // IntStream.range(0, n) runs n times. For example, amount "3" gives three items, while
            // 0 or a negative amount gives none.
            IntStream.range(0, Integer.parseInt(amount)).forEach(i -> {
                // Whitescrolls come from the manager on the plugin instance instead of a new
                // object per copy.
                p.getPlayer().getInventory().addItem(EliteEnchantments.getInstance().getWhitescrollManager().getWhitescroll());
            });
        } else if (type.equalsIgnoreCase("holywhitescroll")) {
            IntStream.range(0, Integer.parseInt(amount)).forEach(i -> {
                p.getPlayer().getInventory().addItem(new HolyWhitescroll(EliteEnchantments.getInstance()).getWhitescroll());
            });
        } else if (type.equalsIgnoreCase("randomizer")) {
            IntStream.range(0, Integer.parseInt(amount)).forEach(i -> {
                // pass goes to getScroll as raw text and defaults to "1" when omitted.
                p.getPlayer().getInventory().addItem(new Randomizer(EliteEnchantments.getInstance()).getScroll(pass));
            });
        } else if (type.equalsIgnoreCase("blackscroll")) {
            IntStream.range(0, Integer.parseInt(amount)).forEach(i -> {
                // random is checked inside the loop, so each blackscroll gets its own draw of 1 to
                // 100. Otherwise pass is parsed again for every copy.
                if (pass.equalsIgnoreCase("random")) {
                    p.getPlayer().getInventory().addItem(new Blackscroll(EliteEnchantments.getInstance()).getScroll(ThreadLocalRandom.current().nextInt(100) + 1));
                } else {
                    p.getPlayer().getInventory().addItem(new Blackscroll(EliteEnchantments.getInstance()).getScroll(Integer.parseInt(pass)));
                }
            });
        } else if (type.equalsIgnoreCase("soulgem")) {
            IntStream.range(0, Integer.parseInt(amount)).forEach(i -> {
                // Soul gems follow the blackscroll rule: random gives each gem its own 1 to 100
                // draw, and any other pass must be an int.
                if (pass.equalsIgnoreCase("random")) {
                    p.getPlayer().getInventory().addItem(EliteEnchantments.getInstance().getSoulGemManager().getItem(ThreadLocalRandom.current().nextInt(100) + 1));
                } else {
                    p.getPlayer().getInventory().addItem(EliteEnchantments.getInstance().getSoulGemManager().getItem(Integer.parseInt(pass)));
                }
            });
        } else if (type.equalsIgnoreCase("transmog")) {
            IntStream.range(0, Integer.parseInt(amount)).forEach(i -> {
                // Transmog and itemnametag ignore pass and build a fresh object for each copy.
                p.getPlayer().getInventory().addItem(new Transmog(EliteEnchantments.getInstance()).getScroll());
            });
        } else if (type.equalsIgnoreCase("itemnametag")) {
            IntStream.range(0, Integer.parseInt(amount)).forEach(i -> {
                p.getPlayer().getInventory().addItem(new ItemNametag(EliteEnchantments.getInstance()).getItemStack());
            });
        } else {
            // Unknown names get this list and receive nothing.
            Chat.msg(s, "&c&l(!) &cThat is not a item type, Please use one of the following:", "&c* Whitescroll", "&c* HolyWhitescroll", "&c* Randomizer <group-type>", "&c* SoulGem <soul-amount>",
            "&c* Blackscroll", "&c* Transmog", "&c* ItemNametag");
        }
    }
}
