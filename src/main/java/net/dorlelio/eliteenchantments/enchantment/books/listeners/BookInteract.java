/*
 * Sends the ENCHANTMENT__RIGHT_CLICK message to a player who right-clicks, in the air or on a
 * block, while holding an item that passes ItemUtils.isValid and carries an "enchantment" NBT key;
 * the event itself is left uncancelled, so the click still does whatever it normally would.
 */
package net.dorlelio.eliteenchantments.enchantment.books.listeners;

import net.dorlelio.eliteenchantments.pluginapi.item.ItemUtils;
import net.dorlelio.eliteenchantments.utils.Message;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;

/**
 * Right-clicking an enchantment book explains how to apply it (drag and drop, see BookApply).
 */
public class BookInteract implements Listener {

    @EventHandler
    public void onInteract(PlayerInteractEvent event) {
        if (event.getAction() != Action.RIGHT_CLICK_AIR && event.getAction() != Action.RIGHT_CLICK_BLOCK) return;
        if (!ItemUtils.isValid(event.getItem()) || !ItemUtils.hasNbt(event.getItem(), "enchantment")) return;

        Message.ENCHANTMENT__RIGHT_CLICK.msg(event.getPlayer());
    }
}
