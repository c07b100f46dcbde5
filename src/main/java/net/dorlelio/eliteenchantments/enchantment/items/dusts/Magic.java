/*
 * Makes magic dust and applies it to enchantment books. Group dust stores its group under "dust",
 * while omni dust stores "omni-magic" there; both store a success value under "value". Name and
 * lore placeholders are filled through ItemUtils.replaceData. Swapping a dust onto a single book
 * raises the book's success by the dust's value, capped at 100. Group dust only works on books
 * whose enchantment belongs to the same group. The book is replaced by a new CustomBook that keeps
 * the same enchantment and level.
 */
package net.dorlelio.eliteenchantments.enchantment.items.dusts;

import com.google.common.collect.Maps;

import java.util.HashMap;

import net.dorlelio.eliteenchantments.EliteEnchantments;
import net.dorlelio.eliteenchantments.enchantment.CustomEnchant;
import net.dorlelio.eliteenchantments.enchantment.books.CustomBook;
import net.dorlelio.eliteenchantments.enchantment.groups.GroupUtils;
import net.dorlelio.eliteenchantments.pluginapi.item.nbt.NBTItem;
import net.dorlelio.eliteenchantments.utils.ItemStackBuilder;
import net.dorlelio.eliteenchantments.utils.ItemUtils;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryAction;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;

public class Magic implements Listener {

    private final EliteEnchantments plugin;
    
    /**
     * Fills the colour, display name and success placeholders for a group. A group with no
     * display-name in the groups config falls back to "ERROR".
     */
    public HashMap<String,String> enchantmentPlaceholders(String group, int success) {
        HashMap<String,String> placeholders = Maps.newHashMap();
        GroupUtils groupUtils = new GroupUtils();
        String groupName = EliteEnchantments.getInstance().groups.getConfig().getString("Groups." + group + ".display-name", "ERROR");

        placeholders.put("%group-color%", groupUtils.getGroupColor(group));
        placeholders.put("%group-name%", groupName);
        placeholders.put("%success%", String.valueOf(success));

        return placeholders;
    }

    /**
     * Omni dust has no group, so only the success placeholder is filled.
     */
    public HashMap<String, String> enchantmentPlaceholders(int success) {
        HashMap<String, String> placeholders = Maps.newHashMap();
        placeholders.put("%success%", String.valueOf(success));
        return placeholders;
    }


    public ItemStack getMagicDust(String enchantmentGroup, int successRate) {
        String path = "Dust.magic.";
        Material material = Material.valueOf(plugin.items.getConfig().getString(path + "material"));
        return ItemUtils.replaceData(
                new ItemStackBuilder(material)
                .setName(plugin.items.getConfig().getString(path + "name"))
                .setLore(plugin.items.getConfig().getStringList(path + "lore"))
                .nbt()
                .set("dust", enchantmentGroup)
                .set("value", successRate)
                .build(), enchantmentPlaceholders(enchantmentGroup, successRate));
    }

    public ItemStack getOmniMagicDust(int successRate) {
        String path = "Dust.omni-magic.";
        Material material = Material.valueOf(plugin.items.getConfig().getString(path + "material"));
        return ItemUtils.replaceData(
                new ItemStackBuilder(material)
                        .setName(plugin.items.getConfig().getString(path + "name"))
                        .setLore(plugin.items.getConfig().getStringList(path + "lore"))
                        .nbt()
                        .set("dust", "omni-magic").set("value", successRate)
                        .build(), enchantmentPlaceholders(successRate));
    }

    @EventHandler
    public void onDustApply(InventoryClickEvent e) {
        ItemStack clicked = e.getCurrentItem();
        ItemStack cursor = e.getCursor();

        if (clicked == null || clicked.getType() == Material.AIR || cursor == null || cursor.getType() == Material.AIR)
            return;
        
        NBTItem cursorNBT = new NBTItem(cursor);
        NBTItem clickedNBT = new NBTItem(clicked);

        if (e.getAction() != InventoryAction.SWAP_WITH_CURSOR || !cursorNBT.hasNBTData() || !cursorNBT.hasKey("dust")
        		|| !clickedNBT.hasNBTData() || !clickedNBT.hasKey("enchantment")) return;
        
        e.setCancelled(true);
        
        // A stacked book is refused after cancelling, so nothing is spent and the stack stays in
        // place.
        if (clicked.getAmount() > 1) return;
        
        int dustSuccess = cursorNBT.getInteger("value");
        String enchantmentName = clickedNBT.getString("enchantment");
        int enchantmentLevel = clickedNBT.getInteger("enchantment_level");
        int bookSuccess = clickedNBT.getInteger("success");
        // Example: a dust of 30 on a book at 85 gives 115, which is capped to 100.
        int totalSuccess = Math.min(dustSuccess + bookSuccess, 100);

        // The omni check ignores case, but the group comparison below is exact. A mismatched group
        // returns silently with the dust unspent.
        if (!cursorNBT.getString("dust").equalsIgnoreCase("omni-magic")) {
        	// Ensure group is correct when not applying via a "omni-magic" dust
	        if (!cursorNBT.getString("dust").equals(EliteEnchantments.getEnchantMap().get(enchantmentName).getGroup()))
	        	return; 
	    }
        
        // One dust is spent per application.
        if (cursor.getAmount() > 1) {
            cursor.setAmount(cursor.getAmount() - 1);
        } else {
            e.setCursor(new ItemStack(Material.AIR));
        }
        
        // Rebuilding the book from its name, level and new success makes its display match the new
        // rate.
        ItemStack book = new CustomBook(enchantmentName, enchantmentLevel, totalSuccess).getItemStack();
        
        e.setCurrentItem(book);

        ((Player) e.getWhoClicked()).updateInventory();
        
    }

    public Magic(final EliteEnchantments plugin) {
        this.plugin = plugin;
    }

}
