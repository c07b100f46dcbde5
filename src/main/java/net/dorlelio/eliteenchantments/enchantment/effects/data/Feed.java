/*
 * Adds the integer in arguments[1] to the player's food level once per run, and remove does
 * nothing.
 */
package net.dorlelio.eliteenchantments.enchantment.effects.data;

import net.dorlelio.eliteenchantments.enchantment.effects.Effect;

import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class Feed extends Effect {
    public Feed() {
        super("FEED", "Adds food to the player", "FEED:[AMOUNT]");
    }

    @Override
    public void execute(@NotNull Player player, @Nullable LivingEntity target, String[] arguments) {
        // The sum is passed on without clamping here, so 18 plus 6 requests 24, and a negative
        // amount lowers food.
        player.setFoodLevel(player.getFoodLevel() + Integer.parseInt(arguments[1]));
    }

    @Override
    public void remove(@NotNull Player player, @Nullable LivingEntity target, String[] arguments) {
    }

}
