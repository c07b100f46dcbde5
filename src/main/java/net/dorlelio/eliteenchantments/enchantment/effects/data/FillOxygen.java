/*
 * Refills the player's remaining air to the player's own maximum when run. It reads no arguments,
 * ignores the target, and remove does nothing.
 */
package net.dorlelio.eliteenchantments.enchantment.effects.data;

import net.dorlelio.eliteenchantments.enchantment.effects.Effect;

import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class FillOxygen extends Effect {
    public FillOxygen() {
        super("FILL_OXYGEN", "Sets player's oxygen to full", "FILL_OXYGEN");
    }

    @Override
    public void execute(@NotNull Player player, @Nullable LivingEntity target, String[] arguments) {
        // The maximum is read on each call, so a changed air capacity is respected.
        player.setRemainingAir(player.getMaximumAir());
    }

    @Override
    public void remove(@NotNull Player player, @Nullable LivingEntity target, String[] arguments) {
    }

}
