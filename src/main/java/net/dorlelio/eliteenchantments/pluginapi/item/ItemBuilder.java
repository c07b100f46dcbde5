/*
 * Collects item settings through setters that each return this, then build turns them into an
 * ItemStack. The base is either a passed-in stack or one made from material, amount and data; onto
 * it go enchantments, display name, lore, skull owner and NBT values, in that order. Lore lines
 * are colour-translated when appended, the name only at build. When a stack was passed in, build
 * changes that stack itself.
 */
package net.dorlelio.eliteenchantments.pluginapi.item;

import com.cryptomorin.xseries.XEnchantment;
import com.cryptomorin.xseries.XMaterial;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.dorlelio.eliteenchantments.pluginapi.chat.Chat;
import net.dorlelio.eliteenchantments.pluginapi.item.nbt.NBTItem;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;

public class ItemBuilder {

    /**
     * When set, build starts from this stack, so material, amount and data are ignored.
     */
    private ItemStack itemStack;

    private String name;
    private String skullName;
    private Material material;
    private int amount = 1;
    /**
     * At -1, build uses the constructor without a data value; any other value is cast to byte, so
     * 300 becomes 44.
     */
    private int data = 0;
    private List<String> lore = Lists.newArrayList();

    /**
     * Concurrent maps reject null keys and values, so a null NBT value or a null enchantment makes
     * the put throw NullPointerException.
     */
    private Map<String, Object> nbtBase = Maps.newConcurrentMap();
    private Map<Enchantment, Integer> enchants = Maps.newConcurrentMap();

    public ItemBuilder(String name, Material material) {
        this.name = name;
        this.material = material;
    }

    public ItemBuilder(String name, XMaterial xMaterial) {
        this.name = name;
        this.material = xMaterial.parseMaterial(true);
    }

    public ItemBuilder(String name, ItemStack itemStack) {
        this.name = name;
        this.itemStack = itemStack;

    }

    /**
     * Leaves both material and stack unset, so material(...) must be called before build.
     */
    public ItemBuilder(String name) {
        this.name = name;
    }

    public ItemBuilder(Material material) {
        this.material = material;
    }

    public ItemBuilder(XMaterial material) {
        this.material = material.parseMaterial(true);
    }

    /**
     * A name XMaterial cannot match falls back to stone rather than failing.
     */
    public ItemBuilder(String name, String material) {
        this.name = name;
        Optional<XMaterial> optXMaterial = XMaterial.matchXMaterial(material);
        if (optXMaterial.isPresent()) {
            this.material = optXMaterial.get().parseMaterial();
        } else {
            this.material = Material.STONE;
        }
    }

    public ItemBuilder name(String name) {
        this.name = name;
        return this;
    }

    public ItemBuilder skullOwner(String name) {
        this.skullName = name;
        return this;
    }

    public ItemBuilder material(Material material) {
        this.material = material;
        return this;
    }

    public ItemBuilder amount(int amount) {
        this.amount = amount;
        return this;
    }

    public ItemBuilder data(int data) {
        this.data = data;
        return this;
    }

    public ItemBuilder appendLore(String lor) {
        lore.add(Chat.color(lor));
        return this;
    }

    /**
     * The parameter shadows the field; each colour-translated line goes to this.lore.
     */
    public ItemBuilder appendLore(List<String> lore) {
        lore.forEach((lor) -> this.lore.add(Chat.color(lor)));
        return this;
    }

    public ItemBuilder nbt(String key, String value) {
        nbtBase.put(key, value);
        return this;
    }

    public ItemBuilder nbt(String key, int value) {
        nbtBase.put(key, value);
        return this;
    }

    public ItemBuilder nbt(String key, double value) {
        nbtBase.put(key, value);
        return this;
    }

    public ItemBuilder nbt(String key, Object value) {
        nbtBase.put(key, value);
        return this;
    }

    public ItemBuilder enchant(Enchantment ench, int level) {
        enchants.put(ench, level);
        return this;
    }

    /**
     * If parseEnchantment yields null, the put below throws because the map is concurrent.
     */
    public ItemBuilder enchant(XEnchantment ench, int level) {
        enchants.put(ench.parseEnchantment(), level);
        return this;
    }

    public ItemBuilder enchant(Enchantment ench) {
        return enchant(ench, 1);
    }

    public ItemBuilder enchant(XEnchantment ench) {
        return enchant(ench, 1);
    }

    public ItemStack build() {
        ItemStack itemStack = this.itemStack == null ? data == -1 ? new ItemStack(this.material, this.amount) : new ItemStack(this.material, this.amount, (byte) this.data) : this.itemStack;
        // Unsafe enchanting skips level and item-type checks, so any level on any item is
        // accepted.
        itemStack.addUnsafeEnchantments(enchants);

        // On this fallback, material is null when the builder was given a stack.
        ItemMeta itemMeta = itemStack.getItemMeta();
        if (itemMeta == null)
            itemMeta = Bukkit.getItemFactory().getItemMeta(this.material);

        // An empty name leaves any existing display name in place.
        if (this.name != null && !this.name.equalsIgnoreCase("") && itemMeta != null)
            itemMeta.setDisplayName(Chat.color(this.name));

        // Builder lines are added after existing lore, so existing A plus appended B gives A, B;
        // with no existing lore the builder list is set even when empty.
        if (this.lore == null || itemMeta == null) {
        } else if (!itemMeta.hasLore()) itemMeta.setLore(this.lore);
        else if (itemMeta.getLore() != null) {
            List<String> lore = itemMeta.getLore();
            lore.addAll(this.lore);
            itemMeta.setLore(lore);
        }

        // The meta is stored first so the skull step can reuse it; that cast needs the item to be
        // a skull type.
        itemStack.setItemMeta(itemMeta);

        if (this.skullName != null && !this.skullName.equals("") && itemMeta != null) {
            SkullMeta skullMeta = (SkullMeta) itemMeta;
            skullMeta.setOwner(this.skullName);
            itemStack.setItemMeta(skullMeta);
        }

        if (!nbtBase.isEmpty()) {
            // Runs after all meta changes, and returns the wrapper's item rather than itemStack so
            // the written keys appear on the result.
            NBTItem nbtItem = ItemUtils.getNbtItem(itemStack);

            nbtBase.forEach((key, value) -> setNbtItem(nbtItem, key, value));

            return nbtItem.getItem();
        }

        return itemStack;
    }

    /**
     * Picks the setter by runtime type; int and double arguments arrive boxed as Integer and
     * Double, while a Long or any other type goes to setObject.
     */
    private void setNbtItem(NBTItem nbtItem, String key, Object value) {
        if (value instanceof String) {
            nbtItem.setString(key, (String) value);
        } else if (value instanceof Integer) {
            nbtItem.setInteger(key, ((int) value));
        } else if (value instanceof Double) {
            nbtItem.setDouble(key, (double) value);
        } else {
            nbtItem.setObject(key, value);
        }
    }
}
