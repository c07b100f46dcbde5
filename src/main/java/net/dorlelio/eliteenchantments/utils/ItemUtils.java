/*
 * Fills placeholders in an item's display name and lore from a key-to-value map, colors the text
 * through Chat.color, and writes the meta back onto the same stack it returns.
 */
package net.dorlelio.eliteenchantments.utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.dorlelio.eliteenchantments.pluginapi.chat.Chat;

import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemUtils {

    public static ItemStack replaceData(ItemStack itemStack, Map<String, String> replacements) {
        ItemMeta iMeta = itemStack.getItemMeta();
        boolean hasDisplay = iMeta.hasDisplayName();
        boolean hasLore = iMeta.hasLore();
        List<String> lore = new ArrayList<>();
        String name = itemStack.getType().name();

        if (hasDisplay) name = iMeta.getDisplayName();

        // With no replacements the meta is set back unchanged, so name and lore are not colored.
        if (replacements == null || replacements.isEmpty()) {
            itemStack.setItemMeta(iMeta);
            return itemStack;
        }

        if (hasDisplay) {
            if (name != null) {
                // Keys are applied one after another in the map's iteration order, so a value that
                // contains another key may be replaced again.
                for (String key : replacements.keySet()) {
                    if (!name.contains(key)) continue;
                    name = name.replace(key, replacements.get(key));
                }
            }
            iMeta.setDisplayName(Chat.color(name));
        }

        if (hasLore) {
            for (String string : iMeta.getLore()) {
                for (String key : replacements.keySet()) {
                    if (!string.contains(key)) continue;
                    string = string.replace(key, replacements.get(key));
                }
                // Every lore line is rebuilt and colored, even a line that contains no key.
                lore.add(Chat.color(string));
            }
            iMeta.setLore(lore);
        }
        itemStack.setItemMeta(iMeta);
        return itemStack;
    }

}
