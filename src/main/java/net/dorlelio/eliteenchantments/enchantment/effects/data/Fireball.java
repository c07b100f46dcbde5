package net.dorlelio.eliteenchantments.enchantment.effects.data;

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
    public void execute(@NotNull Player player, @Nullable LivingEntity mob, String[] arguments) {
        // Each call launches one fireball from the player; its velocity is the look direction
        // scaled by 2.
        org.bukkit.entity.Fireball fireball = player.launchProjectile(org.bukkit.entity.Fireball.class);
        fireball.setVelocity(player.getLocation().getDirection().multiply(2));
    }

    @Override
    public void remove(@NotNull Player player, @Nullable LivingEntity mob, String[] arguments) {
    }
}
