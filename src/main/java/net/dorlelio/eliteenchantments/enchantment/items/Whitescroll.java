/*
 * Defines a whitescroll and the handlers that put it on items. Swapping a scroll, marked by the
 * "whitescroll" key, onto an item spends one scroll. applyWhitescroll then tags the item with a
 * "whitescroll-applied" key and an extra lore line. hasWhitescroll tests for that key, and
 * removeWhitescroll takes off both the key and the line. Holding an unused scroll blocks world
 * interaction.
 */
package net.dorlelio.eliteenchantments.enchantment.items;

import com.google.common.collect.Lists;

import java.util.List;

import net.dorlelio.eliteenchantments.EliteEnchantments;
import net.dorlelio.eliteenchantments.pluginapi.item.nbt.NBTItem;
import net.dorlelio.eliteenchantments.pluginapi.chat.Chat;
import net.dorlelio.eliteenchantments.utils.ItemStackBuilder;
import net.dorlelio.eliteenchantments.utils.Message;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryAction;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class Whitescroll implements Listener {

    private final EliteEnchantments plugin;

    public ItemStack getWhitescroll() {
        return new ItemStackBuilder(Material.valueOf(plugin.items.getConfig().getString("Whitescroll.material")))
                .setName(plugin.items.getConfig().getString("Whitescroll.name"))
                .setLore(plugin.items.getConfig().getStringList("Whitescroll.lore"))
                .nbt().set("whitescroll", "suckmepls<3").build();
    }

    /**
     * Meta is read from and written back through nbt.getItem(), so the returned stack keeps the
     * key set just above. An item without lore gets a new list holding only the applied line.
     */
    public ItemStack applyWhitescroll(ItemStack item) {
        final NBTItem nbt = new NBTItem(item);
        nbt.setString("whitescroll-applied", "SampleUser_01");

        final ItemMeta meta = nbt.getItem().getItemMeta();
        List<String> lore = meta.getLore();

        if (lore == null) lore = Lists.newArrayList();

        lore.add(Chat.color(plugin.items.getConfig().getString("Whitescroll.applied")));

        meta.setLore(lore);
        nbt.getItem().setItemMeta(meta);

        return nbt.getItem();
    }

    public ItemStack removeWhitescroll(ItemStack item) {
        final NBTItem nbt = new NBTItem(item);
        nbt.removeKey("whitescroll-applied");

        final ItemMeta meta = nbt.getItem().getItemMeta();
        List<String> lore = meta.getLore();

        if (lore == null) lore = Lists.newArrayList();

        // Lines are matched by their exact coloured text, and List.remove drops only the first
        // equal line. A lore line that differs from the current config string stays on the item.
        lore.remove(Chat.color(plugin.items.getConfig().getString("Whitescroll.applied")));

        meta.setLore(lore);
        nbt.getItem().setItemMeta(meta);

        return nbt.getItem();
    }

    /**
     * Tests for the "whitescroll-applied" marker that applyWhitescroll sets.
     */
    public boolean hasWhitescroll(final ItemStack item) {
        final NBTItem nbt = new NBTItem(item);
        return nbt.hasNBTData() && nbt.hasKey("whitescroll-applied");
    }

    @EventHandler
    public void onScrollApply(InventoryClickEvent event) {

        ItemStack clicked = event.getCurrentItem();
        ItemStack cursor = event.getCursor();

        if (clicked == null || clicked.getType() == Material.AIR || cursor == null || cursor.getType() == Material.AIR)
            return;

        NBTItem cursorNBT = new NBTItem(cursor);
        NBTItem clickedNBT = new NBTItem(clicked);

        if (event.getAction() != InventoryAction.SWAP_WITH_CURSOR || !cursorNBT.hasNBTData() || !cursorNBT.hasKey("whitescroll"))
            return;
        // Cancelled before the other checks, so a refused or repeated application leaves both
        // items where they were.
        event.setCancelled(true);

        // An item that already has the marker is skipped silently, and no scroll is spent.
        if (clickedNBT.hasNBTData() && clickedNBT.hasKey("whitescroll-applied"))
            return;

        // Eligibility is checked against the "ALL" target only when one is registered; without it,
        // any item is accepted.
        if(EliteEnchantments.getEnchantmentTargets().containsKey("ALL") && !EliteEnchantments.getEnchantmentTargets().get("ALL").includes(clicked)) {
            Message.ITEMS__CANT_APPLY.msg(event.getWhoClicked());
            return;
        }

        if (cursor.getAmount() > 1) {
            cursor.setAmount(cursor.getAmount() - 1);
        } else
            event.setCursor(new ItemStack(Material.AIR));

        // The cursor is a player's, so the cast to Player holds. updateInventory resends the
        // slots, because the click was cancelled but the contents were changed by the server.
        event.setCurrentItem(applyWhitescroll(clickedNBT.getItem()));

        ((Player) event.getWhoClicked()).updateInventory();
    }

    @EventHandler
    public void onClick(final PlayerInteractEvent event) {
        final ItemStack item = event.getPlayer().getItemInHand();

        if (item == null || item.getType() == Material.AIR) return;

        final NBTItem nbt = new NBTItem(item);
        if (!nbt.hasNBTData()) return;

        // Keeps the held scroll from acting as its base material when used in the world.
        if (nbt.hasKey("whitescroll"))
            event.setCancelled(true);
    }

    public Whitescroll(final EliteEnchantments plugin) {
        this.plugin = plugin;
    }

    public EliteEnchantments getPlugin() {
        return plugin;
    }

}
