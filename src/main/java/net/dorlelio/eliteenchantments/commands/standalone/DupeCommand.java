/*
 * Fills the held stack to 64 when its NBT marks it as a plugin enchantment or book and its group
 * is not blacklisted. An "enchantment" key is mapped through the enchant map to that enchantment's
 * group. A "book" key's value is compared as it stands. Both are checked against the
 * Mechanics.dupe-blacklist config list. Items with neither key are refused.
 */
package net.dorlelio.eliteenchantments.commands.standalone;

import com.google.common.collect.Lists;

import java.util.List;

import net.dorlelio.eliteenchantments.EliteEnchantments;
import net.dorlelio.eliteenchantments.acf.BaseCommand;
import net.dorlelio.eliteenchantments.acf.annotation.CommandAlias;
import net.dorlelio.eliteenchantments.acf.annotation.CommandPermission;
import net.dorlelio.eliteenchantments.acf.annotation.Default;
import net.dorlelio.eliteenchantments.pluginapi.item.nbt.NBTItem;
import net.dorlelio.eliteenchantments.pluginapi.chat.Chat;

import org.bukkit.Material;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

@CommandAlias("dupe|duplicate")
public class DupeCommand extends BaseCommand {
    @Default
    @CommandPermission("eliteenchantments.dupe")
    public void dupeItem(CommandSender sender) {
        Player p = (Player) sender;

        ItemStack item = p.getItemInHand();

        if (item == null || item.getType() == Material.AIR) {
            Chat.msg(p, "&c&l(!) &cYou cannot dupe air!");
            return;
        }

        // The null check falls back to an empty list, and with an empty list no group is
        // blacklisted.
        List<String> blacklist = EliteEnchantments.getInstance().getConfig().getStringList("Mechanics.dupe-blacklist");
        if (blacklist == null)
            blacklist = Lists.newArrayList();

        NBTItem nbtItem = new NBTItem(item);
        if (nbtItem.hasNBTData() && nbtItem.hasKey("enchantment")) {
            // The tag holds an enchantment name, so its group is looked up through the enchant
            // map. For example, an enchantment whose group appears in the list is refused.
            if (blacklist.contains(EliteEnchantments.getEnchantMap().get(nbtItem.getString("enchantment")).getGroup())) {
                Chat.msg(p, "&c&l(!) This item cannot be duped!");
                return;
            }
            // Setting the amount changes the held stack itself. updateInventory then resends the
            // inventory so the client shows the new count.
            item.setAmount(64);
            p.updateInventory();
        } else if (nbtItem.hasNBTData() && nbtItem.hasKey("book")) {
            // The book tag's string is matched against the list directly, with no map lookup.
            if (blacklist.contains(nbtItem.getString("book"))) {
                Chat.msg(p, "&c&l(!) This item cannot be duped!");
                return;
            }
            item.setAmount(64);
            p.updateInventory();
        } else {
            Chat.msg(p, "&c&l(!) This item cannot be duped!");
        }
    }
}
