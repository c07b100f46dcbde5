/*
 * Adds a fixed 0.25 damage to the target when it stands less than two blocks from the player.
 * remove does nothing.
 */
package net.dorlelio.eliteenchantments.enchantment.effects.data;

import net.dorlelio.eliteenchantments.enchantment.effects.Effect;

import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class DamageDistance extends Effect {

    public DamageDistance() {
        super("DAMAGE_DISTANCE", "Increase damage depending on distance", "DAMAGE_DISTANCE");
    }

    @Override
    public void execute(@NotNull Player player, @Nullable LivingEntity target, String[] arguments) {
        if (target == null)
            return;

        // distance is the straight-line distance between the two locations, and it throws
        // IllegalArgumentException when they are in different worlds. At 1.5 blocks the target
        // takes 0.25 damage; at 2 or more it takes nothing.
        if (player.getLocation().distance(target.getLocation()) < 2)
            target.damage(0.25);
    }

    @Override
    public void remove(@NotNull Player player, @Nullable LivingEntity target, String[] arguments) {
    }
}
