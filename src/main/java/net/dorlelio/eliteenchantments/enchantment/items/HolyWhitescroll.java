/*
 * Provides a holy whitescroll that goes on top of an item's existing whitescroll and lets that
 * item survive death at a configured chance. getWhitescroll builds the scroll, and onScrollApply
 * uses one up on a swapped item through applyWhitescroll, which writes an NBT marker and adds a
 * lore line. onDeath rolls for each marked item, takes the winners out of the inventory and the
 * drops, and parks them in itemMap under the player's UUID. onRespawn returns them through
 * removeWhitescroll, so one death uses up the protection.
 */
package net.dorlelio.eliteenchantments.enchantment.items;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.util.HashMap;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ThreadLocalRandom;

import net.dorlelio.eliteenchantments.EliteEnchantments;
import net.dorlelio.eliteenchantments.pluginapi.item.nbt.NBTItem;
import net.dorlelio.eliteenchantments.pluginapi.chat.Chat;
import net.dorlelio.eliteenchantments.utils.ItemStackBuilder;
import net.dorlelio.eliteenchantments.utils.Message;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.InventoryAction;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class HolyWhitescroll implements Listener {

    private final EliteEnchantments plugin;
    /**
     * Holds items kept on death, keyed by player UUID, between PlayerDeathEvent and
     * PlayerRespawnEvent; it is static, so every instance shares it.
     */
    public static HashMap<UUID, List<ItemStack>> itemMap = Maps.newHashMap();

    // Builds the scroll item.
    public ItemStack getWhitescroll() {
        // Material.valueOf needs the exact enum name and throws IllegalArgumentException
        // otherwise; the listeners below test only for the presence of the "holywhitescroll" key.
        return new ItemStackBuilder(Material.valueOf(plugin.items.getConfig().getString("Holy-Whitescroll.material")))
                .setName(plugin.items.getConfig().getString("Holy-Whitescroll.name"))
                .setLore(plugin.items.getConfig().getStringList("Holy-Whitescroll.lore"))
                .nbt()
                .set("holywhitescroll", "suckmepls<3")
                .build();
    }

    public ItemStack applyWhitescroll(ItemStack item) {
        // The marker key is written first, and the lore is then edited on nbtItem.getItem(), so
        // the returned stack carries both changes.
        NBTItem nbtItem = new NBTItem(item);
        nbtItem.setString("holywhitescroll-applied", "SampleUser_01");

        ItemMeta meta = nbtItem.getItem().getItemMeta();
        List<String> lore = meta.getLore();
        // getLore gives null on an item without lore, so a fresh list is started.
        if (lore == null) lore = Lists.newArrayList();
        // removeWhitescroll finds this line by matching the same colored config text, so changing
        // the config between applying and removing leaves the old line behind.
        lore.add(Chat.color(plugin.items.getConfig().getString("Holy-Whitescroll.applied")));
        meta.setLore(lore);
        nbtItem.getItem().setItemMeta(meta);

        return nbtItem.getItem();
    }

    public ItemStack removeWhitescroll(ItemStack item) {
        NBTItem nbtItem = new NBTItem(item);
        // Reverses applyWhitescroll by dropping the marker key and then the matching lore line.
        nbtItem.removeKey("holywhitescroll-applied");

        ItemMeta meta = nbtItem.getItem().getItemMeta();
        List<String> lore = meta.getLore();
        if (lore == null) lore = Lists.newArrayList();
        // List.remove(Object) drops only the first line equal to the colored text.
        lore.remove(Chat.color(plugin.items.getConfig().getString("Holy-Whitescroll.applied")));
        meta.setLore(lore);
        nbtItem.getItem().setItemMeta(meta);

        return nbtItem.getItem();
    }

    public boolean hasWhitescroll(ItemStack item) {
        NBTItem nbtItem = new NBTItem(item);
        // onDeath relies on this check; an item without NBT data returns false before any key
        // lookup.
        return nbtItem.hasNBTData() && nbtItem.hasKey("holywhitescroll-applied");
    }

    // Applies the scroll when it is swapped onto an item.
    @EventHandler
    public void onScrollApply(InventoryClickEvent e) {
        // The clicked slot holds the target item; the cursor holds the scroll.
        ItemStack item = e.getCurrentItem(), scroll = e.getCursor();
        if (item != null && item.getType() != Material.AIR && scroll != null && scroll.getType() != Material.AIR) {
            NBTItem scrollItem = new NBTItem(scroll);
            NBTItem nbtItem = new NBTItem(item);
            if (e.getAction() == InventoryAction.SWAP_WITH_CURSOR) {
                // Invalid Scroll.
                if (!scrollItem.hasNBTData() || !scrollItem.hasKey("holywhitescroll")) return;
                // Cancel the event
                e.setCancelled(true);
                Player p = (Player) e.getWhoClicked();

                // Invalid Item
                if (EliteEnchantments.getEnchantmentTargets().containsKey("ALL")) {
                    if (!EliteEnchantments.getEnchantmentTargets().get("ALL").includes(item)) {
                        Message.ITEMS__CANT_APPLY.msg(e.getWhoClicked());
                        return;
                    }
                }

                // Has no whitescroll.
                if (!nbtItem.hasNBTData() || !nbtItem.hasKey("whitescroll-applied")) {
                    // The item needs a "whitescroll-applied" key, which is set outside this class,
                    // before a holy whitescroll can go on.
                    Message.ITEMS__HOLY_WHITESCROLL__ERROR.msg(p);
                    return;
                }

                // An item that already has a holy whitescroll is skipped; the scroll stays on the
                // cursor.
                if (nbtItem.hasKey("holywhitescroll-applied")) return;


                // Remove the scroll.
                if (scroll.getAmount() > 1) {
                    // One scroll is used per application; when the last one is used, the cursor is
                    // emptied.
                    scroll.setAmount(scroll.getAmount() - 1);
                } else {
                    e.setCursor(new ItemStack(Material.AIR));
                }

                // Set the item.
                e.setCurrentItem(applyWhitescroll(nbtItem.getItem()));
                // Resends the inventory so the client shows the cancelled click's server-side
                // changes.
                p.updateInventory();
            }
        }
    }

    // Prevents the player from using a scroll.
    @EventHandler
    public void onClick(PlayerInteractEvent e) {
        ItemStack scroll = e.getPlayer().getItemInHand();
        // Cancels any interaction made while holding an item tagged "holywhitescroll".
        if (scroll != null && scroll.getType() != Material.AIR) {
            NBTItem scrollItem = new NBTItem(scroll);

            if (scrollItem.hasNBTData()) {
                if (scrollItem.hasKey("holywhitescroll")) {
                    e.setCancelled(true);
                }
            }
        }
    }

    // Chance to restore items on death.
    @EventHandler
    public void onDeath(PlayerDeathEvent e) {
        Player p = e.getEntity();
        // Defaults to 100 when unset; the roll below is 1 to 100, so 100 always keeps the item, 0
        // never does, and 30 keeps it about 30 times in 100.
        int chance = EliteEnchantments.getInstance().items.getConfig().getInt("Holy-Whitescroll.chance", 100);

        List<ItemStack> keptItems = Lists.newArrayList();
        // Scans every slot, armour and off hand included.
        for (int i = 0; i < p.getInventory().getSize(); i++) {
            // Each marked item is rolled on its own, so some can be kept while others drop.
            ItemStack item = p.getInventory().getItem(i);
            if (item == null || item.getType() == Material.AIR) continue;

            if (hasWhitescroll(item)) {
                if (ThreadLocalRandom.current().nextInt(100) + 1 <= chance) {
                    // A copy is stored, then the slot is cleared and an equal stack is removed
                    // from the drop list.
                    keptItems.add(item.clone());
                    p.getInventory().clear(i);
                    e.getDrops().remove(item);
                }
            }
        }
        // Stored only when something was kept; a second death before respawning replaces the
        // earlier list.
        if(!keptItems.isEmpty()) itemMap.put(p.getUniqueId(), keptItems);
    }
    
    @EventHandler
    public void onRespawn(PlayerRespawnEvent e) {
        Player p = e.getPlayer();

        // Kept items come back with the marker and lore line stripped, and the entry is then
        // deleted so the items are given only once.
        if(itemMap.containsKey(p.getUniqueId())) {
            itemMap.get(p.getUniqueId()).forEach(item -> p.getInventory().addItem(removeWhitescroll(item)));
            itemMap.remove(p.getUniqueId());
        }
    }


    public HolyWhitescroll(final EliteEnchantments plugin) {
        this.plugin = plugin;
    }

    public EliteEnchantments getPlugin() {
        return plugin;
    }
}
