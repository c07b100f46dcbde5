/*
 * Provides a randomizer scroll tied to one enchantment group that re-rolls the percent on a book
 * from that group. getScroll builds it from config, stores the group name and a random UUID in
 * NBT, and fills the group color and name placeholders through enchantmentPlaceholders.
 * onScrollApply acts when the scroll is swapped from the cursor onto a book whose enchantment
 * belongs to that group. It uses up one scroll and replaces the book with a CustomBook of the same
 * enchantment and level but a new percent from 0 to 100. onInteract cancels any interaction made
 * while holding the scroll.
 */
package net.dorlelio.eliteenchantments.enchantment.items;

import com.google.common.collect.Maps;

import java.util.HashMap;
import java.util.UUID;
import java.util.concurrent.ThreadLocalRandom;

import net.dorlelio.eliteenchantments.EliteEnchantments;
import net.dorlelio.eliteenchantments.enchantment.books.CustomBook;
import net.dorlelio.eliteenchantments.enchantment.groups.GroupUtils;
import net.dorlelio.eliteenchantments.pluginapi.item.nbt.NBTItem;
import net.dorlelio.eliteenchantments.utils.ItemStackBuilder;
import net.dorlelio.eliteenchantments.utils.ItemUtils;
import net.dorlelio.eliteenchantments.utils.Message;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryAction;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;

public class Randomizer implements Listener {

    private final EliteEnchantments plugin;

    /**
     * For a group "Legendary", %group-name% takes the value of Groups.Legendary.display-name and
     * %group-color% comes from GroupUtils.
     */
    public HashMap<String, String> enchantmentPlaceholders(String group) {
        HashMap<String, String> placeholders = Maps.newHashMap();
        placeholders.put("%group-color%", new GroupUtils().getGroupColor(group));
        placeholders.put("%group-name%", EliteEnchantments.getInstance().groups.getConfig().getString("Groups." + group +
                ".display-name"));
        return placeholders;
    }

    // Builds the scroll item; the random UUID keeps scrolls from stacking.
    public ItemStack getScroll(String group) {
        // "randomizer" holds the group name that onScrollApply compares against; "NoStack" holds a
        // fresh UUID so no two scrolls match.
        return ItemUtils.replaceData(new ItemStackBuilder(Material.valueOf(plugin.items.getConfig().getString("Randomizer-Scroll.material")))
                .setName(plugin.items.getConfig().getString("Randomizer-Scroll.name"))
                .setLore(plugin.items.getConfig().getStringList("Randomizer-Scroll.lore"))
                .nbt()
                .set("randomizer", group)
                .set("NoStack", String.valueOf(UUID.randomUUID()))
                .build(), enchantmentPlaceholders(group));
    }

    // Applies the scroll when it is swapped onto a book.
    @EventHandler
    public void onScrollApply(InventoryClickEvent e) {
        // The clicked slot holds the book; the cursor holds the scroll.
        ItemStack item = e.getCurrentItem(), scroll = e.getCursor();
        if (item != null && item.getType() != Material.AIR && scroll != null && scroll.getType() != Material.AIR) {
            NBTItem scrollItem = new NBTItem(scroll);
            NBTItem nbtItem = new NBTItem(item);
            if (e.getAction() == InventoryAction.SWAP_WITH_CURSOR) {
                // Invalid Scroll.
                if (!scrollItem.hasNBTData() || !scrollItem.hasKey("randomizer")) return;
                // Invalid Item.
                if (!nbtItem.hasNBTData() || !nbtItem.hasKey("enchantment")) {
                    // The event is not cancelled yet, so the normal swap still happens after this
                    // message.
                    Message.ITEMS__CANT_APPLY.msg(e.getWhoClicked());
                    return;
                }

                // Cancel the event
                e.setCancelled(true);

                // Valid item.
                String enchantKey = nbtItem.getString("enchantment");
                // The group name written into the scroll by getScroll.
                String groupName = scrollItem.getString("randomizer");

                // On an unknown enchant or a group mismatch this returns after the cancel, so the
                // click does nothing and the scroll is kept.
                if (!EliteEnchantments.getEnchantMap().containsKey(enchantKey) || !EliteEnchantments.getEnchantMap().get(enchantKey).getGroup().equals(groupName)) return;

                // The level is copied unchanged into the replacement book.
                int enchantmentLevel = nbtItem.getInteger("enchantment_level");

                // nextInt(101) yields 0 to 100 inclusive, so unlike a Blackscroll random roll, 0
                // is possible.
                int percent = ThreadLocalRandom.current().nextInt(101);

                // Remove the scroll.
                if (scroll.getAmount() > 1) {
                    // One scroll is used per application; when the last one is used, the cursor is
                    // emptied.
                    scroll.setAmount(scroll.getAmount() - 1);
                } else {
                    e.setCursor(new ItemStack(Material.AIR));
                }

                // Replace the book with one that has a re-rolled chance.
                e.setCurrentItem(new CustomBook(enchantKey, enchantmentLevel, percent).getItemStack());
                ((Player) e.getWhoClicked()).updateInventory();
            }
        }
    }

    // Prevents the player from using a scroll.
    @EventHandler
    public void onInteract(PlayerInteractEvent e) {
        ItemStack scroll = e.getPlayer().getItemInHand();
        // Cancels any interaction made while holding an item tagged "randomizer".
        if (scroll != null && scroll.getType() != Material.AIR) {
            NBTItem scrollItem = new NBTItem(scroll);
            if (scrollItem.hasNBTData()) {
                if (scrollItem.hasKey("randomizer")) {
                    e.setCancelled(true);
                }
            }
        }
    }


    public Randomizer(final EliteEnchantments plugin) {
        this.plugin = plugin;
    }
}
