/*
 * Turns upgrade orbs into extra enchantment slots on items. getItem builds an orb whose NBT
 * carries the slot amount, the success chance and a weapon/armor type. The two interact listeners
 * stop a held orb from being used. onUpgradeApply runs when an orb on the cursor is swapped onto
 * another item. It checks the slot ceiling and the registered ARMOR or WEAPON target, uses up one
 * orb, and rolls the chance. On success, addSlot rewrites the item's "enchantment_slots" and
 * "added_slots" NBT, and addLore swaps the old orb lore line for a new one.
 */
package net.dorlelio.eliteenchantments.enchantment.items;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ThreadLocalRandom;
import java.util.stream.Collectors;

import net.dorlelio.eliteenchantments.EliteEnchantments;
import net.dorlelio.eliteenchantments.enchantment.EnchantmentTarget;
import net.dorlelio.eliteenchantments.pluginapi.item.nbt.NBTCompound;
import net.dorlelio.eliteenchantments.pluginapi.item.nbt.NBTItem;
import net.dorlelio.eliteenchantments.pluginapi.chat.Chat;
import net.dorlelio.eliteenchantments.utils.ItemStackBuilder;
import net.dorlelio.eliteenchantments.utils.ItemUtils;
import net.dorlelio.eliteenchantments.utils.Message;
import com.cryptomorin.xseries.XMaterial;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.inventory.InventoryAction;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class SlotUpgrade implements Listener {

    private final EliteEnchantments plugin;

    public SlotUpgrade(final EliteEnchantments plugin) {
        this.plugin = plugin;
    }

    /**
     * %total% adds the raw "Mechanics.slots" value to the orb amount (base 10 with +3 gives "13").
     * It does not use getMaxSlots, so with no config value it shows just the amount.
     */
    public HashMap<String,String> enchantmentPlaceholders(String type, int success, int amount) {
        HashMap<String,String> placeholders = Maps.newHashMap();
        placeholders.put("%type%", type);
        placeholders.put("%total%", String.valueOf(plugin.getConfig().getInt("Mechanics.slots") + amount));
        placeholders.put("%amount%", String.valueOf(amount));
        placeholders.put("%percent%", String.valueOf(success));
        return placeholders;
    }

    public ItemStack getItem(String type, int amount, int success) {
        String path = "Upgrade-Orb.";

        // Only "weapon" and "armor" (any case) get a display label; any other type leaves %type%
        // blank, though the raw type is still stored in NBT.
        String upgrade = "";
        if (type.equalsIgnoreCase("weapon"))
            upgrade = "Weapon";
        else if (type.equalsIgnoreCase("armor"))
            upgrade = "Armor";

        // XMaterial.matchXMaterial returns an Optional, so an unknown material name in the items
        // config throws at .get(). The NBT keys set here are the ones onUpgradeApply reads back.
        return ItemUtils.replaceData(new ItemStackBuilder(XMaterial.matchXMaterial(plugin.items.getConfig().getString(path + "material")).get().parseMaterial())
                .setName(plugin.items.getConfig().getString(path + "name")).setLore(plugin.items.getConfig().getStringList(path + "lore")).nbt()
                .set("slot_upgrade", amount).set("slot_upgrade_chance", success).set("slot_type_type", type).build(),
                enchantmentPlaceholders(upgrade, success, amount));
    }

    /**
     * A config value of 0, or no value at all, falls back to 10 slots.
     */
    public int getMaxSlots() {
        int slots = plugin.getConfig().getInt("Mechanics.slots");
        if (slots == 0) slots = 10;
        return slots;
    }

    /**
     * Cancels right-clicks in air or on a block while an orb is held, so the orb's material does
     * not act on the world.
     */
    @EventHandler
    public void onClick(PlayerInteractEvent e) {
        Player player = e.getPlayer();
        ItemStack item = player.getItemInHand();

        if (item == null || item.getType() == Material.AIR) return;

        NBTItem nbtItem = new NBTItem(item);
        if (e.getAction() == Action.RIGHT_CLICK_AIR || e.getAction() == Action.RIGHT_CLICK_BLOCK)
            if (nbtItem.hasNBTData() && nbtItem.hasKey("slot_upgrade")) e.setCancelled(true);
    }

    @EventHandler
    public void onUpgradeApply(InventoryClickEvent e) {
        ItemStack item = e.getCurrentItem(), orb = e.getCursor();

        if (item == null || item.getType() == Material.AIR || orb == null || orb.getType() == Material.AIR) return;

        NBTItem nbtOrb = new NBTItem(orb);
        // Only SWAP_WITH_CURSOR counts: the player places the cursor orb onto a different,
        // non-empty stack.
        if (e.getAction() == InventoryAction.SWAP_WITH_CURSOR) {
            if (nbtOrb.hasNBTData()) {
                if (!nbtOrb.hasKey("slot_upgrade")) return;

                // Cancelled before any check, so the swap never happens, even when the orb is then
                // rejected.
                e.setCancelled(true);

                int addedSlots = nbtOrb.getInteger("slot_upgrade"), successChance = nbtOrb.getInteger("slot_upgrade_chance");
                String slotType = nbtOrb.getString("slot_type_type");

                // The ceiling is the config base plus the orb amount, and the current count
                // includes the enchantments already applied. Example: base 10, orb +3 gives a
                // ceiling of 13; an item with 10 slots and 2 enchantments counts 12 and may still
                // be upgraded.
                if (getTotalSlots(item) >= plugin.getConfig().getInt("Mechanics.slots") + addedSlots) {
                    Chat.msg(e.getWhoClicked(), "&c&l(!) &cYou already have this many slots or more!");
                    return;
                }

                // The type check only runs when a matching target is registered; with no such
                // target, or an unknown orb type, any item is accepted.
                if (slotType.equalsIgnoreCase("armor")) {
                    if (EliteEnchantments.getEnchantmentTargets().containsKey("ARMOR")) {
                        EnchantmentTarget target = EliteEnchantments.getEnchantmentTargets().get("ARMOR");

                        if (!target.includes(item)) {
                            Message.ITEMS__CANT_APPLY.msg(e.getWhoClicked());
                            return;
                        }
                    }
                } else if (slotType.equalsIgnoreCase("weapon")) {
                    if (EliteEnchantments.getEnchantmentTargets().containsKey("WEAPON")) {
                        EnchantmentTarget target = EliteEnchantments.getEnchantmentTargets().get("WEAPON");

                        if (!target.includes(item)) {
                            Message.ITEMS__CANT_APPLY.msg(e.getWhoClicked());
                            return;
                        }
                    }
                }

                // rand is 1..100 and success means rand <= chance, so chance 100 always succeeds,
                // 0 never does, and 30 wins on 30 of 100 rolls.
                int rand = ThreadLocalRandom.current().nextInt(100) + 1;
                // The orb is used up before the roll is checked, so a failed roll still costs one
                // orb.
                if (orb.getAmount() > 1) orb.setAmount(orb.getAmount() - 1);
                else e.setCursor(new ItemStack(Material.AIR));

                // Java evaluates arguments left to right, so the previous "added_slots" is read
                // from the untouched item before addSlot builds the upgraded one. addLore needs
                // that old value to find the lore line to replace.
                if (rand <= successChance)
                    e.setCurrentItem(addLore(net.dorlelio.eliteenchantments.pluginapi.item.ItemUtils.getNbtInt(item, "added_slots"), addSlot(item, addedSlots), addedSlots, plugin.getConfig().getInt("Mechanics.slots") + addedSlots));

                ((Player)e.getWhoClicked()).updateInventory();
            }
        }
    }

    /**
     * Rebuilds the old line from the same template with the previous numbers and removes any line
     * matching it (case-insensitive), then appends the new one. Example: base 10 with a prior +2
     * removes "12 … +2" and adds "13 … +3". The removal only matches if the template and base
     * slots are unchanged since the old line was written.
     */
    public ItemStack addLore(int addedBefore, ItemStack item, int addedSlots, int total) {
        ItemMeta itemMeta = item.getItemMeta();
        // getLore can be null on an item without lore, hence the empty list below.
        List<String> lore = itemMeta.getLore();

        if (lore == null) {
            lore = Lists.newArrayList();
        }

        String line = plugin.items.getConfig().getString("Upgrade-Orb.applied-lore", "&a&l{TOTAL} Enchantment Slots &7(Orb [&a+{ADDED}&7])");

        if (addedBefore > 0) {
            String oldLine = line.replace("{TOTAL}", String.valueOf(plugin.getConfig().getInt("Mechanics.slots") + addedBefore))
                    .replace("{ADDED}", String.valueOf(addedBefore));

            lore = lore.stream().filter(x -> !x.equalsIgnoreCase(Chat.color(oldLine))).collect(Collectors.toList());
        }

        lore.add(Chat.color(line.replace("{TOTAL}", String.valueOf(total)).replace("{ADDED}", String.valueOf(addedSlots))));

        itemMeta.setLore(lore);
        item.setItemMeta(itemMeta);
        return item;
    }

    /**
     * Reads the stored slot count and falls back to getMaxSlots when the key is absent; the
     * default is written only to this local NBT wrapper.
     */
    public int getSlots(ItemStack item) {
        if (isNull(item)) return 0;

        NBTItem nbtItem = new NBTItem(item);
        if (nbtItem.hasNBTData()) {
            if (!nbtItem.hasKey("enchantment_slots")) {
                nbtItem.setInteger("enchantment_slots", getMaxSlots());
                return getMaxSlots();
            }

            return nbtItem.getInteger("enchantment_slots");
        } else {
            nbtItem.setInteger("enchantment_slots", getMaxSlots());
            return getMaxSlots();
        }
    }

    public int getSlotsAdded(ItemStack item) {
        NBTItem nbtItem = new NBTItem(item);
        if (nbtItem.hasNBTData()) {
            if (!nbtItem.hasKey("added_slots")) {
                return 0;
            } else return nbtItem.getInteger("added_slots");
        } else return 0;
    }

    /**
     * Stored slots plus the number of keys in the "eliteenchantments_all" compound (10 slots and 2
     * keys give 12). With no stored slots it returns getMaxSlots and ignores the compound.
     */
    public int getTotalSlots(ItemStack item) {
        NBTItem nbtItem = new NBTItem(item);
        NBTCompound enchantmentCompound = nbtItem.getCompound("eliteenchantments_all");
        if (nbtItem.hasNBTData()) {
            if (nbtItem.hasKey("enchantment_slots")) {
                if (enchantmentCompound == null) return nbtItem.getInteger("enchantment_slots");
                else return nbtItem.getInteger("enchantment_slots") + enchantmentCompound.getKeys().size();
            }
            nbtItem.setInteger("enchantment_slots", getMaxSlots());
            return getMaxSlots();
        } else {
            nbtItem.setInteger("enchantment_slots", getMaxSlots());
            return getMaxSlots();
        }
    }

    /**
     * Orbs replace one another rather than stacking: the previous bonus is subtracted before the
     * new one is added. Example: 12 slots with added_slots 2, then a +3 orb, gives 12 + (3 - 2) =
     * 13 and added_slots 3.
     */
    public ItemStack addSlot(ItemStack item, int amount) {
        if (isNull(item)) return item;

        NBTItem nbtItem = new NBTItem(item);
        // getSlots and getSlotsAdded each wrap the original item separately, so both read its
        // state as it was before this write.
        nbtItem.setInteger("enchantment_slots", getSlots(item) + (amount - getSlotsAdded(item)));
        nbtItem.setInteger("added_slots", amount);
        return nbtItem.getItem();
    }

    private boolean isNull(ItemStack item) {
        return item == null || item.getType() == Material.AIR;
    }


    /**
     * Cancels every interaction action, left-clicks included, whenever the held item carries
     * "slot_upgrade".
     */
    @EventHandler
    public void onInteract(PlayerInteractEvent e) {
        Player player = e.getPlayer();
        ItemStack item = player.getItemInHand();

        if (item == null || item.getType() == Material.AIR) return;

        NBTItem nbtItem = new NBTItem(item);
        if (nbtItem.hasNBTData()) {
            if (nbtItem.hasKey("slot_upgrade")) e.setCancelled(true);
        }
    }

}
