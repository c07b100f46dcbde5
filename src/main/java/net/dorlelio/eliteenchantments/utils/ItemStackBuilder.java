package net.dorlelio.eliteenchantments.utils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.dorlelio.eliteenchantments.pluginapi.chat.Chat;
import net.dorlelio.eliteenchantments.pluginapi.item.nbt.NBTItem;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Fluent builder for an item's name, lore and NBT tags. Name and lore are colour-translated (&
 * codes) when they are set.
 */
public class ItemStackBuilder {

    private final ItemStack itemStack;
    private final ItemMeta itemMeta;
    private final List<String> lore;

    public ItemStackBuilder(Material material) {
        this(new ItemStack(material));
    }

    /**
     * Works on a copy of the stack and keeps its lore, so added lines come after it.
     */
    public ItemStackBuilder(ItemStack itemStack) {
        this.itemStack = itemStack.clone();
        this.itemMeta = this.itemStack.getItemMeta();
        this.lore = itemMeta.hasLore() ? new ArrayList<>(itemMeta.getLore()) : new ArrayList<>();
    }

    public ItemStackBuilder setName(String name) {
        itemMeta.setDisplayName(Chat.color(name));
        return this;
    }

    /**
     * Replaces the lore, including any the stack already had.
     */
    public ItemStackBuilder setLore(List<String> lore) {
        this.lore.clear();
        lore.forEach(this::addLore);
        return this;
    }

    public ItemStackBuilder addLore(String line) {
        lore.add(Chat.color(line));
        return this;
    }

    public ItemStack build() {
        itemMeta.setLore(lore.isEmpty() ? null : new ArrayList<>(lore));
        itemStack.setItemMeta(itemMeta);
        return itemStack.clone();
    }

    /**
     * Continues with the NBT tags; its build() gives the item with name, lore and tags.
     */
    public NbtBuilder nbt() {
        return new NbtBuilder();
    }

    public class NbtBuilder {

        private final Map<String, Object> tags = new LinkedHashMap<>();

        /**
         * Integers are written as int tags, everything else as string tags.
         */
        public NbtBuilder set(String key, Object value) {
            tags.put(key, value);
            return this;
        }

        public ItemStack build() {
            NBTItem nbtItem = new NBTItem(ItemStackBuilder.this.build());
            tags.forEach((key, value) -> {
                if (value instanceof Integer) nbtItem.setInteger(key, (Integer) value);
                else nbtItem.setString(key, String.valueOf(value));
            });
            return nbtItem.getItem();
        }
    }
}
