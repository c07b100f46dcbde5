/*
 * Defines a transmog scroll and the listeners that apply it. When a scroll is swapped from the
 * cursor onto an item holding the "eliteenchantments_all" compound, one scroll is spent and
 * sortEnchantments rebuilds the item. sortEnchantments reads the item's per-group enchantment
 * compounds and removes every custom enchantment through removeAllEnchantments. It then reapplies
 * them in a fixed order and has addAmount add the enchantment count to the display name. The
 * "transmog" NBT key that getScroll writes is how both handlers recognise the scroll.
 */
package net.dorlelio.eliteenchantments.enchantment.items;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import net.dorlelio.eliteenchantments.EliteEnchantments;
import net.dorlelio.eliteenchantments.enchantment.CustomEnchant;
import net.dorlelio.eliteenchantments.pluginapi.item.nbt.NBTCompound;
import net.dorlelio.eliteenchantments.pluginapi.item.nbt.NBTItem;
import net.dorlelio.eliteenchantments.pluginapi.chat.Chat;
import net.dorlelio.eliteenchantments.utils.ItemStackBuilder;
import net.dorlelio.eliteenchantments.utils.Message;

import org.bukkit.Material;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryAction;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class Transmog implements Listener {

    private final EliteEnchantments plugin;

    /**
     * Reads the Transmog section of the items config; Material.valueOf throws if the configured
     * material is not an enum constant name.
     */
    public ItemStack getScroll() {
        return new ItemStackBuilder(Material.valueOf(plugin.items.getConfig().getString("Transmog.material")))
                .setName(plugin.items.getConfig().getString("Transmog.name"))
                .setLore(plugin.items.getConfig().getStringList("Transmog.lore"))
                .nbt().set("transmog", "idk").build();
    }

    @EventHandler
    public void onScrollApply(final InventoryClickEvent event) {

        final ItemStack clicked = event.getCurrentItem();
        final ItemStack cursor = event.getCursor();

        if (clicked == null || clicked.getType() == Material.AIR || cursor == null || cursor.getType() == Material.AIR)
            return;

        final NBTItem cursorNBT = new NBTItem(cursor);
        final NBTItem clickedNBT = new NBTItem(clicked);

        // SWAP_WITH_CURSOR is the click that drops the cursor item onto an occupied slot; other
        // clicks, and cursor items without the marker key, get normal handling.
        if (event.getAction() != InventoryAction.SWAP_WITH_CURSOR || !cursorNBT.hasNBTData() || !cursorNBT.hasKey("transmog"))
            return;

        // Cancelling before the eligibility check stops the vanilla swap even when the target is
        // refused, so the scroll stays on the cursor.
        event.setCancelled(true);

        // Only items holding this compound, the same one removeAllEnchantments reads, are treated
        // as carrying custom enchantments.
        if (clickedNBT.getCompound("eliteenchantments_all") == null) {
            Message.ITEMS__CANT_APPLY.msg(event.getWhoClicked());
            return;
        }

        // Exactly one scroll is spent per use: a stack shrinks by one, while a single scroll
        // clears the cursor.
        if (cursor.getAmount() > 1)
            cursor.setAmount(cursor.getAmount() - 1);
        else
            event.setCursor(new ItemStack(Material.AIR));

        event.setCurrentItem(sortEnchantments(clicked));

    }

    @EventHandler
    public void onInteract(final PlayerInteractEvent event) {
        final ItemStack item = event.getPlayer().getItemInHand();

        if (item == null || item.getType() == Material.AIR) return;

        final NBTItem nbt = new NBTItem(item);

        if (!nbt.hasNBTData()) return;

        // Blocks world interaction while the scroll is held, so it never acts as its base
        // material.
        if (nbt.hasKey("transmog"))
            event.setCancelled(true);
    }

    /**
     * Puts the configured applied-name after the item's name, with %amount% replaced by the count,
     * and returns the same stack with changed meta. Without a display name it uses the material
     * name, lowercased, with underscores turned into spaces.
     */
    public ItemStack addAmount(final ItemStack item, final int amount) {
        final ItemMeta meta = item.getItemMeta();
        String name = item.getItemMeta().hasDisplayName() ? item.getItemMeta().getDisplayName() : item.getType().toString().replace("_", " ").toLowerCase();
        final String appliedName = plugin.items.getConfig().getString("Transmog.applied-name").replace("%amount%", String.valueOf(amount));

        // Replace the trailing amount tag of a previously transmogged name
        if (name.contains("[") && name.matches(".*\\d.*")) {
            // A name containing "[" and any digit is treated as ending in an earlier tag, so its
            // last space-separated word is dropped. For example, "Blade [3]" with amount 5 and
            // applied-name "[%amount%]" becomes "Blade [5]".
            String[] old = name.split(" ");
            StringBuilder newName = new StringBuilder();
            for (int i = 0; i < old.length - 1; i++) {
                if (i > 0)
                    newName.append(" ");
                newName.append(old[i]);
            }
            newName.append(" " + appliedName);
            name = newName.toString();
        } else
            name = name + " " + appliedName;

        meta.setDisplayName(Chat.color(name));
        item.setItemMeta(meta);
        return item;
    }

    /**
     * Visits groups in the order of the Groups config section keys and skips any group the item
     * has no "<group>_enchants" compound for. Each group's entries are sorted by level, ascending.
     */
    public ItemStack sortEnchantments(final ItemStack item) {
        final NBTItem nbtItem = new NBTItem(item);
        final LinkedHashMap allEnchants = new LinkedHashMap();

        for (String groupName : plugin.groups.getConfig().getConfigurationSection("Groups").getKeys(false)) {
            final NBTCompound comp = nbtItem.getCompound(groupName + "_enchants");

            if (comp == null) continue;

            final LinkedHashMap<String, Integer> enchants = new LinkedHashMap<>();

            for (String enchantName : comp.getKeys())
                enchants.put(enchantName, comp.getInteger(enchantName));

            // The LinkedHashMap keeps the sorted order, and putAll appends one group after
            // another. A name repeated in a later group keeps its first position but takes the
            // later level. For example, group A {x=3, y=1} followed by B {z=2} gives the order y,
            // x, z.
            allEnchants.putAll(enchants.entrySet().stream().sorted(Map.Entry.comparingByValue())
                    .collect(Collectors.toMap(Map.Entry::getKey, Map.Entry::getValue, (e1, e2) -> e1,
                            LinkedHashMap::new)));
        }

        ItemStack updatedItem = removeAllEnchantments(item);

        final List<Object> keyList = Arrays.asList(allEnchants.keySet().toArray());
        // In the example, reversing makes z apply first, then x, then y.
        Collections.reverse(keyList);

        for (Object enchantName : keyList) {
            final int level = (int) allEnchants.get(enchantName);
            final CustomEnchant enchantment = EliteEnchantments.getEnchantMap().get(enchantName);

            // Each applyEnchantment call returns the stack the next call builds on.
            updatedItem = enchantment.applyEnchantment(updatedItem, level);
        }

        // The amount is the number of distinct enchantment names reapplied.
        return addAmount(updatedItem, keyList.size());
    }

    /**
     * Removes each enchantment listed in "eliteenchantments_all" at its stored level, feeding each
     * returned stack into the next call. An item without that compound is returned unchanged.
     */
    public ItemStack removeAllEnchantments(final ItemStack item) {
        final NBTItem nbtItem = new NBTItem(item);
        final NBTCompound comp = nbtItem.getCompound("eliteenchantments_all");
        if (comp == null) return item;
        ItemStack stripped = item;

        for (String enchantName : comp.getKeys()) {
            final CustomEnchant enchantment = EliteEnchantments.getEnchantMap().get(enchantName);
            stripped = enchantment.removeEnchantment(stripped, comp.getInteger(enchantName));
        }

        return stripped;
    }

    public Transmog(final EliteEnchantments plugin) {
        this.plugin = plugin;
    }
}
