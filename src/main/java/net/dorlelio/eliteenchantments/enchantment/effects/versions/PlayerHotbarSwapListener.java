package net.dorlelio.eliteenchantments.enchantment.effects.versions;

import java.util.HashMap;
import java.util.UUID;

import net.dorlelio.eliteenchantments.enchantment.effects.enums.EffectType;
import net.dorlelio.eliteenchantments.enchantment.effects.listeners.EffectEvents;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerSwapHandItemsEvent;
import org.bukkit.inventory.ItemStack;

/**
 * 1.9+ only: swapping the main- and off-hand items changes the held item without a hotbar change,
 * so HELD enchants are stopped and started here as EffectEvents.onHold does for the hotbar.
 */
public class PlayerHotbarSwapListener implements Listener {

    private final EffectEvents effectEvents = new EffectEvents();

    /**
     * Runs after other plug-ins could cancel the swap, and not at all when it is cancelled, so the
     * applied effects follow the item actually held.
     */
    @EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = true)
    public void onSwap(PlayerSwapHandItemsEvent event) {
        Player player = event.getPlayer();
        HashMap<UUID, Integer> heldPlayers = EffectEvents.getHeldPlayers();

        // The item leaving the main hand is the one going to the off hand.
        ItemStack oldStack = event.getOffHandItem();
        if (heldPlayers.containsKey(player.getUniqueId()) && oldStack != null && oldStack.getType() != Material.AIR) {
            effectEvents.stopEnchantment(oldStack, player, null, EffectType.HELD);
            heldPlayers.remove(player.getUniqueId());
        }

        ItemStack newStack = event.getMainHandItem();
        if (newStack != null && newStack.getType() != Material.AIR && effectEvents.hasEffect(newStack, EffectType.HELD)) {
            effectEvents.runEnchantment(newStack, player, null, EffectType.HELD);
            heldPlayers.put(player.getUniqueId(), player.getInventory().getHeldItemSlot());
        }
    }
}
