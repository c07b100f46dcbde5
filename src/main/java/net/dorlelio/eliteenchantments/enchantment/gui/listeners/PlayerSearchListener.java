/*
 * Turns the next chat message of a player on the search list into an enchantment search instead of
 * a chat line. Chat events arrive on async threads, so the screen is opened through a scheduled
 * task on the server's main thread. Whatever the message is, the player leaves the list once it is
 * handled, so each entry covers a single message. The shared static list is exposed through
 * getSearchList, and this listener only ever removes from it.
 */
package net.dorlelio.eliteenchantments.enchantment.gui.listeners;

import com.google.common.collect.Lists;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import net.dorlelio.eliteenchantments.EliteEnchantments;
import net.dorlelio.eliteenchantments.enchantment.CustomEnchant;
import net.dorlelio.eliteenchantments.enchantment.gui.EnchantmentGUI;
import net.dorlelio.eliteenchantments.pluginapi.chat.Chat;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

public class PlayerSearchListener implements Listener {

    // Read and changed from the async chat threads and the main thread.
    private static List<UUID> searchList = new CopyOnWriteArrayList<>();

    @EventHandler
    public void onSearch(AsyncPlayerChatEvent event) {
        Player player = event.getPlayer();

        if (!searchList.contains(player.getUniqueId())) {
            return;
        }

        // Cancelling here hides every message from a listed player, including the word cancel, so
        // nothing they type during a search reaches public chat.
        event.setCancelled(true);

        String message = event.getMessage();

        // Matching ignores case, so "Cancel" or "CANCEL" also ends the search without opening
        // anything.
        if (message.equalsIgnoreCase("cancel")) {
            searchList.remove(player.getUniqueId());
            return;
        }

        Chat.msg(player, "&c&l(!) &cSearching for '&4" + message + "&c'");

        try {

            // The delay is 20 ticks, one second at the normal tick rate. getQuery is called inside
            // the lambda, so the map is scanned on the main thread when the task runs.
            Bukkit.getScheduler().runTaskLater(EliteEnchantments.getInstance(), () -> {
                new EnchantmentGUI(EliteEnchantments.getInstance()).openSearchGUI(player, getQuery(message));
            }, 20L);

        } catch (NullPointerException e) {
            searchList.remove(player.getUniqueId());
        }

        searchList.remove(player.getUniqueId());

    }

    /**
     * The match is a case-sensitive prefix test on the map keys. For example, "fl" matches a key
     * "flame" but not "Flame". An empty message matches every key, and result order follows the
     * map's key order.
     */
    public List<CustomEnchant> getQuery(final String message) {
        List<CustomEnchant> results = Lists.newArrayList();

        for (String key : EliteEnchantments.getEnchantMap().keySet()) {
            if (!key.startsWith(message)) {
                continue;
            }

            results.add(EliteEnchantments.getEnchantMap().get(key));
        }


        return results;
    }

    public static List<UUID> getSearchList() {
        return searchList;
    }
}
