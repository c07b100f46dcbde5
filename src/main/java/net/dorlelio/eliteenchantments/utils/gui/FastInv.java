package net.dorlelio.eliteenchantments.utils.gui;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;

/**
 * An inventory that is its own holder, with click handlers per slot and for the whole view, and
 * close handlers. Every click while it is open is cancelled unless a handler lets it through with
 * setCancelled(false). Slot handlers see clicks on their slot of this inventory; view handlers
 * see every click, in either inventory of the view.
 */
public class FastInv implements InventoryHolder {

    private final Inventory inventory;
    private final Map<Integer, Consumer<FastInvClickEvent>> itemHandlers = new HashMap<>();
    private final List<Consumer<FastInvClickEvent>> clickHandlers = new ArrayList<>();
    private final List<Consumer<FastInvCloseEvent>> closeHandlers = new ArrayList<>();

    /**
     * Registers the listener that drives every FastInv. Called once, when the plug-in enables.
     */
    public static void init(Plugin plugin) {
        Bukkit.getPluginManager().registerEvents(new FastInvListener(), plugin);
    }

    public FastInv(int size, String title) {
        this.inventory = Bukkit.createInventory(this, size, title);
    }

    /**
     * Sets the item with no handler; a handler the slot had is dropped.
     */
    public void addItem(int slot, ItemStack itemStack) {
        addItem(slot, itemStack, null);
    }

    public void addItem(int slot, ItemStack itemStack, Consumer<FastInvClickEvent> handler) {
        inventory.setItem(slot, itemStack);
        if (handler == null) itemHandlers.remove(slot);
        else itemHandlers.put(slot, handler);
    }

    /**
     * Empties the slot and drops its handler.
     */
    public void clear(int slot) {
        inventory.clear(slot);
        itemHandlers.remove(slot);
    }

    public void onClick(Consumer<FastInvClickEvent> handler) {
        clickHandlers.add(handler);
    }

    public void onClose(Consumer<FastInvCloseEvent> handler) {
        closeHandlers.add(handler);
    }

    public void open(Player player) {
        player.openInventory(inventory);
    }

    @Override
    public Inventory getInventory() {
        return inventory;
    }

    /**
     * A click in a view whose top inventory is a FastInv.
     */
    public static class FastInvClickEvent {

        private final InventoryClickEvent event;

        public FastInvClickEvent(InventoryClickEvent event) {
            this.event = event;
        }

        public InventoryClickEvent getEvent() {
            return event;
        }

        public void setCancelled(boolean cancelled) {
            event.setCancelled(cancelled);
        }

        /**
         * The item in the clicked slot.
         */
        public ItemStack getItem() {
            return event.getCurrentItem();
        }

        public Player getPlayer() {
            return (Player) event.getWhoClicked();
        }
    }

    /**
     * The closing of a FastInv.
     */
    public static class FastInvCloseEvent {

        private final InventoryCloseEvent event;

        public FastInvCloseEvent(InventoryCloseEvent event) {
            this.event = event;
        }

        public InventoryCloseEvent getEvent() {
            return event;
        }
    }

    private static class FastInvListener implements Listener {

        @EventHandler
        public void onClick(InventoryClickEvent e) {
            if (!(e.getInventory().getHolder() instanceof FastInv) || !(e.getWhoClicked() instanceof Player)) return;
            FastInv inv = (FastInv) e.getInventory().getHolder();

            e.setCancelled(true);
            FastInvClickEvent clickEvent = new FastInvClickEvent(e);

            // Raw slots below the top inventory's size are its own slots.
            Consumer<FastInvClickEvent> handler = e.getRawSlot() < inv.getInventory().getSize() ? inv.itemHandlers.get(e.getRawSlot()) : null;
            if (handler != null) handler.accept(clickEvent);

            inv.clickHandlers.forEach(clickHandler -> clickHandler.accept(clickEvent));
        }

        @EventHandler
        public void onClose(InventoryCloseEvent e) {
            if (!(e.getInventory().getHolder() instanceof FastInv)) return;
            FastInv inv = (FastInv) e.getInventory().getHolder();

            FastInvCloseEvent closeEvent = new FastInvCloseEvent(e);
            inv.closeHandlers.forEach(closeHandler -> closeHandler.accept(closeEvent));
        }
    }
}
