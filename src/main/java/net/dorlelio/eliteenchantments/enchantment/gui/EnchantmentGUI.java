package net.dorlelio.eliteenchantments.enchantment.gui;

import java.util.List;

import net.dorlelio.eliteenchantments.EliteEnchantments;
import net.dorlelio.eliteenchantments.enchantment.CustomEnchant;
import net.dorlelio.eliteenchantments.enchantment.books.CustomBook;
import net.dorlelio.eliteenchantments.enchantment.groups.GroupUtils;
import net.dorlelio.eliteenchantments.enchantment.gui.listeners.PlayerSearchListener;
import net.dorlelio.eliteenchantments.pluginapi.chat.Chat;
import net.dorlelio.eliteenchantments.utils.ItemStackBuilder;
import net.dorlelio.eliteenchantments.utils.gui.Gui;
import com.cryptomorin.xseries.XMaterial;

import org.bukkit.entity.Player;

/**
 * The enchant browser: a page of groups, a page per group listing its enchants, and a search
 * button that takes the query from chat (PlayerSearchListener).
 */
public class EnchantmentGUI {

    private final EliteEnchantments plugin;

    public EnchantmentGUI(EliteEnchantments plugin) {
        this.plugin = plugin;
    }

    /**
     * One book per group, in groups.yml order (read now, so groups a conversion dropped are not
     * shown); the last slot is the search button.
     */
    public void openGroupsInventory(Player player) {
        GroupUtils groupUtils = plugin.getGroupUtils();
        List<String> groups = groupUtils.getGroups();
        Gui gui = new Gui("&8Enchantments", rows(groups.size() + 1));

        for (String group : groups) {
            gui.addItem(new ItemStackBuilder(XMaterial.BOOK.parseMaterial())
                    .setName(groupUtils.getGroupColor(group) + groupUtils.getGroupName(group))
                    .addLore("&7Click to view this group's enchantments").build(), (p, e) -> {
                openEnchants(p, groupUtils.getGroupColor(group) + groupUtils.getGroupName(group),
                        EliteEnchantments.getEnchantGroups().get(group));
            });
        }

        gui.setItem(gui.getInventory().getSize() - 1, new ItemStackBuilder(XMaterial.COMPASS.parseMaterial())
                .setName("&eSearch").addLore("&7Click, then type an enchantment in chat").build(), (p, e) -> {
            PlayerSearchListener.getSearchList().add(p.getUniqueId());
            p.closeInventory();
            Chat.msg(p, "&c&l(!) &cType the enchantment to search for in chat, or '&4cancel&c'");
        });

        gui.open(player);
    }

    public void openSearchGUI(Player player, List<CustomEnchant> enchants) {
        openEnchants(player, "&8Search results", enchants);
    }

    /**
     * A display book (CustomBook.getDummy) per enchant; clicks do nothing.
     */
    private void openEnchants(Player player, String title, List<CustomEnchant> enchants) {
        Gui gui = new Gui(title, rows(enchants.size()));

        for (CustomEnchant enchant : enchants.subList(0, Math.min(enchants.size(), 54))) {
            gui.addItem(new CustomBook(enchant.getName(), 1, 100).getDummy(), (p, e) -> {
            });
        }

        gui.open(player);
    }

    /**
     * Rows enough for the given number of items, 1 to 6.
     */
    private int rows(int items) {
        return Math.max(1, Math.min(6, (items + 8) / 9));
    }
}
