/*
 * Tracks which players have a soul gem switched on, and manages the gems' soul counts stored in
 * the "Soul-Gem" NBT key. Right-clicking a gem toggles it and records its slot in soulPlayers.
 * Clicking the gem in that slot, dropping a gem, or quitting switches it off. Swapping one gem
 * onto another merges their souls into one new gem. removeSouls(Player) and getSoulsAmount read
 * the gem in the recorded slot and need the player to be in soulPlayers. runParticles starts a
 * repeating task that marks active players every 20 ticks.
 */
package net.dorlelio.eliteenchantments.enchantment.items;

import com.google.common.collect.Maps;

import java.util.HashMap;
import java.util.List;
import java.util.UUID;
import java.util.stream.Collectors;

import net.dorlelio.eliteenchantments.EliteEnchantments;
import net.dorlelio.eliteenchantments.pluginapi.item.nbt.NBTItem;
import xyz.xenondevs.particle.ParticleEffect;
import net.dorlelio.eliteenchantments.pluginapi.chat.Chat;
import net.dorlelio.eliteenchantments.utils.ItemStackBuilder;
import net.dorlelio.eliteenchantments.utils.Message;
import com.cryptomorin.xseries.XSound;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.inventory.InventoryAction;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.util.Vector;

public class SoulGem implements Listener {

    private final EliteEnchantments plugin;
    /**
     * Maps a player to the inventory slot of the active gem: the held hotbar slot, or 40 for the
     * off hand. Entries are removed on toggle-off, on drop, on quit and when the gem runs out.
     */
    public HashMap<UUID, Integer> soulPlayers = Maps.newHashMap();

    public SoulGem(final EliteEnchantments plugin) {
        this.plugin = plugin;
    }


    /**
     * Toggles on any right-click in air or on a block with a gem. If the player is already active,
     * any gem switches them off, not only the one in the recorded slot.
     */
    @EventHandler
    public void onSoulsActivate(PlayerInteractEvent e) {
        Player player = e.getPlayer();
        ItemStack item = e.getItem();

        if (item == null || item.getType() == Material.AIR) return;

        NBTItem nbtItem = new NBTItem(item);
        if (e.getAction() == Action.RIGHT_CLICK_AIR || e.getAction() == Action.RIGHT_CLICK_BLOCK) {
            if (nbtItem.hasNBTData() && nbtItem.hasKey("Soul-Gem")) {
                if (soulPlayers.containsKey(player.getUniqueId())) {
                    soulPlayers.remove(player.getUniqueId());
                    Message.SOUL__DEACTIVATED.msg(player);

                    // Sound config is "NAME:volume:pitch". Fewer than three parts, a non-integer
                    // volume or pitch, or an unknown sound name throws here.
                    String[] sound = plugin.items.getConfig().getString("Soul-Gem.sound-off").split(":");
                    player.playSound(player.getLocation(), XSound.matchXSound(sound[0]).get().parseSound(), Integer.parseInt(sound[1]), Integer.parseInt(sound[2]));
                    return;
                }

                // EquipmentSlot.OFF_HAND maps to 40; otherwise the held hotbar slot is recorded as
                // the gem's location.
                soulPlayers.put(player.getUniqueId(), e.getHand() == EquipmentSlot.OFF_HAND ? 40 : player.getInventory().getHeldItemSlot());
                Message.SOUL__ACTIVATED.msg(player);

                String[] sound = plugin.items.getConfig().getString("Soul-Gem.sound-on").split(":");
                player.playSound(player.getLocation(), XSound.matchXSound(sound[0]).get().parseSound(), Integer.parseInt(sound[1]), Integer.parseInt(sound[2]));
            }
        }
    }

    @EventHandler
    public void onSoulsClick(InventoryClickEvent e) {
        // The clicker is cast to Player without a check.
        Player player = (Player)e.getWhoClicked();
        ItemStack item = e.getCurrentItem();

        if (item == null || item.getType() == Material.AIR) return;

        NBTItem nbtItem = new NBTItem(item);

        if (nbtItem.hasNBTData()) {
            if (nbtItem.hasKey("Soul-Gem")) {
                if (soulPlayers.containsKey(player.getUniqueId())) {
                    // Clicking the gem in the recorded slot of the player's own inventory deactivates
                    // it and blocks the click.
                    if (player.getInventory().equals(e.getClickedInventory()) && e.getSlot() == soulPlayers.get(player.getUniqueId())) {
                        e.setCancelled(true);

                        soulPlayers.remove(player.getUniqueId());
                        Message.SOUL__DEACTIVATED.msg(player);

                        String[] sound = plugin.items.getConfig().getString("Soul-Gem.sound-off").split(":");
                        player.playSound(player.getLocation(), XSound.matchXSound(sound[0]).get().parseSound(), Integer.parseInt(sound[1]), Integer.parseInt(sound[2]));
                    }
                }
            }
        }
    }

    /**
     * Dropping any soul gem switches the player off, even when it is not the gem in the recorded
     * slot.
     */
    @EventHandler
    public void onSoulDrop(PlayerDropItemEvent e) {
        Player player = e.getPlayer();
        ItemStack item = e.getItemDrop().getItemStack();

        if (item == null || item.getType() == Material.AIR) return;

        NBTItem nbtItem = new NBTItem(item);

        if (nbtItem.hasNBTData()) {
            if (nbtItem.hasKey("Soul-Gem")) {
                if (soulPlayers.containsKey(player.getUniqueId())) {
                    soulPlayers.remove(player.getUniqueId());
                    Message.SOUL__DEACTIVATED.msg(player);

                    String[] sound = plugin.items.getConfig().getString("Soul-Gem.sound-off").split(":");
                    player.playSound(player.getLocation(), XSound.matchXSound(sound[0]).get().parseSound(), Integer.parseInt(sound[1]), Integer.parseInt(sound[2]));
                }
            }
        }
    }

    /**
     * Removes the entry so an active state does not carry over to the next login.
     */
    @EventHandler
    public void onQuit(PlayerQuitEvent e) {
        Player player = e.getPlayer();
        if (soulPlayers.containsKey(player.getUniqueId())) {
            soulPlayers.remove(player.getUniqueId());
        }
    }

    /**
     * Fires when one gem on the cursor is swapped onto another gem. Example: 300 + 250 souls
     * become one new 550-soul gem in the clicked slot, and the cursor is emptied.
     */
    @EventHandler
    public void onGemMerge(InventoryClickEvent e) {
        ItemStack item = e.getCurrentItem(), cursor = e.getCursor();

        if (item == null || item.getType() == Material.AIR || cursor == null || cursor.getType() == Material.AIR) return;

        NBTItem nbtCursor = new NBTItem(cursor);
        NBTItem nbtItem = new NBTItem(item);

        if (e.getAction() == InventoryAction.SWAP_WITH_CURSOR) {
            if (nbtCursor.hasNBTData() && nbtCursor.hasKey("Soul-Gem")  && nbtItem.hasNBTData() && nbtItem.hasKey("Soul-Gem")) {
                e.setCancelled(true);

                int cursorSouls = nbtCursor.getInteger("Soul-Gem"), itemSouls = nbtItem.getInteger("Soul-Gem");

                e.setCursor(new ItemStack(Material.AIR));
                // getItem builds a fresh gem with a new Soul-Gem-ID, so the merged result is not
                // either original item.
                e.setCurrentItem(getItem(cursorSouls + itemSouls));

                Player whoClicked = (Player)e.getWhoClicked();

                XSound.BLOCK_ANVIL_USE.playSound(whoClicked);
                whoClicked.updateInventory();
            }
        }
    }

    // Removes souls from the player's active gem; returns the remaining souls, 0 when used up, or -1 if the slot holds no gem
    public int removeSouls(Player player, int amount) {
        // soulPlayers.get returns a nullable Integer; unboxing it throws NullPointerException if
        // the player is not active, so callers must check getSoulPlayers first. Example: 100 souls
        // minus 30 leaves a new 70-soul gem in the slot; minus 100 or more clears the slot and
        // switches the player off.
        int slot = soulPlayers.get(player.getUniqueId());
        ItemStack item = player.getInventory().getItem(slot);

        if (isSoulGem(item)) {
            NBTItem nbtItem = new NBTItem(item);
            int currentSouls = nbtItem.getInteger("Soul-Gem");
            int remainingSouls = currentSouls - amount;
            if (remainingSouls <= 0) {
                player.getInventory().clear(slot);
                soulPlayers.remove(player.getUniqueId());
                return 0;
            } else {
                // The replacement comes from getItem, so its name, colour tier and Soul-Gem-ID are
                // all regenerated.
                player.getInventory().setItem(slot, getItem(remainingSouls));
            }
            return remainingSouls;
        } else {
            return -1;
        }
    }

    // Getting the soul amount for a player
    public int getSoulsAmount(Player player) {
        // Same requirement as removeSouls(Player): the player must be in soulPlayers. It returns 0
        // when that slot no longer holds a gem.
        int slot = soulPlayers.get(player.getUniqueId());
        ItemStack item = player.getInventory().getItem(slot);

        int souls = 0;

        if (isSoulGem(item)) {
            NBTItem nbtItem = new NBTItem(item);
            int currentSouls = nbtItem.getInteger("Soul-Gem");
            souls = souls + currentSouls;
        }
        return souls;
    }

    // Returns the gem with fewer souls, or air when none are left
    public ItemStack removeSouls(ItemStack soulGem, int amount) {
        // Touches neither an inventory nor soulPlayers; the caller must put the returned stack
        // where it belongs.
        if (isSoulGem(soulGem)) {
            NBTItem nbtItem = new NBTItem(soulGem);
            int currentSouls = nbtItem.getInteger("Soul-Gem");
            int remainingSouls = currentSouls - amount;
            if (remainingSouls <= 0) {
                return new ItemStack(Material.AIR);
            } else {
                return getItem(remainingSouls);
            }
        } else {
            return new ItemStack(Material.AIR);
        }
    }

    // Making sure the item is a soul gem
    public boolean isSoulGem(ItemStack item) {
        if (item == null || item.getType() == Material.AIR) return false;
        NBTItem nbtItem = new NBTItem(item);
        if (nbtItem.hasNBTData()) {
            return nbtItem.hasKey("Soul-Gem");
        } else {
            return false;
        }
    }

    /**
     * Returns the live map, so changes made by callers affect every listener here.
     */
    public HashMap<UUID, Integer> getSoulPlayers() {
        return soulPlayers;
    }

    public int getSoulAmount(ItemStack item) {
        if (isSoulGem(item)) {
            NBTItem nbtItem = new NBTItem(item);
            return nbtItem.getInteger("Soul-Gem");
        } else {
            return 0;
        }
    }

    // Builds a soul gem item holding the given amount of souls
    public ItemStack getItem(int amount) {
        // Colour tiers: below 500 is &a, 500–999 is &b, 1000–4999 is &6&l, and 5000 or more is
        // &4&l. Zero and negative counts also get &a.
        String color = "&a";
        if (amount >= 500 && amount < 1000) {
            color = "&b";
        } else if (amount >= 1000 && amount < 5000) {
            color = "&6&l";
        } else if (amount >= 5000) {
            color = "&4&l";
        }

        String path = "Soul-Gem.";
        List<String> lore = plugin.items.getConfig().getStringList(path + "lore").stream()
                .map(Chat::color)
                .collect(Collectors.toList());


        // Material.valueOf throws IllegalArgumentException if the configured name is not an exact
        // Bukkit material name. Lore lines are colour-translated above, before they reach the
        // builder.
        return new ItemStackBuilder(Material.valueOf(plugin.items.getConfig().getString(path + "material")))
                .setName(plugin.items.getConfig().getString(path + "name").replace("%soul-color%", color).replace("%amount%", String.valueOf(amount))).setLore(lore).nbt()
                .set("Soul-Gem", amount).set("Soul-Gem-ID", String.valueOf(UUID.randomUUID())).build();
    }

    /**
     * Each call schedules a new sync task that runs after 20 ticks and then every 20 ticks, so it
     * should be started only once.
     */
    public void runParticles() {
        new BukkitRunnable() {
            @Override
            public void run() {
                if (soulPlayers.isEmpty()) return;

                soulPlayers.keySet().stream()
                        .map(Bukkit::getPlayer)
                        .forEach(player -> {
                            if (!player.isOnline()) return;

                            // Displays enchantment-table particles at each tracked online player's
                            // location.
                            ParticleEffect.ENCHANTMENT_TABLE.display(player.getLocation(), new Vector(), 3f, 65, null);
                        });
            }
        }.runTaskTimer(plugin, 20, 20);
    }
}
