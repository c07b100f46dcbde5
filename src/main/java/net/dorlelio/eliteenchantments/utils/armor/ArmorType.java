package net.dorlelio.eliteenchantments.utils.armor;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

/**
 * The four armour slots, each with its index in the player's inventory (36 boots to 39 helmet).
 */
public enum ArmorType {
    HELMET(39),
    CHESTPLATE(38),
    LEGGINGS(37),
    BOOTS(36);

    private final int slot;

    ArmorType(int slot) {
        this.slot = slot;
    }

    /**
     * The slot the item is worn in, or null when it is not armour. Elytra go in the chest slot.
     */
    public static ArmorType matchType(ItemStack itemStack) {
        if (itemStack == null || itemStack.getType() == Material.AIR) return null;
        String name = itemStack.getType().name();
        if (name.endsWith("_HELMET")) return HELMET;
        if (name.endsWith("_CHESTPLATE") || name.equals("ELYTRA")) return CHESTPLATE;
        if (name.endsWith("_LEGGINGS")) return LEGGINGS;
        if (name.endsWith("_BOOTS")) return BOOTS;
        return null;
    }

    /**
     * The type of an armour slot of the player's inventory, or null for any other slot.
     */
    public static ArmorType matchSlot(int slot) {
        for (ArmorType type : values()) {
            if (type.slot == slot) return type;
        }
        return null;
    }

    public ItemStack getItem(PlayerInventory inventory) {
        return inventory.getItem(slot);
    }

    public void setItem(PlayerInventory inventory, ItemStack itemStack) {
        inventory.setItem(slot, itemStack);
    }
}
