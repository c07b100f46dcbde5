/*
 * Callback a menu holds, which BukkitMenuListener runs once the player's menu has been
 * unregistered on inventory close.
 */
package net.dorlelio.eliteenchantments.pluginapi.gui.menu.actions;

import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryCloseEvent;

public interface CloseAction {

    public void close(Player whoClosed, InventoryCloseEvent closeEvent);
}
