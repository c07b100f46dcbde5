/*
 * A named list of materials; includes tells whether an item's material type is in the list.
 */
package net.dorlelio.eliteenchantments.enchantment;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Getter;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

@Getter
@AllArgsConstructor
public class EnchantmentTarget {
    private final String name;
    private final List<Material> materials;

    public boolean includes(ItemStack item) {
        return materials.contains(item.getType());
    }
}
