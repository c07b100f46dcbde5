/*
 * Cancels MAGIC and POISON damage to players whose UUID is in immuneMap. execute adds the player
 * with the given arguments, and remove deletes the entry. onDamage checks only whether the key is
 * present.
 */
package net.dorlelio.eliteenchantments.enchantment.effects.data;

import com.google.common.collect.Maps;

import java.util.HashMap;
import java.util.UUID;

import net.dorlelio.eliteenchantments.enchantment.effects.Effect;

import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class Immune extends Effect implements Listener {
    /**
     * Shared static map from a player's UUID to the arguments array passed to execute.
     */
    public static HashMap<UUID, String[]> immuneMap = Maps.newHashMap();

    public Immune() {
        super("IMMUNE", "Become immune to magic and poison damage", "IMMUNITY");
    }

    @Override
    public void execute(@NotNull Player player, @Nullable LivingEntity target, String[] arguments) {
        immuneMap.put(player.getUniqueId(), arguments);
    }

    @Override
    public void remove(@NotNull Player player, @Nullable LivingEntity target, String[] arguments) {
        immuneMap.remove(player.getUniqueId());
    }

    @EventHandler
    public void onDamage(EntityDamageEvent event) {
        if(!(event.getEntity() instanceof Player)) return;
        Player player = (Player) event.getEntity();
        // Players without an entry take all damage normally.
        if(!immuneMap.containsKey(player.getUniqueId())) return;
        // Every other cause passes through, such as FALL or ENTITY_ATTACK.
        if(event.getCause() != EntityDamageEvent.DamageCause.MAGIC && event.getCause() != EntityDamageEvent.DamageCause.POISON) return;
        // Cancelling the event means none of this damage is applied.
        event.setCancelled(true);
    }
}
