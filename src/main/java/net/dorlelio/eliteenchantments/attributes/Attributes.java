/*
 * Holds one configured attribute and builds items from it in two ways. createAttribute makes a
 * standalone item tagged with titan-attribute, level and percent. applyAttribute adds display
 * lines and the titan-attribute-name, titan-attribute-level and titan-attribute-exp tags to an
 * existing item. The effects detect attributes through the titan-attribute-name tag, so only items
 * that went through applyAttribute activate them.
 */
package net.dorlelio.eliteenchantments.attributes;

import com.google.common.collect.Maps;

import java.util.HashMap;
import java.util.List;

import net.dorlelio.eliteenchantments.utils.ItemStackBuilder;
import net.dorlelio.eliteenchantments.utils.ItemUtils;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

/**
 * One attribute type from config. key is the config key, and it is written to item NBT, so
 * it must match the attributes map key.
 */
public class Attributes {

    private final String key;
    private final Material material;
    private final String name;
    private final List<String> lore;
    private final String display;
    private final String xpDisplay;
    /**
     * The effects compare the text before the first colon, ignoring case, so "atlas" and "ATLAS:x"
     * both match ATLAS.
     */
    private final String effect;


    public ItemStack createAttribute(int level, int percent) {
        HashMap<String, String> map = Maps.newHashMap();
        map.put("{LEVEL}", String.valueOf(level));
        map.put("{PERCENT}", String.valueOf(percent));
        // The map pairs each placeholder with its value, e.g. level 3 and percent 40 give {LEVEL}
        // to 3 and {PERCENT} to 40, and is passed to ItemUtils.replaceData together with the built
        // item.
        return ItemUtils.replaceData(new ItemStackBuilder(material)
                .setName(name)
                .setLore(lore)
                .nbt()
                .set("titan-attribute", key)
                .set("level", level)
                .set("percent", percent)
                .build(), map);
    }

    public ItemStack applyAttribute(ItemStack itemStack, int level) {
        // Experience always starts at 0, both in the {XP} display line and in the
        // titan-attribute-exp tag.
        return new ItemStackBuilder(itemStack)
                .addLore(display.replace("{LEVEL}", String.valueOf(level)))
                .addLore(xpDisplay.replace("{XP}", String.valueOf(0)))
                .nbt()
                .set("titan-attribute-name", key)
                .set("titan-attribute-level", level)
                .set("titan-attribute-exp", 0).build();
    }

    public Attributes(final String key, final Material material, final String name, final List<String> lore, final String display, final String xpDisplay, final String effect) {
        this.key = key;
        this.material = material;
        this.name = name;
        this.lore = lore;
        this.display = display;
        this.xpDisplay = xpDisplay;
        this.effect = effect;
    }

    public String getKey() {
        return key;
    }

    public Material getMaterial() {
        return material;
    }

    public String getName() {
        return name;
    }

    public List<String> getLore() {
        return lore;
    }

    public String getDisplay() {
        return display;
    }

    public String getXpDisplay() {
        return xpDisplay;
    }

    public String getEffect() {
        return effect;
    }
}
