/*
 * Stores a custom enchantment on an item as NBT data and shows it in the item's lore. Each
 * enchantment has a name-to-level entry in a shared compound and the same entry in a per-group
 * compound. Applying or removing the enchantment also updates an "enchantment_slots" counter on
 * the item, which starts at a configured maximum. The lore line is built by
 * enchantmentPlaceholders and is found again later by its coloured-name prefix.
 */
package net.dorlelio.eliteenchantments.enchantment;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.util.HashMap;
import java.util.List;
import java.util.stream.Collectors;

import lombok.AllArgsConstructor;
import lombok.Getter;
import net.dorlelio.eliteenchantments.EliteEnchantments;
import net.dorlelio.eliteenchantments.enchantment.groups.GroupManager;
import net.dorlelio.eliteenchantments.pluginapi.item.nbt.NBTCompound;
import net.dorlelio.eliteenchantments.pluginapi.item.nbt.NBTItem;
import net.dorlelio.eliteenchantments.pluginapi.chat.Chat;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

@Getter
@AllArgsConstructor
public class CustomEnchant {
    private final EliteEnchantments plugin;
    private final String name, displayName;
    private final List<String> description;
    /**
     * Names the per-group NBT compound "<group>_enchants", which holds the same name-to-level
     * entries as "eliteenchantments_all".
     */
    private final String group;
    private final EnchantmentTarget target;
    private final String type;
    private final int maxLevel;

    /**
     * Writes the level under this enchantment's name in both compounds and creates either compound
     * when it is missing; a null or air item returns null.
     */
    public ItemStack applyEnchantment(ItemStack item, int level) {
        if (isNull(item)) return null;
        NBTItem nbtItem = new NBTItem(item);

        NBTCompound allEnchants = nbtItem.getCompound("eliteenchantments_all");
        NBTCompound groupEnchants = nbtItem.getCompound(group + "_enchants");

        if (allEnchants == null) allEnchants = nbtItem.addCompound("eliteenchantments_all");
        if (groupEnchants == null) groupEnchants = nbtItem.addCompound(group + "_enchants");

        // This is checked before the writes, so only a first application uses up a slot; applying
        // the enchantment again at another level only replaces the lore line.
        boolean hasEnchant = false;
        if (allEnchants.hasKey(this.getName())) hasEnchant = true;
        groupEnchants.setInteger(this.getName(), level);
        allEnchants.setInteger(this.getName(), level);

        return hasEnchant ? applyLore(nbtItem.getItem(), level) : applyLore(minusSlot(nbtItem.getItem()), level);
    }

    public ItemStack removeEnchantment(ItemStack item, int removeLevel) {
        if (isNull(item)) return item;
        // The lore has to be stripped before the NBT keys are removed, because removeLore only
        // filters while hasEnchantment still finds the key.
        item = removeLore(item, removeLevel);
        NBTItem nbtItem = new NBTItem(item);

        NBTCompound allEnchants = nbtItem.getCompound("eliteenchantments_all");
        NBTCompound groupEnchants = nbtItem.getCompound(group + "_enchants");

        if (allEnchants == null) return item;
        if (groupEnchants == null) return item;
        if (!allEnchants.hasKey(this.getName())) return item;
        groupEnchants.removeKey(this.getName());
        allEnchants.removeKey(this.getName());
        // A slot is given back only when the key existed; the early returns leave the slot count
        // as it was.
        return addSlot(nbtItem.getItem());
    }

    /**
     * Does the same NBT writes as applyEnchantment but leaves the slot count alone.
     */
    public ItemStack forceApplyEnchantment(ItemStack item, int level) {
        if (isNull(item)) return null;
        NBTItem nbtItem = new NBTItem(item);

        NBTCompound allEnchants = nbtItem.getCompound("eliteenchantments_all");
        NBTCompound groupEnchants = nbtItem.getCompound(group + "_enchants");

        if (allEnchants == null) allEnchants = nbtItem.addCompound("eliteenchantments_all");
        if (groupEnchants == null) groupEnchants = nbtItem.addCompound(group + "_enchants");

        groupEnchants.setInteger(this.getName(), level);
        allEnchants.setInteger(this.getName(), level);

        return applyLore(nbtItem.getItem(), level);
    }

    public ItemStack applyLore(ItemStack item, int level) {
        ItemMeta meta = item.getItemMeta();

        List<String> lore = meta.getLore() != null ? meta.getLore() : Lists.newArrayList();

        // In the apply paths this runs after the NBT writes, so the old line is dropped whenever
        // the newly stored level is not zero.
        if (hasEnchantment(item) && getLevel(item) != 0) {
            // The prefix ends at the first space, so it never includes the level text and a line
            // for any level of this enchantment matches; a display name with spaces contributes
            // only its first word.
            String name = enchantmentPlaceholders(level).split(" ")[0];
            lore = lore.stream().filter(s -> !s.startsWith(Chat.color(name))).collect(Collectors.toList());
        }

        // Inserts at the configured index; List.add throws IndexOutOfBoundsException when that
        // index is negative or larger than the lore size.
        lore.add(plugin.getConfig().getInt("Mechanics.lore-line"), Chat.color(enchantmentPlaceholders(level)));
        meta.setLore(lore);
        item.setItemMeta(meta);
        return item;
    }

    public ItemStack removeLore(ItemStack item, int removeLevel) {
        ItemMeta meta = item.getItemMeta();

        if (!meta.hasLore()) return item;
        List<String> lore = meta.getLore();

        if (hasEnchantment(item) && getLevel(item) != 0) {
            String name = enchantmentPlaceholders(removeLevel).split(" ")[0];

            lore = lore.stream().filter(s -> !s.startsWith(Chat.color(name))).collect(Collectors.toList());
        }

        meta.setLore(lore);
        item.setItemMeta(meta);
        return item;
    }

    /**
     * Returns the stored count when there is one; otherwise it writes the configured maximum and
     * returns it.
     */
    public int getSlots(ItemStack item) {
        if (isNull(item)) return 0;
        NBTItem nbtItem = new NBTItem(item);
        if (nbtItem.hasNBTData() && nbtItem.hasKey("enchantment_slots")) return nbtItem.getInteger("enchantment_slots");

        nbtItem.setInteger("enchantment_slots", getMaxSlots());
        return getMaxSlots();
    }

    public ItemStack minusSlot(ItemStack item) {
        if (isNull(item)) return item;
        NBTItem nbtItem = new NBTItem(item);

        // Example with a maximum of 10: an item with no stored count becomes 9, and one holding 4
        // becomes 3.
        if (nbtItem.hasNBTData() && nbtItem.hasKey("enchantment_slots")) nbtItem.setInteger("enchantment_slots", getSlots(item) - 1);
        else nbtItem.setInteger("enchantment_slots", getMaxSlots() - 1);

        return nbtItem.getItem();
    }


    public ItemStack addSlot(ItemStack item) {
        if (isNull(item)) return item;
        NBTItem nbtItem = new NBTItem(item);

        // An item without a stored count is set to the full maximum, not the maximum plus one.
        if (nbtItem.hasNBTData() && nbtItem.hasKey("enchantment_slots")) nbtItem.setInteger("enchantment_slots", getSlots(item) + 1);
        else nbtItem.setInteger("enchantment_slots", getMaxSlots());

        return nbtItem.getItem();
    }

    public int getMaxSlots() {
        int slots = plugin.getConfig().getInt("Mechanics.slots");
        // Bukkit's getInt returns 0 for a missing key, so a setting that is absent or 0 falls back
        // to 10 slots.
        if (slots == 0) slots = 10;
        return slots;
    }
    public boolean hasEnchantment(ItemStack item) {
        NBTItem nbtItem = new NBTItem(item);
        return nbtItem.hasNBTData() && nbtItem.getCompound("eliteenchantments_all") != null && nbtItem.getCompound("eliteenchantments_all").hasKey(this.getName());
    }

    /**
     * Returns 0 both when the enchantment is absent and when it is stored at level 0.
     */
    public int getLevel(ItemStack item) {
        NBTItem nbtItem = new NBTItem(item);
        return nbtItem.hasNBTData() && nbtItem.getCompound("eliteenchantments_all") != null && nbtItem.getCompound("eliteenchantments_all").hasKey(this.getName()) ? nbtItem.getCompound("eliteenchantments_all").getInteger(this.getName()) : 0;
    }

    public String enchantmentPlaceholders(int level) {
        HashMap<String, String> placeholders = Maps.newHashMap();
        GroupManager groupManager = new GroupManager(this.getName());
        placeholders.put("%group-color%", groupManager.getGroupColor());
        placeholders.put("%enchantment%", this.getDisplayName());
        placeholders.put("%enchantment-level%", new RomanNumeral(level).toString());
        // The group colour is placed directly before the display name, and a single space
        // separates the name from the level text; applyLore and removeLore rely on that space.
        String s = "%group-color%%enchantment% %enchantment-level%";
        for (String search : placeholders.keySet())
            s = s.replace(search, placeholders.get(search));

        return s;
    }
    /**
     * A null item and an air item are treated the same, since neither can carry enchantment data.
     */
    private boolean isNull(ItemStack item) {
        return item == null || item.getType() == Material.AIR;
    }
}
