package net.dorlelio.eliteenchantments.listeners;

import net.dorlelio.eliteenchantments.utils.armor.ArmorEquipEvent;
import net.dorlelio.eliteenchantments.utils.armor.ArmorType;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

/**
 * A right click with an armour piece in the main hand puts it on, swapping it with the piece worn
 * in that slot, and fires ArmorEquipEvent. The game's own equip is cancelled, as it would only
 * fill an empty slot.
 */
public class ArmorSwitchListener implements Listener {

    @EventHandler
    public void onRightClick(PlayerInteractEvent event) {
        if (event.getAction() != Action.RIGHT_CLICK_AIR && event.getAction() != Action.RIGHT_CLICK_BLOCK) return;
        if (event.getHand() == EquipmentSlot.OFF_HAND) return;

        Player player = event.getPlayer();
        PlayerInventory inventory = player.getInventory();
        ItemStack hand = inventory.getItemInMainHand();
        ArmorType type = ArmorType.matchType(hand);
        if (type == null) return;

        event.setCancelled(true);
        ItemStack worn = type.getItem(inventory);
        ArmorEquipEvent equipEvent = new ArmorEquipEvent(player, worn, hand);
        Bukkit.getPluginManager().callEvent(equipEvent);
        if (equipEvent.isCancelled()) return;

        type.setItem(inventory, hand);
        inventory.setItemInMainHand(worn);
    }
}
