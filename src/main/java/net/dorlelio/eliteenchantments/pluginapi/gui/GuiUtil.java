package net.dorlelio.eliteenchantments.pluginapi.gui;

import net.dorlelio.eliteenchantments.pluginapi.spigot.SpigotUtils;

import org.bukkit.Material;
import org.bukkit.inventory.Inventory;

/**
 * A class used for getting modified data from inventories
 * such as random slot, scaled inventory, etc.
 */
public class GuiUtil {

    /**
     * Gets a scaled Inventory size, this only works with inventories with
     * at most 54 slots!
     *
     * @param slots The amount of slots
     * @return Scaled Inventory size
     */
    public static int getScaledInventory(int slots) {
        // Rounds up to whole chest rows of 9. Zero or negative gives 9, and anything above 54 is
        // capped at 54.
        if (slots <= 9) {
            return 9;
        } else if (slots <= 18) {
            return 18;
        } else if (slots <= 27) {
            return 27;
        } else if (slots <= 36) {
            return 36;
        } else if (slots <= 45) {
            return 45;
        } else if (slots <= 54) {
            return 54;
        }
        return 54;
    }

    /**
     * Gets an available random slot in the specified inventory.
     * If no free slot is hit within as many random tries as the inventory
     * has slots, the inventory size is returned.
     *
     * @param inventory The inventory you want to get the slot in
     * @return An available random slot or the inventory size
     */
    public static int getAvailableRandomSlot(Inventory inventory) {
        int amount = inventory.getSize();
        int slot = amount;
        // Slots are drawn at random with repeats, so a free slot can be missed. getSize() is not a
        // valid index, so callers must check for it.
        for (int i = 0; i < amount; i++) {
            int num = SpigotUtils.getRandom().nextInt(amount);
            // An empty slot may be null or AIR, and both count as free.
            if (inventory.getItem(num) == null || inventory.getItem(num).getType() == Material.AIR) {
                slot = num;
                break;
            }
        }
        return slot;
    }

}
