// Stand-in for the NBT-API (de.tr7zw), written from this plug-in's callers: tags live on the stand-in server's items.
package net.dorlelio.eliteenchantments.pluginapi.item.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Consumer;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

import standin.StandInItemMeta;

/**
 * NBT tags of a copy of an item. Changes go to the copy (see getItem), never to the stack given.
 * Absent keys read as "" (strings) and 0 (integers), as in NBT-API.
 */
public class NBTItem {
    private final ItemStack item;

    public NBTItem(ItemStack item) {
        if (item == null || item.getType() == Material.AIR) throw new NullPointerException("ItemStack can't be null/Air!");
        this.item = item.clone();
    }

    /** The copy with the changes made through this wrapper. */
    public ItemStack getItem() {
        return item;
    }

    /** Whether the item has any tag. */
    public boolean hasNBTData() {
        return !tags().isEmpty();
    }

    public Boolean hasKey(String key) {
        return tags().containsKey(key);
    }

    public String getString(String key) {
        Object value = tags().get(key);
        return value instanceof String ? (String) value : "";
    }

    public Integer getInteger(String key) {
        Object value = tags().get(key);
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    public void setString(String key, String value) {
        edit(tags -> tags.put(key, value));
    }

    public void setInteger(String key, Integer value) {
        edit(tags -> tags.put(key, value));
    }

    public void setDouble(String key, Double value) {
        edit(tags -> tags.put(key, value));
    }

    /** Stores the object as its text. */
    public void setObject(String key, Object value) {
        edit(tags -> tags.put(key, String.valueOf(value)));
    }

    public void removeKey(String key) {
        edit(tags -> tags.remove(key));
    }

    /** The compound tag of that name, or null when there is none. */
    public NBTCompound getCompound(String name) {
        return tags().get(name) instanceof Map ? new NBTCompound(this, name) : null;
    }

    /** The compound tag of that name, created empty when there is none. */
    public NBTCompound addCompound(String name) {
        edit(tags -> {
            if (!(tags.get(name) instanceof Map)) tags.put(name, new LinkedHashMap<String, Object>());
        });
        return new NBTCompound(this, name);
    }

    /** The item's tags, read from a copy of its meta. */
    Map<String, Object> tags() {
        return ((StandInItemMeta) item.getItemMeta()).getTags();
    }

    /** Changes the tags and stores the meta back on the item. */
    void edit(Consumer<Map<String, Object>> change) {
        StandInItemMeta meta = (StandInItemMeta) item.getItemMeta();
        change.accept(meta.getTags());
        item.setItemMeta(meta);
    }
}
