package net.dorlelio.eliteenchantments.utils.gui;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.dorlelio.eliteenchantments.pluginapi.chat.Chat;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

/**
 * A chest inventory whose slots each run a click action. GuiListener finds the Gui of a clicked
 * inventory through getGuis(), cancels the click and runs the slot's action.
 */
public class Gui {

    private static final List<Gui> guis = new ArrayList<>();

    private final Inventory inventory;
    private final Map<Integer, ClickAction> clickActions = new HashMap<>();
    private CloseAction closeAction;

    /**
     * The title is colour-translated; rows are chest rows of 9 slots.
     */
    public Gui(String title, int rows) {
        this.inventory = Bukkit.createInventory(null, rows * 9, Chat.color(title));
        guis.add(this);
    }

    /**
     * Puts the item in the first empty slot.
     */
    public void addItem(ItemStack itemStack, ClickAction action) {
        setItem(inventory.firstEmpty(), itemStack, action);
    }

    public void setItem(int slot, ItemStack itemStack, ClickAction action) {
        inventory.setItem(slot, itemStack);
        clickActions.put(slot, action);
    }

    /**
     * Guis nobody is looking at any more are forgotten first, so the list does not grow with
     * every Gui ever opened.
     */
    public void open(Player player) {
        guis.removeIf(gui -> gui != this && gui.getInventory().getViewers().isEmpty());
        player.openInventory(inventory);
    }

    public Inventory getInventory() {
        return inventory;
    }

    public static Collection<Gui> getGuis() {
        return guis;
    }

    public ClickAction getClickAction(int slot) {
        return clickActions.get(slot);
    }

    public CloseAction getCloseAction() {
        return closeAction;
    }
}
