/*
 * Rolls random enchantments from a group and random books for them, returning finished CustomBook
 * items.
 */
package net.dorlelio.eliteenchantments.enchantment.books.controllers;

import java.util.List;
import java.util.concurrent.ThreadLocalRandom;

import net.dorlelio.eliteenchantments.EliteEnchantments;
import net.dorlelio.eliteenchantments.enchantment.CustomEnchant;
import net.dorlelio.eliteenchantments.enchantment.books.CustomBook;

import org.bukkit.inventory.ItemStack;

public class BookController {
    public CustomEnchant getRandomEnchant(String group){
        List<CustomEnchant> list = EliteEnchantments.getEnchantGroups().get(group);
        // The group must map to a non-empty list, because nextInt(0) throws
        // IllegalArgumentException.
        return list.get(ThreadLocalRandom.current().nextInt(list.size()));
    }

    public ItemStack getRandomBook(CustomEnchant customEnchant){
        // The upper bound is exclusive, so levels run from 1 to max inclusive: max 3 yields 1, 2
        // or 3. The success rate nextInt(100)+1 ranges from 1 to 100.
        int random = ThreadLocalRandom.current().nextInt(1, customEnchant.getMaxLevel() + 1);
        return new CustomBook(customEnchant.getName(), random, ThreadLocalRandom.current().nextInt(100) + 1).getItemStack();
    }

    /**
     * Same level roll, but the given percent is used unchanged as the success rate.
     */
    public ItemStack getRandomBook(CustomEnchant customEnchant, int percent){
        int random = ThreadLocalRandom.current().nextInt(1, customEnchant.getMaxLevel() + 1);
        return new CustomBook(customEnchant.getName(), random, percent).getItemStack();
    }
}
