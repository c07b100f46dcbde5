/*
 * Multiplies the item a player reels in while fishing. execute stores a long multiplier per player
 * in fishingPlayers and adds the UUID to constantFishers when the constant flag is true. onFish
 * replaces the caught item entity with a scaled stack. It then clears the player's multiplier
 * unless the player is in constantFishers. remove clears both collections for the player.
 */
package net.dorlelio.eliteenchantments.enchantment.effects.data;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import net.dorlelio.eliteenchantments.enchantment.effects.Effect;

import org.bukkit.entity.Item;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerFishEvent;
import org.bukkit.inventory.ItemStack;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class Fish extends Effect implements Listener {
    public Fish() {
        super("FISH", "Increase the amount of fish/item you get while fishing", "FISH:[MULTIPLIER]:[CONSTANT]");
    }

    /**
     * Maps a player's UUID to the multiplier for their next catches, and both static collections
     * are shared by all instances.
     */
    private static HashMap<UUID, Long> fishingPlayers = Maps.newHashMap();
    private static List<UUID> constantFishers = Lists.newArrayList();

    @Override
    public void execute(@NotNull Player player, @Nullable LivingEntity target, String[] arguments) {
        long multiplier = Long.parseLong(arguments[1]);
        // Boolean.parseBoolean yields true only for "true" in any case, and any other text makes a
        // one-shot multiplier.
        boolean constant = Boolean.parseBoolean(arguments[2]);
        fishingPlayers.put(player.getUniqueId(), multiplier);
        if(constant) {
            // Repeated constant calls add the UUID again, and remove() drops every occurrence.
            constantFishers.add(player.getUniqueId());
        }
    }

    @Override
    public void remove(@NotNull Player player, @Nullable LivingEntity target, String[] arguments) {
        if(fishingPlayers.containsKey(player.getUniqueId())) {
            fishingPlayers.remove(player.getUniqueId());
            constantFishers.removeIf(player.getUniqueId()::equals);
        }
    }

    @EventHandler
    public void onFish(PlayerFishEvent event) {
        Player player = event.getPlayer();
        // This check runs before the state check, so casting or reeling in nothing keeps the
        // multiplier.
        if (!fishingPlayers.containsKey(player.getUniqueId())) return;
        long multiplier = fishingPlayers.get(player.getUniqueId());
        // Only a caught item entity qualifies, and other states or caught entities leave vanilla
        // behaviour untouched.
        if(event.getState() != PlayerFishEvent.State.CAUGHT_FISH || !(event.getCaught() instanceof Item)) return;
        ItemStack itemStack = ((Item)event.getCaught()).getItemStack();
        // The caught item entity is removed, so only the stack given below reaches the player.
        event.getCaught().remove();
        // Math.toIntExact throws ArithmeticException if the product overflows an int. Three fish
        // at multiplier 2 give 6.
        itemStack.setAmount(Math.toIntExact(itemStack.getAmount() * multiplier));
        // firstEmpty returns -1 for a full inventory, and then the stack is dropped at the
        // player's feet instead.
        if(player.getInventory().firstEmpty() == -1) {
            player.getLocation().getWorld().dropItem(player.getLocation(), itemStack);
        }else {
            player.getInventory().addItem(itemStack);
        }

        // A one-shot multiplier is used up by this catch, while constant fishers keep theirs until
        // remove.
        if(!constantFishers.contains(player.getUniqueId())) {
            fishingPlayers.remove(player.getUniqueId());
        }
    }
}
