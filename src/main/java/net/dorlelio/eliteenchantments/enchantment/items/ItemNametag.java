/*
 * Lets a player use a tagged nametag item to rename the item they are holding by typing the name
 * in chat. onInteract uses up one tag on a right click and adds the player's UUID to
 * activeNametag. onChat then captures that player's messages: "cancel" returns a fresh tag from
 * getItemStack, blacklisted words are refused, and otherwise renameItemStack names the held item.
 * The player stays pending until a rename succeeds or they cancel, so a refused message just waits
 * for the next one.
 */
package net.dorlelio.eliteenchantments.enchantment.items;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import net.dorlelio.eliteenchantments.EliteEnchantments;
import net.dorlelio.eliteenchantments.pluginapi.item.nbt.NBTItem;
import net.dorlelio.eliteenchantments.pluginapi.chat.Chat;
import net.dorlelio.eliteenchantments.utils.ItemStackBuilder;
import net.dorlelio.eliteenchantments.utils.Message;

import org.bukkit.Material;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemNametag implements Listener {

    /**
     * Supplies the items config that getItemStack reads.
     */
    private final EliteEnchantments plugin;
    /**
     * Players who have used a nametag and still owe a name. Being listed blocks using a second tag
     * and sends their chat to onChat. Read and changed from the async chat threads and the main
     * thread.
     */
    private static List<UUID> activeNametag = new CopyOnWriteArrayList<>();

    public ItemNametag(final EliteEnchantments plugin) {
        this.plugin = plugin;
    }

    public EliteEnchantments getPlugin() {
        return plugin;
    }

    @EventHandler
    public void onInteract(PlayerInteractEvent e) {
        Player p = e.getPlayer();
        // Only right clicks, in the air or on a block, consume a tag.
        if (e.getAction() == Action.RIGHT_CLICK_AIR || e.getAction() == Action.RIGHT_CLICK_BLOCK) {
            // getItem is the stack in the hand that fired this interaction, which e.getHand
            // identifies below.
            ItemStack item = e.getItem();

            if (item == null || item.getType() == Material.AIR) return;

            NBTItem nbtItem = new NBTItem(item);
            if (nbtItem.hasNBTData()) {
                if (nbtItem.hasKey("Item-Nametag")) {
                    // A player who already owes a name cannot use up a second tag; it stays in
                    // hand.
                    if (activeNametag.contains(p.getUniqueId())) return;

                    // Remove the scroll.
                    if (item.getAmount() > 1) {
                        // One tag is used per activation; when the last one is used, that hand is
                        // emptied.
                        item.setAmount(item.getAmount() - 1);
                    } else {
                        p.getInventory().setItem(e.getHand(), new ItemStack(Material.AIR));
                    }

                    Message.ITEMS__ITEM_NAMETAG__ACTIVATION.msg(p);

                    // Added after the tag is used up, so the player's next chat message is read as
                    // the name.
                    activeNametag.add(p.getUniqueId());
                }
            }
        }
    }

    @EventHandler
    public void onChat(AsyncPlayerChatEvent e) {
        Player p = e.getPlayer();
        // Runs on an async chat thread; the copy-on-write list allows this check without a lock.
        if (activeNametag.contains(p.getUniqueId())) {
            // Every message from a pending player is hidden from chat, including refused ones.
            e.setCancelled(true);

            // Player cancelled the rename; give the nametag back.
            if (e.getMessage().equalsIgnoreCase("cancel")) {
                p.getInventory().addItem(getItemStack());
                activeNametag.remove(p.getUniqueId());
                Message.ITEMS__ITEM_NAMETAG__CANCELLED.msg(p);
                return;
            }

            // If player wants to put in an invalid name, we limit them.
            if (EliteEnchantments.getInstance().groups.getConfig().contains("Item-Nametag.blacklisted-words")) {
                List<String> blacklistedStrings = EliteEnchantments.getInstance().groups.getConfig()
                        .getStringList("Item-Nametag.blacklisted-words");

                // After a refusal the player stays pending and can type another name.
                if (containsBlacklist(e.getMessage(), blacklistedStrings)) {
                    Message.ITEMS__ITEM_NAMETAG__BLACKLISTED.msg(p);
                    return;
                }
            }

            // Ensures they are still holding.
            ItemStack item = p.getItemInHand();

            // With an empty hand this returns silently; the player stays pending and no tag is
            // returned.
            if (item == null || item.getType() == Material.AIR) return;

            // The item must be covered by the "ALL" target; if that target is not registered, the
            // rename is refused.
            if (EliteEnchantments.getEnchantmentTargets().containsKey("ALL")
                    && EliteEnchantments.getEnchantmentTargets().get("ALL").includes(item)) {
                p.setItemInHand(renameItemStack(item, e.getMessage()));
                activeNametag.remove(p.getUniqueId());
                // {NAME} is replaced with the message as typed, before any coloring.
                String msg = Message.ITEMS__ITEM_NAMETAG__SUCCESS.toString().replace("{NAME}", e.getMessage());
                Chat.msg(p, msg);
            } else Message.ITEMS__ITEM_NAMETAG__INVALID.msg(p);
        }
    }

    /**
     * Substring and case-sensitive: the entry "bad" matches "badge" but not "BAD"; an empty list
     * never matches.
     */
    public boolean containsBlacklist(String message, List<String> list) {
        for (String s : list) {
            if (message.contains(s)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Changes and returns the same stack, with the name passed through Chat.color.
     */
    public ItemStack renameItemStack(ItemStack itemStack, String name) {
        ItemMeta meta = itemStack.getItemMeta();
        meta.setDisplayName(Chat.color(name));
        itemStack.setItemMeta(meta);
        return itemStack;
    }

    public ItemStack getItemStack() {
        String path = "Item-Nametag.";
        YamlConfiguration config = plugin.items.getConfig();
        // Material.valueOf throws on an unknown name; onInteract tests only for the presence of
        // the "Item-Nametag" key.
        return new ItemStackBuilder(Material.valueOf(config.getString(path + "material")))
                .setName(config.getString(path + "name"))
                .setLore(config.getStringList(path + "lore"))
                .nbt()
                .set("Item-Nametag", "RandomValue")
                .build();
    }
}
