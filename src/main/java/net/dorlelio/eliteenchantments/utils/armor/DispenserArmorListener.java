package net.dorlelio.eliteenchantments.utils.armor;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockDispenseArmorEvent;

/**
 * Fires ArmorEquipEvent when a dispenser puts armour on a player. A dispenser only fills an empty
 * slot, so there is no old piece. Cancelling the ArmorEquipEvent cancels the dispense.
 */
public class DispenserArmorListener implements Listener {

    @EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = true)
    public void onDispenseArmor(BlockDispenseArmorEvent e) {
        if (!(e.getTargetEntity() instanceof Player)) return;

        ArmorEquipEvent equipEvent = new ArmorEquipEvent((Player) e.getTargetEntity(), null, e.getItem());
        Bukkit.getPluginManager().callEvent(equipEvent);
        if (equipEvent.isCancelled()) e.setCancelled(true);
    }
}
