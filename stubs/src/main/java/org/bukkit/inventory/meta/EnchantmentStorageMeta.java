// Stand-in for the Bukkit API (org.bukkit): written for this project's tests and start, not the real server.
package org.bukkit.inventory.meta;


import org.bukkit.enchantments.Enchantment;

/** An enchanted book's stored enchantments. */
public interface EnchantmentStorageMeta extends ItemMeta {

    boolean addStoredEnchant(Enchantment ench, int level, boolean ignoreLevelRestriction);

    @Override
    EnchantmentStorageMeta clone();
}
