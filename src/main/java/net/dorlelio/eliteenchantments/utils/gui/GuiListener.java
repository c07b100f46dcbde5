/*
 * Routes Bukkit inventory events to the Gui whose inventory equals the event's, searching every
 * entry of Gui.getGuis(). Clicks are cancelled and then handed to that slot's ClickAction, and
 * closes go to the Gui's CloseAction. Events on inventories that belong to no Gui are left
 * untouched.
 */
package net.dorlelio.eliteenchantments.utils.gui;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;

public class GuiListener implements Listener {

    @EventHandler
    public void onInventoryClick(InventoryClickEvent e) {
        Player p = (Player) e.getWhoClicked();
        Inventory inventory = e.getInventory();
        // Raw slots number the top inventory first and the player's own inventory after it, so a
        // click in either part gets a distinct index to look up.
        int slot = e.getRawSlot();

        if (Gui.getGuis().stream().noneMatch(gui -> gui.getInventory().equals(inventory))) return;
        Gui gui = Gui.getGuis().stream().filter(gui1 -> gui1.getInventory().equals(inventory)).findAny().get();
        // Cancelled before any action runs, so items can't be moved in a Gui even from slots
        // without an action.
        e.setCancelled(true);

        ClickAction clickAction = gui.getClickAction(slot);
        if(clickAction == null) return;

        clickAction.click(p, e);
    }

    @EventHandler
    public void onInventoryClose(InventoryCloseEvent e) {
        Player p = (Player) e.getPlayer();
        Inventory inventory = e.getInventory();

        if (Gui.getGuis().stream().noneMatch(gui -> gui.getInventory().equals(inventory))) return;
        Gui gui = Gui.getGuis().stream().filter(gui1 -> gui1.getInventory().equals(inventory)).findAny().get();

        CloseAction action = gui.getCloseAction();
        if(action == null) return;

        action.close(p, e);

    }
}
