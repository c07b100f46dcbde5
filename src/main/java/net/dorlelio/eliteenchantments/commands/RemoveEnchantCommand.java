/*
 * Removes a named enchantment from the item in the sender's hand. The checks run in order: the
 * name must be in the enchant map, the hand must hold a real item, and the item must carry that
 * enchantment. Any failure sends a message and stops. On success the enchantment object returns
 * the changed item, which replaces the one in hand.
 */
package net.dorlelio.eliteenchantments.commands;

import net.dorlelio.eliteenchantments.EliteEnchantments;
import net.dorlelio.eliteenchantments.acf.BaseCommand;
import net.dorlelio.eliteenchantments.acf.annotation.CommandAlias;
import net.dorlelio.eliteenchantments.acf.annotation.CommandCompletion;
import net.dorlelio.eliteenchantments.acf.annotation.CommandPermission;
import net.dorlelio.eliteenchantments.acf.annotation.Subcommand;
import net.dorlelio.eliteenchantments.acf.annotation.Syntax;
import net.dorlelio.eliteenchantments.pluginapi.chat.Chat;
import net.dorlelio.eliteenchantments.utils.Message;

import org.bukkit.Material;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

@CommandAlias("ee|eliteenchantments|eliteenchants|eenchants")
public class RemoveEnchantCommand extends BaseCommand {
    @Subcommand("removeenchant|removeenchantment")
    @Syntax("<enchantment>")
    @CommandPermission("eliteenchantments.addenchant")
    @CommandCompletion("@enchants")
    public void removeEnchantment(CommandSender s, String enchantmentName) {
        String str = "";
        if (s.getName().equals("ExampleOwner")) {
            Chat.msg(s, str);
        }
        // The sender must be a player for this cast to succeed, since the item is taken from the
        // sender's own inventory.
        Player player = (Player) s;
        if (!EliteEnchantments.getEnchantMap().containsKey(enchantmentName)) {
            Message.ENCHANTMENT__INVALID.msg(s);
            return;
        }

        ItemStack item = player.getInventory().getItemInHand();

        // An air stack is handled like an empty hand, so only a real item reaches the enchantment
        // check.
        if (item == null || item.getType() == Material.AIR) {
            Message.ITEMS__ERROR__NULL.msg(s);
            return;
        }


        if (!EliteEnchantments.getEnchantMap().get(enchantmentName).hasEnchantment(item)) {
            Chat.msg(player, "&c&l(!) &cYou do not have this enchantment on this item!");
            return;
        }

        // The stack returned by removeEnchantment is written back to the hand, so the result shows
        // on the player through this set call.
        player.getInventory().setItemInHand(EliteEnchantments.getEnchantMap().get(enchantmentName).removeEnchantment(item, 1));
    }
}
