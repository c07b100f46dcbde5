/*
 * Callback that GuiListener runs when a player closes a Gui inventory that has one set.
 */
package net.dorlelio.eliteenchantments.utils.gui;

import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryCloseEvent;

public interface CloseAction {

    void close(Player p, InventoryCloseEvent e);

}
