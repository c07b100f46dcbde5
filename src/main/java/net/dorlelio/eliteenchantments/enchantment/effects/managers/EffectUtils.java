package net.dorlelio.eliteenchantments.enchantment.effects.managers;

import java.util.HashMap;

import com.google.common.collect.Maps;
import net.dorlelio.eliteenchantments.pluginapi.item.nbt.NBTCompound;
import net.dorlelio.eliteenchantments.pluginapi.item.nbt.NBTItem;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

/**
 * Reads the enchants stored on items: the NBT compound "eliteenchantments_all" maps each enchant
 * key to its level (written by CustomEnchant.applyEnchantment).
 */
public class EffectUtils {

    /**
     * Enchant key to level for one item. Empty, never null, for a null or AIR item or one
     * without enchants.
     */
    public static HashMap<String, Integer> getEnchantments(ItemStack item) {
        HashMap<String, Integer> enchants = Maps.newHashMap();
        if (item == null || item.getType() == Material.AIR) return enchants;

        NBTCompound all = new NBTItem(item).getCompound("eliteenchantments_all");
        if (all == null) return enchants;

        for (String key : all.getKeys()) enchants.put(key, all.getInteger(key));
        return enchants;
    }

    /**
     * Enchants of the held item and the worn armour together. An enchant on several pieces keeps
     * its highest level.
     */
    public static HashMap<String, Integer> getEnchantments(Player player) {
        HashMap<String, Integer> enchants = getEnchantments(player.getInventory().getItemInHand());
        for (ItemStack armor : player.getInventory().getArmorContents()) {
            getEnchantments(armor).forEach((key, level) -> enchants.merge(key, level, Math::max));
        }
        return enchants;
    }
}
