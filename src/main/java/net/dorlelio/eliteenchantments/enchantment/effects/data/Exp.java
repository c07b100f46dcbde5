/*
 * Spawns an experience orb at the player's location holding arguments[1] experience points. Each
 * run adds a new orb, and remove does nothing.
 */
package net.dorlelio.eliteenchantments.enchantment.effects.data;

import net.dorlelio.eliteenchantments.enchantment.effects.Effect;

import org.bukkit.entity.ExperienceOrb;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class Exp extends Effect {
    public Exp() {
        super("EXP", "Drop a number of experience orbs", "EXP:[AMOUNT]");
    }

    @Override
    public void execute(@NotNull Player player, @Nullable LivingEntity target, String[] arguments) {
        ExperienceOrb orb = player.getLocation().getWorld().spawn(player.getLocation(), ExperienceOrb.class);
        // Parsing runs after the spawn, so a non-numeric amount throws NumberFormatException while
        // the orb stays spawned with its default value.
        orb.setExperience(Integer.parseInt(arguments[1]));
    }

    @Override
    public void remove(@NotNull Player player, @Nullable LivingEntity target, String[] arguments) {
    }

}
