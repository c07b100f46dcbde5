package net.dorlelio.eliteenchantments.pluginapi.item;

import net.dorlelio.eliteenchantments.pluginapi.item.nbt.NBTItem;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

/**
 * Item checks and NBT reads used by the pluginapi helpers.
 */
public class ItemUtils {

    /**
     * An item is valid when it is neither null nor air.
     */
    public static boolean isValid(ItemStack itemStack) {
        return itemStack != null && itemStack.getType() != Material.AIR;
    }

    /**
     * False for an invalid item, since NBTItem can't wrap null or air.
     */
    public static boolean hasNbt(ItemStack itemStack, String key) {
        return isValid(itemStack) && getNbtItem(itemStack).hasKey(key);
    }

    public static String getNbtString(ItemStack itemStack, String key) {
        return getNbtItem(itemStack).getString(key);
    }

    /**
     * Gives 0 when the item does not have the key.
     */
    public static int getNbtInt(ItemStack itemStack, String key) {
        return hasNbt(itemStack, key) ? getNbtItem(itemStack).getInteger(key) : 0;
    }

    public static NBTItem getNbtItem(ItemStack itemStack) {
        return new NBTItem(itemStack);
    }
}
