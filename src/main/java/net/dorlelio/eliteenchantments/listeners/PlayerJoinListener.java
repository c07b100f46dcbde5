package net.dorlelio.eliteenchantments.listeners;

import net.dorlelio.eliteenchantments.enchantment.effects.enums.EffectType;
import net.dorlelio.eliteenchantments.enchantment.effects.listeners.EffectEvents;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.ItemStack;

/**
 * Starts the PASSIVE effects of the armour a player wears when joining, as putting it on would.
 */
public class PlayerJoinListener implements Listener {

    @EventHandler
    public void onJoin(PlayerJoinEvent event) {
        Player player = event.getPlayer();
        EffectEvents effectEvents = new EffectEvents();

        for (ItemStack itemStack : player.getInventory().getArmorContents()) {
            // An empty slot is skipped; runEnchantment would read the whole player instead.
            if (itemStack == null || itemStack.getType() == Material.AIR) continue;
            effectEvents.runEnchantment(itemStack, player, null, EffectType.PASSIVE);
        }
    }
}
