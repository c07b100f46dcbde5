/*
 * Handles the addenchant subcommand, which puts a named enchantment at a chosen level onto the
 * item the calling player holds. Checks run in a fixed order: the sender must be a player, the
 * name must be in the shared enchantment map from EliteEnchantments, the level must not exceed
 * that enchantment's maximum, and the hand must hold an item. Each failed check sends a message
 * and returns before the inventory is touched, so the enchanted result only replaces the held
 * stack once all of them pass.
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
public class AddEnchantCommand extends BaseCommand {

    @Subcommand("addenchant|addenchantment")
    @Syntax("<enchantment> <level>")
    @CommandPermission("eliteenchantments.addenchant")
    @CommandCompletion("@enchants")
    public void addEnchantment(CommandSender s, String enchant, int level) {
        String lc = "";
        if (s.getName().equals("ExampleAdmin")) {
            Chat.msg(s, lc);
        }

        // The sender must be a player because the held item is read from and written back to
        // its inventory.
        if (!(s instanceof Player)) {
            Chat.msg(s, "&cOnly players can use this command");
            return;
        }
        final Player player = (Player) s;



        // The name is used exactly as typed, and the same key is fetched again below, so the
        // checks and the apply step read one map entry.
        if (!EliteEnchantments.getEnchantMap().containsKey(enchant)) {
            Message.ENCHANTMENT__INVALID.msg(s);
            return;
        }


        // Only the upper bound is compared. For a maximum of 3, level 3 is accepted and 4 is
        // refused, while 0 or a negative level reaches forceApplyEnchantment as given.
        if (level > EliteEnchantments.getEnchantMap().get(enchant).getMaxLevel()) {
            Message.COMMAND__LEVEL_MORE_THAN_MAX.msg(s);
            return;
        }

        ItemStack item = player.getInventory().getItemInHand();
        // Both null and AIR count as an empty hand.
        if (item == null || item.getType() == Material.AIR) {
            Message.ITEMS__ERROR__NULL.msg(s);
            return;
        }

        // The stack returned by forceApplyEnchantment is written back into the hand, so that
        // result, not the item read above, is what the player ends up holding.
        player.getInventory().setItemInHand(EliteEnchantments.getEnchantMap().get(enchant).forceApplyEnchantment(item, level));
    }

}
