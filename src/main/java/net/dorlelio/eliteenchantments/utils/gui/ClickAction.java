/*
 * Callback that GuiListener runs when a player clicks a slot that has an action.
 */
package net.dorlelio.eliteenchantments.utils.gui;

import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;

public interface ClickAction {

    void click(Player p, InventoryClickEvent e);

}
