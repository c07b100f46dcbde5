/*
 * Spawns the number of primed TNT entities given as the first argument, all at the player's
 * current location.
 */
package net.dorlelio.eliteenchantments.enchantment.effects.data;

import java.util.stream.IntStream;

import net.dorlelio.eliteenchantments.enchantment.effects.Effect;

import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class Tnt extends Effect {
    public Tnt() {
        super("TNT", "Spawn a number of TNT at player's location", "TNT:[AMOUNT]");
    }

    @Override
    public void execute(@NotNull Player player, @Nullable LivingEntity target, String[] arguments) {
        // range(0, n) runs n times, so TNT:3 spawns three; zero or a negative count spawns none,
        // and a non-number throws NumberFormatException.
        IntStream.range(0, Integer.parseInt(arguments[1])).forEachOrdered(i -> {
            player.getWorld().spawnEntity(player.getLocation(), EntityType.PRIMED_TNT);
        });
    }

    @Override
    public void remove(@NotNull Player player, @Nullable LivingEntity target, String[] arguments) {

    }
}
