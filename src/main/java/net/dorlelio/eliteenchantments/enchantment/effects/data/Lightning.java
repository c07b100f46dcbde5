/*
 * Strikes lightning at the wielder or the target, as a real strike or only as a visual effect,
 * chosen by the two arguments after the effect name; remove does nothing.
 */
package net.dorlelio.eliteenchantments.enchantment.effects.data;

import net.dorlelio.eliteenchantments.enchantment.effects.Effect;

import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class Lightning extends Effect {

    public Lightning() {
        super("LIGHTNING", "Strike lightning at a player", "LIGHTNING:[PLAYER/TARGET]:[EFFECT/REAL]");
    }

    @Override
    public void execute(@NotNull Player player, @Nullable LivingEntity target, String[] args) {
        // Only "player", in any case, picks the player; any other value, TARGET included, strikes
        // the target, and nothing strikes when there is none.
        if (args[1].equalsIgnoreCase("player")) {
            // Only REAL, in any case, calls strikeLightning, which makes a real strike that can do
            // damage. EFFECT or any other value calls strikeLightningEffect, which shows only the
            // flash and sound.
            if (args[2].equalsIgnoreCase("REAL")) {
                player.getLocation().getWorld().strikeLightning(player.getLocation());
            } else {
                player.getLocation().getWorld().strikeLightningEffect(player.getLocation());
            }
        } else if (target != null) {
            if (args[2].equalsIgnoreCase("REAL")) {
                target.getLocation().getWorld().strikeLightning(target.getLocation());
            } else {
                target.getLocation().getWorld().strikeLightningEffect(target.getLocation());
            }
        }

    }

    @Override
    public void remove(@NotNull Player player, @Nullable LivingEntity target, String[] args) {

    }
}
