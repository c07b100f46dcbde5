/*
 * Turns a scroll carrying a stored percent into a way to strip one randomly chosen enchantment
 * from an item and hand it back as a book. getScroll builds the scroll from the items config, tags
 * it with the percent and fills the %percent% placeholder through enchantmentPlaceholders.
 * onScrollApply runs when the player swaps the scroll from the cursor onto an item. It checks the
 * scroll tag, the item's enchantment compound and for a free slot, then uses up one scroll,
 * removes the enchantment and adds a CustomBook. onInteract cancels any interaction made while
 * holding the scroll.
 */
package net.dorlelio.eliteenchantments.enchantment.items;

import com.google.common.collect.Maps;

import java.util.HashMap;
import java.util.concurrent.ThreadLocalRandom;

import net.dorlelio.eliteenchantments.EliteEnchantments;
import net.dorlelio.eliteenchantments.enchantment.books.CustomBook;
import net.dorlelio.eliteenchantments.enchantment.effects.managers.EffectUtils;
import net.dorlelio.eliteenchantments.pluginapi.item.nbt.NBTItem;
import net.dorlelio.eliteenchantments.utils.ItemStackBuilder;
import net.dorlelio.eliteenchantments.utils.ItemUtils;
import net.dorlelio.eliteenchantments.utils.Message;
import com.cryptomorin.xseries.XMaterial;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryAction;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;

public class Blackscroll implements Listener {

    /**
     * Supplies the items config that getScroll reads.
     */
    private final EliteEnchantments plugin;

    /**
     * Maps the one placeholder %percent% to the number as text, so 75 becomes "75" wherever the
     * name or lore contains %percent%.
     */
    public HashMap<String, String> enchantmentPlaceholders(int percent) {
        HashMap<String, String> placeholders = Maps.newHashMap();
        placeholders.put("%percent%", String.valueOf(percent));
        return placeholders;
    }

    // Builds the scroll item.
    public ItemStack getScroll(int percent) {
        // The configured material name is resolved through XMaterial, and get() on the returned
        // Optional throws if the name matches no material; the percent stored under "blackscroll"
        // is what onScrollApply reads back.
        return ItemUtils.replaceData(new ItemStackBuilder(XMaterial.matchXMaterial(plugin.items.getConfig().getString("Blackscroll.material")).get().parseMaterial())
                .setName(plugin.items.getConfig().getString("Blackscroll.name"))
                .setLore(plugin.items.getConfig().getStringList("Blackscroll.lore"))
                .nbt()
                .set("blackscroll", percent)
                .build(), enchantmentPlaceholders(percent));
    }

    // Applies the scroll when it is swapped onto an item.
    @EventHandler
    public void onScrollApply(InventoryClickEvent e) {
        // The current item is what sits in the clicked slot; the cursor stack is the scroll the
        // player is holding.
        ItemStack item = e.getCurrentItem(), scroll = e.getCursor();
        if (item != null && item.getType() != Material.AIR && scroll != null && scroll.getType() != Material.AIR) {
            NBTItem scrollItem = new NBTItem(scroll);
            // Only a cursor swap, where the cursor stack is placed on a slot holding a different
            // item, is handled.
            if (e.getAction() == InventoryAction.SWAP_WITH_CURSOR) {
                // Invalid Scroll.
                if (!scrollItem.hasNBTData() || !scrollItem.hasKey("blackscroll")) return;
                // Invalid Item.
                if(!hasEnchantments(item)) {
                    // The event is not cancelled yet, so the normal swap still happens after this
                    // message.
                    Message.ITEMS__CANT_APPLY.msg(e.getWhoClicked());
                    return;
                }

                // Cancel the event
                e.setCancelled(true);

                // Needs a free slot for the book.
                if (e.getWhoClicked().getInventory().firstEmpty() == -1) {
                    // firstEmpty returns -1 when no slot is free; this is checked before anything
                    // is used up, so a full inventory costs the player nothing.
                    Message.INVENTORY_FULL.msg(e.getWhoClicked());
                    return;
                }
                // This is the percent written into the scroll when it was built; the config option
                // below may replace it.
                int percent = scrollItem.getInteger("blackscroll");

                // If the key is absent, the scroll's own percent is kept.
                if (EliteEnchantments.getInstance().items.getConfig().contains("Blackscroll.use-random-chance")) {
                    if (EliteEnchantments.getInstance().items.getConfig().getBoolean("Blackscroll.use-random-chance")) {
                        // nextInt(100) yields 0 to 99, so adding 1 gives 1 to 100; a roll of 0
                        // becomes 1.
                        percent = ThreadLocalRandom.current().nextInt(100) + 1;
                    }
                }
                // Maps each enchantment key on the item to its level.
                HashMap<String, Integer> enchantmentMap = EffectUtils.getEnchantments(item);

                if (enchantmentMap.isEmpty()) {
                    // An item can pass hasEnchantments, which only checks that the compound
                    // exists, and still yield no entries; the scroll is then kept.
                    Message.ITEMS__BLACKSCROLL__NO_ENCHANTS.msg(e.getWhoClicked());
                    return;
                }

                // Remove the scroll.
                if (scroll.getAmount() > 1) {
                    // One scroll is used per application; when the last one is used, the cursor is
                    // emptied.
                    scroll.setAmount(scroll.getAmount() - 1);
                } else {
                    e.setCursor(new ItemStack(Material.AIR));
                }

                // Remove the enchantment and add the book.
                Object[] enchantsArray = enchantmentMap.keySet().toArray();
                // Every enchantment is equally likely: with three keys, nextInt(3) picks index 0,
                // 1 or 2.
                String enchantmentKey = (String) enchantsArray[ThreadLocalRandom.current().nextInt(enchantsArray.length)];

                // The registered enchantment removes itself at its current level, and the returned
                // stack replaces the item in the clicked slot.
                e.setCurrentItem(
                        EliteEnchantments.getEnchantMap().get(enchantmentKey).removeEnchantment(item, enchantmentMap.get(enchantmentKey)));

                Player p = (Player) e.getWhoClicked();

                // The book gets the same key and level that were just removed, plus the percent
                // chosen above; a free slot was confirmed earlier.
                p.getInventory().addItem(new CustomBook(enchantmentKey, enchantmentMap.get(enchantmentKey), percent).getItemStack());
                // Resends the inventory, because the click was cancelled while the server changed
                // the slots.
                p.updateInventory();
            }
        }
    }

    // Prevents the player from using a scroll.
    @EventHandler
    public void onInteract(PlayerInteractEvent e) {
        ItemStack scroll = e.getPlayer().getItemInHand();
        // Any held item tagged "blackscroll" has its interaction cancelled, whatever the action.
        if (scroll != null && scroll.getType() != Material.AIR) {
            NBTItem scrollItem = new NBTItem(scroll);
            if (scrollItem.hasNBTData()) {
                if (scrollItem.hasKey("blackscroll")) {
                    e.setCancelled(true);
                }
            }
        }
    }

    /**
     * Returns true only for a non-air item whose NBT holds an "eliteenchantments_all" compound;
     * null, air or untagged items give false.
     */
    public boolean hasEnchantments(ItemStack item) {
        if (item != null && item.getType() != Material.AIR) {
            NBTItem nbtItem = new NBTItem(item);
            if (nbtItem.hasNBTData()) {
                return nbtItem.getCompound("eliteenchantments_all") != null;
            }
        }
        return false;
    }

    public Blackscroll(final EliteEnchantments plugin) {
        this.plugin = plugin;
    }
}
