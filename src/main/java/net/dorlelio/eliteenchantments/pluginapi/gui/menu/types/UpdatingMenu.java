/*
 * Menu subtype whose subclasses implement onUpdate(player, ticks), and whose update copies every
 * button's item into the player's open top inventory. closeMenuSuppressError sets a closing flag
 * before closing the inventory, and update skips redrawing once that flag is set.
 */
package net.dorlelio.eliteenchantments.pluginapi.gui.menu.types;

import net.dorlelio.eliteenchantments.pluginapi.gui.menu.Menu;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;

public abstract class UpdatingMenu extends Menu {

    /**
     * Nothing in this class resets it, so after closeMenuSuppressError this instance never redraws
     * again.
     */
    private boolean closing = false;

    public UpdatingMenu(String title, int size) {
        super(title, size);
    }

    public abstract void onUpdate(Player player, long ticks);

    /**
     * {@inheritDoc}
     */
    @Override
    public void update(Player player) {
        Inventory topInv = player.getOpenInventory().getTopInventory();

        if (!closing) {
            getButtonListeners().forEach((slot, button) ->
                    topInv.setItem(slot, button.getItemStack()));
        }
    }

    public void closeMenuSuppressError(Player player) {
        closing = true;
        player.closeInventory();
    }

    public boolean isClosing() {
        return closing;
    }
}
