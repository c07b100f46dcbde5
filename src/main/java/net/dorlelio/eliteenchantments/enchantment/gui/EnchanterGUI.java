/*
 * Opens a menu with one unopened-book item for each group that GroupUtils lists, showing the level
 * price when config.yml has one. A click reads the price from the config again, so a price changed
 * or removed after the menu opened applies to that click. The click then checks the player's
 * levels and a free inventory slot before taking the levels and handing over a new book of that
 * group.
 */
package net.dorlelio.eliteenchantments.enchantment.gui;

import java.util.List;

import net.dorlelio.eliteenchantments.EliteEnchantments;
import net.dorlelio.eliteenchantments.enchantment.books.CustomUnopenedBook;
import net.dorlelio.eliteenchantments.utils.ItemStackBuilder;
import net.dorlelio.eliteenchantments.utils.Message;
import net.dorlelio.eliteenchantments.utils.gui.Gui;

import org.bukkit.entity.Player;

/**
 * Sells an unopened book of each group for experience levels. The price of a group is config.yml
 * "Enchanter.groups.<group>"; a group without one cannot be bought.
 */
public class EnchanterGUI {

    private final EliteEnchantments plugin;

    public EnchanterGUI(EliteEnchantments plugin) {
        this.plugin = plugin;
    }

    public void openEnchanter(Player player) {
        List<String> groups = plugin.getGroupUtils().getGroups();
        // Rows are the group count rounded up to whole rows and clamped to 1-6: 10 groups give
        // (10+8)/9 = 2 rows, and 0 groups still give 1.
        Gui gui = new Gui("&8Enchanter", Math.max(1, Math.min(6, (groups.size() + 8) / 9)));

        for (String group : groups) {
            String path = "Enchanter.groups." + group;
            ItemStackBuilder item = new ItemStackBuilder(new CustomUnopenedBook(group).getItemStack());
            if (plugin.getConfig().contains(path)) {
                item = item.addLore("&7Cost: &e" + plugin.getConfig().getInt(path) + " levels");
            }

            gui.addItem(item.build(), (p, e) -> {
                if (!plugin.getConfig().contains(path)) {
                    Message.ENCHANTER__ERROR.msg(p);
                    return;
                }

                int cost = plugin.getConfig().getInt(path);
                if (p.getLevel() < cost) {
                    Message.ENCHANTER__CANT_AFFORD.msg(p);
                    return;
                }

                // Checked before paying, so a full inventory costs nothing.
                if (p.getInventory().firstEmpty() == -1) {
                    Message.INVENTORY_FULL.msg(p);
                    return;
                }

                p.setLevel(p.getLevel() - cost);
                // A new CustomUnopenedBook is given rather than the displayed item, because the
                // displayed one carries the cost lore.
                p.getInventory().addItem(new CustomUnopenedBook(group).getItemStack());
            });
        }

        gui.open(player);
    }
}
