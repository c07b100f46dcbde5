package net.dorlelio.eliteenchantments.utils.armor;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

/**
 * Fires ArmorEquipEvent when armour goes on or off through the player's inventory: a click (or
 * hotbar key) on an armour slot, a shift-click out of one, or a shift-click of a piece into its
 * empty slot. Cancelling the ArmorEquipEvent cancels the click.
 */
public class ArmorListener implements Listener {

    /**
     * Runs late and skips clicks already cancelled, so it sees only clicks that will happen.
     */
    @EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = true)
    public void onInventoryClick(InventoryClickEvent e) {
        if (!(e.getWhoClicked() instanceof Player)) return;
        if (!(e.getClickedInventory() instanceof PlayerInventory)) return;
        Player player = (Player) e.getWhoClicked();
        PlayerInventory inventory = player.getInventory();

        ItemStack oldPiece;
        ItemStack newPiece;
        if (e.getSlotType() == InventoryType.SlotType.ARMOR) {
            ArmorType type = ArmorType.matchSlot(e.getSlot());
            oldPiece = e.getCurrentItem();
            if (e.isShiftClick()) {
                // Taken off into the inventory, which needs room for it.
                if (inventory.firstEmpty() == -1) return;
                newPiece = null;
            } else if (e.getClick() == ClickType.NUMBER_KEY) {
                newPiece = inventory.getItem(e.getHotbarButton());
            } else {
                newPiece = e.getCursor();
            }
            // The game only lets a piece of the slot's own type in.
            if (!isAir(newPiece) && ArmorType.matchType(newPiece) != type) return;
        } else if (e.isShiftClick() && e.getView().getTopInventory().getType() == InventoryType.CRAFTING) {
            // Only in the player's own inventory view does a shift-click put armour on.
            ArmorType type = ArmorType.matchType(e.getCurrentItem());
            if (type == null || !isAir(type.getItem(inventory))) return;
            oldPiece = null;
            newPiece = e.getCurrentItem();
        } else {
            return;
        }
        if (isAir(oldPiece) && isAir(newPiece)) return;

        ArmorEquipEvent equipEvent = new ArmorEquipEvent(player, isAir(oldPiece) ? null : oldPiece, isAir(newPiece) ? null : newPiece);
        Bukkit.getPluginManager().callEvent(equipEvent);
        if (equipEvent.isCancelled()) e.setCancelled(true);
    }

    private static boolean isAir(ItemStack itemStack) {
        return itemStack == null || itemStack.getType() == Material.AIR;
    }
}
