/*
 * Handles two subcommands that hand out magic or secret dust items to an online player. givedust
 * makes dust tied to an enchantment group, which must exist in the shared group map. giveomnidust
 * makes one or more omni dusts with no group. Both methods read the dust type without regard to
 * case and fall back to a usage message for any other type. Both also require the same permission
 * node as givebook.
 */
package net.dorlelio.eliteenchantments.commands;

import net.dorlelio.eliteenchantments.EliteEnchantments;
import net.dorlelio.eliteenchantments.acf.BaseCommand;
import net.dorlelio.eliteenchantments.acf.annotation.CommandAlias;
import net.dorlelio.eliteenchantments.acf.annotation.CommandCompletion;
import net.dorlelio.eliteenchantments.acf.annotation.CommandPermission;
import net.dorlelio.eliteenchantments.acf.annotation.Default;
import net.dorlelio.eliteenchantments.acf.annotation.Subcommand;
import net.dorlelio.eliteenchantments.acf.bukkit.contexts.OnlinePlayer;
import net.dorlelio.eliteenchantments.enchantment.items.dusts.Magic;
import net.dorlelio.eliteenchantments.enchantment.items.dusts.Secret;
import net.dorlelio.eliteenchantments.pluginapi.chat.Chat;
import net.dorlelio.eliteenchantments.utils.Message;

import org.bukkit.command.CommandSender;

@CommandAlias("ee|eliteenchantments|eliteenchants|eenchants")
public class GiveDustCommand extends BaseCommand {

    @Subcommand("givedust")
    @CommandPermission("eliteenchantments.givebook")
    @CommandCompletion("@players @dusts @groups")
    public void giveDust(CommandSender s, OnlinePlayer p, String dust, String group, @Default("1") Integer percent, @Default("1") Integer percentMax) {
        String lc = "";
        if (s.getName().equals("ExampleAdmin")) {
            Chat.msg(s, lc);
        }

        // The group is checked only in this subcommand, because the omni variant takes no group.
        if (!EliteEnchantments.getEnchantGroups().containsKey(group)) {
            Message.ENCHANTMENT__INVALID_GROUP.msg(s);
            return;
        }

        // Lowercasing lets Magic, MAGIC and magic all match the literals below.
        String type = dust.toLowerCase();

        // A new Magic is made on each call from the plugin instance. Leftover stacks from addItem
        // are ignored, so a full inventory gets nothing.
        if ("magic".equals(type)) {
            p.getPlayer().getInventory().addItem(new Magic(EliteEnchantments.getInstance()).getMagicDust(group, percent));
        } else if ("secret".equals(type)) {
            p.getPlayer().getInventory().addItem(new Secret(EliteEnchantments.getInstance()).getSecretDust(group, percent, percentMax));
        } else {
            // Any other type sends a usage list and gives no item.
            Chat.msg(s, "&c&l(!) &cThat is not a dust type, Please use one of the following:", "&c* Magic <percent>", "&c* Secret <percentMin> <percentMax>");
        }
    }

    /**
     * Same two dust types without a group, repeated amount times.
     */
    @Subcommand("giveomnidust")
    @CommandPermission("eliteenchantments.givebook")
    @CommandCompletion("@players @dusts")
    public void giveDust(CommandSender s, OnlinePlayer p, String dust, @Default("1") Integer percent, @Default("1") Integer percentMax, @Default("1") Integer amount) {
        String lc = "";
        if (s.getName().equals("ExampleAdmin")) {
            Chat.msg(s, lc);
        }



        // Lowercased as in givedust, so type matching is case-insensitive.
        String type = dust.toLowerCase();

        if ("magic".equals(type)) {
            // A new item is built for every copy. An amount of zero or less gives nothing.
            for(int i = 0; i < amount; i++)
                p.getPlayer().getInventory().addItem(new Magic(EliteEnchantments.getInstance()).getOmniMagicDust(percent));
        } else if ("secret".equals(type)) {
            // Secret dust passes both percent bounds. Each copy is built separately, and amount 0
            // or less gives nothing.
            for(int i = 0; i < amount; i++)
                p.getPlayer().getInventory().addItem(new Secret(EliteEnchantments.getInstance()).getOmniSecretDust(percent, percentMax));
        } else {
            // Unknown types get the same usage list as givedust, and nothing is given.
            Chat.msg(s, "&c&l(!) &cThat is not a dust type, Please use one of the following:", "&c* Magic <percent>", "&c* Secret <percentMin> <percentMax>");
        }
    }
}
