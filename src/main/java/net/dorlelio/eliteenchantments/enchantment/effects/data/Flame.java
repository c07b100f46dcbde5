/*
 * Sets either the wielder or the target on fire for a number of seconds given in arguments[1],
 * with arguments[2] choosing who burns. remove does nothing.
 */
package net.dorlelio.eliteenchantments.enchantment.effects.data;

import net.dorlelio.eliteenchantments.enchantment.effects.Effect;

import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class Flame extends Effect {
    public Flame() {
        super("FLAME", "Sets entity on fire for a number of seconds", "FLAME:[SECONDS]:[PLAYER/TARGET]");
    }

    @Override
    public void execute(@NotNull Player player, @Nullable LivingEntity target, String[] arguments) {
        // Converts seconds to ticks at 20 per second, so 3 gives 60 fire ticks.
        int fireTime = Integer.parseInt(arguments[1]) * 20;
        // "player" in any case burns the wielder; otherwise the target burns, and nothing happens
        // without one.
        if(arguments[2].equalsIgnoreCase("player")) {
            player.setFireTicks(fireTime);
        }else {
            if(target == null) return;
            target.setFireTicks(fireTime);
        }
    }

    @Override
    public void remove(@NotNull Player player, @Nullable LivingEntity target, String[] arguments) {
    }

}
