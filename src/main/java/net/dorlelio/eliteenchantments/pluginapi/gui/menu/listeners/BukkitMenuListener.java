/*
 * Routes inventory events of players with an entry in Menu.getMenus(), keyed by UUID, to that
 * menu's callbacks. A click in the top inventory goes to the button at the raw slot. A click in
 * the bottom inventory goes to the menu's bottom action, or is cancelled when the menu asks for
 * it. Closing removes the player's entry, then runs the close action.
 */
package net.dorlelio.eliteenchantments.pluginapi.gui.menu.listeners;

import net.dorlelio.eliteenchantments.pluginapi.gui.menu.Button;
import net.dorlelio.eliteenchantments.pluginapi.gui.menu.Menu;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;

public class BukkitMenuListener implements Listener {

    /**
     * HIGHEST priority runs this after lower-priority handlers, and ignoreCancelled skips clicks
     * that one of them already cancelled.
     */
    @EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = true)
    public void onInventoryClick(InventoryClickEvent e) {

        Player player = (Player) e.getWhoClicked();

        // This is null for a click outside the window, which matches neither branch below and so
        // leaves the event alone.
        Inventory clickedInventory = e.getClickedInventory();
        Menu menu = Menu.getMenus().get(player.getUniqueId());

        // Players without a registered menu keep normal inventory behaviour.
        if (menu == null) return;

        //Top Inventory
        if (player.getOpenInventory().getTopInventory().equals(clickedInventory)) {

            // Raw slots number the top inventory first, so top slots 0 to size-1 map directly to
            // button slots.
            Button button = menu.getButton(e.getRawSlot());

            // Empty or inert slots are cancelled so items cannot be moved, but a button with an
            // action is not cancelled here; the action must cancel the event itself.
            if (button == null || button.getClickAction() == null) {
                e.setCancelled(true);
                return;
            }

            button.getClickAction().click(player, e);
        } else if (player.getOpenInventory().getBottomInventory().equals(clickedInventory)) { //Bottom Inventory
            // A bottom action takes precedence, and isBottomCancelled is consulted only when none
            // is set.
            if (menu.getBottomClickAction() != null) {
                menu.getBottomClickAction().click(player, e);
            } else if (menu.isBottomCancelled()) {
                e.setCancelled(true);
            }
        }
    }

    @EventHandler
    public void onInventoryClose(InventoryCloseEvent e) {
        Player player = (Player) e.getPlayer();

        // Removing before the close action runs means a menu registered during that action stays
        // registered.
        Menu menu = Menu.getMenus().remove(player.getUniqueId());

        if (menu == null) return;

        if (menu.getCloseAction() != null) {
            menu.getCloseAction().close(player, e);
        }
    }
}
