/*
 * Callback a menu holds for clicks in the bottom inventory of its open view; BukkitMenuListener
 * calls it with the clicking player and the event.
 */
package net.dorlelio.eliteenchantments.pluginapi.gui.menu.actions;

import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;

public interface BottomClickAction {

    public void click(Player whoClicked, InventoryClickEvent clickEvent);
}
