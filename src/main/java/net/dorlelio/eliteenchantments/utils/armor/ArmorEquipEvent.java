package net.dorlelio.eliteenchantments.utils.armor;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.HandlerList;
import org.bukkit.event.player.PlayerEvent;
import org.bukkit.inventory.ItemStack;

/**
 * Fired when a player puts an armour piece on, takes one off, or swaps one for another. Either
 * piece may be null or air. Cancelling it keeps the worn armour as it was.
 */
public class ArmorEquipEvent extends PlayerEvent implements Cancellable {

    private static final HandlerList handlers = new HandlerList();

    private final ItemStack oldArmorPiece;
    private final ItemStack newArmorPiece;
    private boolean cancelled;

    public ArmorEquipEvent(Player player, ItemStack oldArmorPiece, ItemStack newArmorPiece) {
        super(player);
        this.oldArmorPiece = oldArmorPiece;
        this.newArmorPiece = newArmorPiece;
    }

    /**
     * The piece that was worn before, taken off by this change.
     */
    public ItemStack getOldArmorPiece() {
        return oldArmorPiece;
    }

    /**
     * The piece being put on.
     */
    public ItemStack getNewArmorPiece() {
        return newArmorPiece;
    }

    @Override
    public boolean isCancelled() {
        return cancelled;
    }

    @Override
    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }

    @Override
    public HandlerList getHandlers() {
        return handlers;
    }

    public static HandlerList getHandlerList() {
        return handlers;
    }
}
