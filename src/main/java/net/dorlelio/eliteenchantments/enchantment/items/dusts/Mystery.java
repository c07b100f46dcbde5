/*
 * Builds mystery dust from the Dust.mystery items config section, using only its material, name
 * and lore. Unlike the other dusts, it gets no NBT keys and no placeholders, so the NBT-based dust
 * handlers do not recognise it.
 */
package net.dorlelio.eliteenchantments.enchantment.items.dusts;

import net.dorlelio.eliteenchantments.EliteEnchantments;
import net.dorlelio.eliteenchantments.utils.ItemStackBuilder;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

public class Mystery {

    private final EliteEnchantments plugin;

    public ItemStack getMysteryDust() {
        String path = "Dust.mystery.";
        Material material = Material.valueOf(plugin.items.getConfig().getString(path + "material"));
        
        return new ItemStackBuilder(material)
                .setName(plugin.items.getConfig().getString(path + "name"))
                .setLore(plugin.items.getConfig().getStringList(path + "lore"))
                .build();
    }

    public Mystery(final EliteEnchantments plugin) {
        this.plugin = plugin;
    }
}
