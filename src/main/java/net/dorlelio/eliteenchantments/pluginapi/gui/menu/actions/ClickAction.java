/*
 * Callback a menu button holds, which BukkitMenuListener runs when its slot in the menu's top
 * inventory is clicked.
 */
package net.dorlelio.eliteenchantments.pluginapi.gui.menu.actions;

import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;

public interface ClickAction {

    void click(Player whoClicked, InventoryClickEvent clickEvent);
}
