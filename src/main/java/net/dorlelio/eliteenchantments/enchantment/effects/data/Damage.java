/*
 * Deals a random whole amount of damage, drawn between two inclusive bounds. It goes either to the
 * player who triggered the effect or to the target.
 */
package net.dorlelio.eliteenchantments.enchantment.effects.data;

import java.util.concurrent.ThreadLocalRandom;

import net.dorlelio.eliteenchantments.enchantment.effects.Effect;

import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class Damage extends Effect {

    public Damage() {
        super("DAMAGE", "Add damage to player/entity", "DAMAGE:[MIN-AMOUNT]:[MAX-AMOUNT]:[PLAYER/TARGET]");
    }

    @Override
    public void execute(@NotNull Player player, @Nullable LivingEntity target, String[] arguments) {
        int minAmount = Integer.parseInt(arguments[1]);
        int maxAmount = Integer.parseInt(arguments[2]);

        // DAMAGE:2:4:TARGET picks 2, 3 or 4. A minimum above the maximum makes nextInt throw
        // IllegalArgumentException.
        int damage = ThreadLocalRandom.current().nextInt(minAmount, maxAmount+1);

        if (arguments[3].equalsIgnoreCase("player")) {
            player.damage(damage);
            return;
        }

        // Any value other than player selects the target, and with no target nothing is damaged.
        if (target != null)
            target.damage(damage);
    }

    @Override
    public void remove(@NotNull Player player, @Nullable LivingEntity target, String[] arguments) {
    }
}
