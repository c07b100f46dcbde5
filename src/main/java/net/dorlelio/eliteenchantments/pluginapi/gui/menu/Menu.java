package net.dorlelio.eliteenchantments.pluginapi.gui.menu;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.dorlelio.eliteenchantments.pluginapi.gui.menu.actions.BottomClickAction;
import net.dorlelio.eliteenchantments.pluginapi.gui.menu.actions.CloseAction;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;

/**
 * Base of the menus. BukkitMenuListener finds a player's menu in getMenus() by the player's UUID
 * and hands clicks to its buttons; subclasses fill the buttons and set the actions.
 */
public class Menu {

    private static final Map<UUID, Menu> menus = new HashMap<>();

    /**
     * Title and size of the inventory a subclass opens.
     */
    protected final String title;
    protected final int size;
    private final Map<Integer, Button> buttons = new HashMap<>();

    /**
     * Runs for clicks in the player's own inventory; when null, isBottomCancelled decides.
     */
    protected BottomClickAction bottomClickAction;
    protected boolean bottomCancelled = true;
    protected CloseAction closeAction;

    public Menu(String title, int size) {
        this.title = title;
        this.size = size;
    }

    /**
     * Draws every button's item into the player's open top inventory.
     */
    public void update(Player player) {
        Inventory topInv = player.getOpenInventory().getTopInventory();
        buttons.forEach((slot, button) -> topInv.setItem(slot, button.getItemStack()));
    }

    /**
     * The live slot-to-button map.
     */
    public Map<Integer, Button> getButtonListeners() {
        return buttons;
    }

    public Button getButton(int slot) {
        return buttons.get(slot);
    }

    public BottomClickAction getBottomClickAction() {
        return bottomClickAction;
    }

    public boolean isBottomCancelled() {
        return bottomCancelled;
    }

    public CloseAction getCloseAction() {
        return closeAction;
    }

    /**
     * The menu each player has open, by the player's UUID.
     */
    public static Map<UUID, Menu> getMenus() {
        return menus;
    }
}
