/*
 * Opens an unopened book when it is right-clicked. It rolls a random enchantment from the group
 * stored in the item's `book` NBT key, builds the finished book through BookController and takes
 * one unopened book from the hand used. It then adds the new book, fires EnchantRevealEvent and
 * sends the configured messages. An optional firework can burst at the player, and damage dealt by
 * any firework is cancelled.
 */
package net.dorlelio.eliteenchantments.enchantment.books.listeners;

import lombok.AllArgsConstructor;

import net.dorlelio.eliteenchantments.EliteEnchantments;
import net.dorlelio.eliteenchantments.api.EnchantRevealEvent;
import net.dorlelio.eliteenchantments.enchantment.CustomEnchant;
import net.dorlelio.eliteenchantments.enchantment.RomanNumeral;
import net.dorlelio.eliteenchantments.enchantment.books.controllers.BookController;
import net.dorlelio.eliteenchantments.pluginapi.item.ItemUtils;
import net.dorlelio.eliteenchantments.pluginapi.item.nbt.NBTItem;
import net.dorlelio.eliteenchantments.pluginapi.chat.Chat;
import net.dorlelio.eliteenchantments.utils.CompatibleHand;
import net.dorlelio.eliteenchantments.utils.Message;

import org.bukkit.Bukkit;
import org.bukkit.Color;
import org.bukkit.FireworkEffect;
import org.bukkit.Location;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Firework;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.FireworkMeta;

@AllArgsConstructor
public class BookReveal implements Listener {

    private final EliteEnchantments plugin;

    @EventHandler(priority = EventPriority.HIGHEST)
    public void onReveal(PlayerInteractEvent event){
        Player player = event.getPlayer();
        ItemStack itemStack = event.getItem();

        // Any item without the `book` NBT key and any action other than a right click leave the
        // event alone.
        if(!ItemUtils.isValid(itemStack)) return;
        if(event.getAction() != Action.RIGHT_CLICK_AIR && event.getAction() != Action.RIGHT_CLICK_BLOCK) return;
        if(!ItemUtils.hasNbt(itemStack, "book")) return;

        String key = "Unopened-Book.";

        String group = ItemUtils.getNbtString(itemStack, "book");
        BookController controller = new BookController();
        // The enchantment is rolled before the inventory check, so with a full inventory the roll
        // is discarded and the unopened book is kept.
        CustomEnchant customEnchant = controller.getRandomEnchant(group);

        // firstEmpty returns -1 when no slot is free. Returning here stops the unopened book from
        // being taken when there is no empty slot for the result.
        if (player.getInventory().firstEmpty() == -1) {
            Message.INVENTORY_FULL.msg(player);
            return;
        }

        if(plugin.items.getConfig().getBoolean(key + "firework")){
            spawnFireworks(player.getLocation());
        }

        // When `Unopened-Book.chances.defined` is true, every book gets the fixed configured
        // success percentage; otherwise the success rate is rolled from 1 to 100.
        ItemStack fullBook = (plugin.items.getConfig().getBoolean("Unopened-Book.chances.defined")) ? controller.getRandomBook(customEnchant, plugin.items.getConfig().getInt("Unopened-Book.chances.percentage")) : controller.getRandomBook(customEnchant);
        NBTItem book = new NBTItem(fullBook);
        takeActiveItem(player, CompatibleHand.getHand(event), 1);
        player.getInventory().addItem(book.getItem());
        // Level and success are read back from the book's NBT, since BookController returns only
        // the item and not the values it rolled.
        EnchantRevealEvent revealEvent = new EnchantRevealEvent(player, customEnchant.getName(), book.getInteger("enchantment_level"), book.getInteger("success"));
        Bukkit.getPluginManager().callEvent(revealEvent);
        plugin.items.getConfig().getStringList("Unopened-Book.message").forEach(s -> Chat.msg(player, s.replace("%group-color%", plugin.getGroupUtils().getGroupColor(group)).replace("%group-name%", plugin.getGroupUtils().getGroupName(group)).replace("%enchantment%", customEnchant.getDisplayName()).replace("%enchantment-level%", new RomanNumeral(book.getInteger("enchantment_level")).toString())));
    }

    @EventHandler
    public void onDamage(EntityDamageByEntityEvent event){
        // Cancels damage from every Firework entity, not only the ones spawned by this listener.
        if(event.getDamager() instanceof Firework){
            event.setCancelled(true);
        }
    }

    public void spawnFireworks(Location location){
            // The firework is detonated at once, so it bursts at the given location instead of
            // flying.
            Firework firework = (Firework) location.getWorld().spawnEntity(location, EntityType.FIREWORK);
            FireworkMeta meta = firework.getFireworkMeta();

            meta.setPower(2);
            meta.addEffect(FireworkEffect.builder().withColor(Color.WHITE).flicker(true).build());
            firework.setFireworkMeta(meta);
            firework.detonate();
    }

    /**
     * Subtracts the amount from the stack in that hand and clears the hand once nothing is left: a
     * stack of 3 becomes 2, while a stack of 1 becomes null. Any hand other than MAIN_HAND is
     * treated as the off hand.
     */
    public void takeActiveItem(Player p, CompatibleHand hand, int amount) {
        if (hand == CompatibleHand.MAIN_HAND) {
            ItemStack itemStack = p.getInventory().getItemInHand();
            int newAmount = itemStack.getAmount() - amount;
            itemStack.setAmount(newAmount);
            p.setItemInHand(newAmount > 0 ? itemStack : null);
        } else {
            ItemStack itemStack = p.getInventory().getItemInOffHand();
            int newAmount = itemStack.getAmount() - amount;
            itemStack.setAmount(newAmount);
            p.getEquipment().setItemInOffHand(newAmount > 0 ? itemStack : null);
        }
    }
}
