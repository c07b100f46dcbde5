/*
 * Launches a number of fireball projectiles from the player along the player's look direction. The
 * target is ignored and remove does nothing.
 */
package net.dorlelio.eliteenchantments.enchantment.effects.data;

import java.util.stream.IntStream;

import net.dorlelio.eliteenchantments.enchantment.effects.Effect;

import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class Fireball extends Effect {
    public Fireball() {
        super("FIREBALL", "Shoots a fireball at entity", "FIREBALL:[AMOUNT]");
    }

    @Override
    public void execute(@NotNull Player player, @Nullable LivingEntity target, String[] arguments) {
        // Launches arguments[1] fireballs from the player; each velocity is the look direction
        // scaled by 2.
        IntStream.range(0, Integer.parseInt(arguments[1])).forEachOrdered(i -> {
            // The fully qualified Bukkit type is used because this class is also named Fireball.
            org.bukkit.entity.Fireball fireball = player.launchProjectile(org.bukkit.entity.Fireball.class);
            // All fireballs in one call read the same look direction, so they travel together. An
            // amount of zero or less gives an empty range and launches nothing.
            fireball.setVelocity(player.getLocation().getDirection().multiply(2));
        });
    }

    @Override
    public void remove(@NotNull Player player, @Nullable LivingEntity target, String[] arguments) {
    }
}
