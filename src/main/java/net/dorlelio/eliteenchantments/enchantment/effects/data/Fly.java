/*
 * Grants the player flight and starts them flying on execute. remove stops the flight and revokes
 * it, and neither method uses the target or the arguments.
 */
package net.dorlelio.eliteenchantments.enchantment.effects.data;

import net.dorlelio.eliteenchantments.enchantment.effects.Effect;

import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class Fly extends Effect {
    public Fly() {
        super("FLY", "Toggle a player's fly mode", "FLY");
    }

    @Override
    public void execute(@NotNull Player player, @Nullable LivingEntity target, String[] arguments) {
        // Allowing flight must come first, because Bukkit rejects setFlying(true) for a player
        // without it.
        player.setAllowFlight(true);
        player.setFlying(true);
    }

    @Override
    public void remove(@NotNull Player player, @Nullable LivingEntity target, String[] arguments) {
        // Flying is stopped before permission is withdrawn, which is the reverse of execute.
        player.setFlying(false);
        player.setAllowFlight(false);
    }

}
