/*
 * Shows a ParticleEffect at the wielder's location, or, for the name bleed, a block-break style
 * effect at the target. remove runs the same steps as execute, so it shows the particles again.
 */
package net.dorlelio.eliteenchantments.enchantment.effects.data;

import net.dorlelio.eliteenchantments.enchantment.effects.Effect;
import xyz.xenondevs.particle.ParticleEffect;

import org.bukkit.Material;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.util.Vector;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class Particle extends Effect {

    public Particle() {
        super("PARTICLE", "Play a particle effect", "PARTICLE:[PARTICLE]:(SPEED):(AMOUNT)");
    }

    @Override
    public void execute(@NotNull Player player, @Nullable LivingEntity target, String[] args) {
        // args[0] is the effect name; the particle name follows.
        String particle = args[1];
        int speed = 3, amount = 7;
        // Speed and amount keep their defaults of 3 and 7 unless both follow the name. Only
        // IndexOutOfBoundsException is caught, so a non-numeric value throws NumberFormatException.
        if (args.length > 3) {
            try {
                speed = Integer.parseInt(args[2]);
            } catch (IndexOutOfBoundsException ignored) {

            }

            try {
                amount = Integer.parseInt(args[3]);
            } catch (IndexOutOfBoundsException ignored) {

            }
        }
        // bleed, in any case, plays STEP_SOUND with REDSTONE_BLOCK at the target and then returns.
        // With no target nothing is shown, and nothing is shown at the wielder either.
        if (particle.equalsIgnoreCase("bleed")) {
            if (target != null) {
                target.getLocation().getWorld().playEffect(target.getLocation(), org.bukkit.Effect.STEP_SOUND,
                        Material.REDSTONE_BLOCK);
            }
            return;
        }
        // The name must match a ParticleEffect constant exactly, case included, or valueOf throws
        // IllegalArgumentException. The new Vector has all components at zero.
        ParticleEffect.valueOf(particle).display(player.getLocation(), new Vector(), speed, amount, null);
    }

    @Override
    public void remove(@NotNull Player player, @Nullable LivingEntity target, String[] args) {
        // Parsing and defaults are the same as in execute: PARTICLE:flame:5:10 gives speed 5 and
        // amount 10, while PARTICLE:flame:5 keeps 3 and 7.
        String particle = args[1];
        int speed = 3, amount = 7;
        if (args.length > 3) {
            try {
                speed = Integer.parseInt(args[2]);
            } catch (IndexOutOfBoundsException ignored) {

            }

            try {
                amount = Integer.parseInt(args[3]);
            } catch (IndexOutOfBoundsException ignored) {

            }
        }
        if (particle.equalsIgnoreCase("bleed")) {
            if (target != null) {
                target.getLocation().getWorld().playEffect(target.getLocation(), org.bukkit.Effect.STEP_SOUND,
                        Material.REDSTONE_BLOCK);
            }
            return;
        }
        ParticleEffect.valueOf(particle).display(player.getLocation(), new Vector(), speed, amount, null);
    }
}
