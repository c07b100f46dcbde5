/*
 * Rains arrows onto the hit target, spawning them 3 blocks above its location.
 */
package net.dorlelio.eliteenchantments.enchantment.effects.data;

import java.util.stream.IntStream;

import net.dorlelio.eliteenchantments.enchantment.effects.Effect;

import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.util.Vector;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class SpawnArrows extends Effect {

    public SpawnArrows() {
        super("SPAWN_ARROWS", "Spawns arrows on top of player", "SPAWN_ARROWS:[AMOUNT]");
    }

    @Override
    public void execute(@NotNull Player player, @Nullable LivingEntity target, String[] arguments) {
        if (target == null)
            return;

        // arguments[1] sets the count. Zero or a negative value gives an empty range and no
        // arrows.
        IntStream.range(0, Integer.parseInt(arguments[1])).forEachOrdered(i -> {
            // The direction has y -1 with near-zero x and z, so the arrows head straight down. 3
            // is the speed and 8 the spread passed to spawnArrow.
            target.getLocation().getWorld().spawnArrow(target.getLocation().clone().add(0, 3, 0), new Vector(-6.117159575454935e-17, -1, -2.726780060188892e-18), 3, 8);
        });
    }

    @Override
    public void remove(@NotNull Player player, @Nullable LivingEntity target, String[] arguments) {

    }
}
