// Stand-in for the NBT-API (de.tr7zw), written from this plug-in's callers: tags live on the stand-in server's items.
package net.dorlelio.eliteenchantments.pluginapi.item.nbt;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * A compound tag (a map tag) of an NBTItem's item; changes are written through to that item.
 */
public class NBTCompound {
    private final NBTItem item;
    private final String name;

    NBTCompound(NBTItem item, String name) {
        this.item = item;
        this.name = name;
    }

    public Boolean hasKey(String key) {
        return read().containsKey(key);
    }

    /** The integer of that key, 0 when absent. */
    public Integer getInteger(String key) {
        Object value = read().get(key);
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    public void setInteger(String key, Integer value) {
        item.edit(tags -> compound(tags).put(key, value));
    }

    public void removeKey(String key) {
        item.edit(tags -> compound(tags).remove(key));
    }

    public Set<String> getKeys() {
        return new LinkedHashSet<>(read().keySet());
    }

    private Map<String, Object> read() {
        return compound(item.tags());
    }

    /** This compound's map within the item's tags, created when missing. */
    @SuppressWarnings("unchecked")
    private Map<String, Object> compound(Map<String, Object> tags) {
        if (!(tags.get(name) instanceof Map)) tags.put(name, new LinkedHashMap<String, Object>());
        return (Map<String, Object>) tags.get(name);
    }
}
