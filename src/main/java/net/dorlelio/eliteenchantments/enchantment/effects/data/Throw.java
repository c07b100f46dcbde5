/*
 * Pushes either the player or the target by adding a configured vector to its current velocity. A
 * thrown player is marked in a shared static list, so the listener in this class cancels the next
 * fall damage it takes.
 */
package net.dorlelio.eliteenchantments.enchantment.effects.data;

import com.google.common.collect.Lists;

import java.util.List;
import java.util.UUID;

import net.dorlelio.eliteenchantments.enchantment.effects.Effect;

import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.util.Vector;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class Throw extends Effect implements Listener {
    public Throw() {
        super("THROW", "Throw player/entity away", "THROW:[x]:[y]:[z]:[Player/Entity]");
    }

    private static List<UUID> fallNegate = Lists.newArrayList();

    @Override
    public void execute(@NotNull Player player, @Nullable LivingEntity target, String[] arguments) {
        // Arguments follow THROW:x:y:z:who, so index 0 is the effect name; THROW:0:2:0:player adds
        // an upward push of 2 on top of the player's existing velocity.
        int x = Integer.parseInt(arguments[1]);
        int y = Integer.parseInt(arguments[2]);
        int z = Integer.parseInt(arguments[3]);

        if (arguments[4].equalsIgnoreCase("player")) {
            player.setVelocity(player.getVelocity().add(new Vector(x, y, z)));

            fallNegate.add(player.getUniqueId());
        } else {
            // Any value other than player selects the target; with no target nothing moves and no
            // fall mark is set.
            if (target == null) {
                return;
            }

            target.setVelocity(target.getVelocity().add(new Vector(x, y, z)));
        }
    }

    @Override
    public void remove(@NotNull Player player, @Nullable LivingEntity target, String[] arguments) {

    }

    @EventHandler
    public void onFall(EntityDamageEvent event) {
        // Only FALL damage consumes the mark, every occurrence of it; other damage leaves it in
        // place.
        if (fallNegate.contains(event.getEntity().getUniqueId()) && event.getCause() == EntityDamageEvent.DamageCause.FALL) {
            event.setCancelled(true);
            fallNegate.removeIf(event.getEntity().getUniqueId()::equals);
        }
    }
}
