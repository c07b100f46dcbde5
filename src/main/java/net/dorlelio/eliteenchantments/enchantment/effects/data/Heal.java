/*
 * Heals the player by a random amount between a minimum and a maximum, capped at the player's max
 * health. In STEAL mode it then damages the target by the same rolled amount.
 */
package net.dorlelio.eliteenchantments.enchantment.effects.data;

import java.util.concurrent.ThreadLocalRandom;

import net.dorlelio.eliteenchantments.enchantment.effects.Effect;

import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class Heal extends Effect {
    public Heal() {
        super("HEAL", "Add health to a player/entity", "HEALTH:[STEAL/ADD]:[MIN-AMOUNT]:[MAX-AMOUNT]");
    }

    @Override
    public void execute(@NotNull Player player, @Nullable LivingEntity target, String[] arguments) {
        int min = Integer.parseInt(arguments[2]);
        int max = Integer.parseInt(arguments[3]);
        // The upper bound is exclusive, so adding 1 makes max inclusive, and 2 to 5 yields 2, 3, 4
        // or 5. A min above max makes nextInt throw IllegalArgumentException.
        int result = ThreadLocalRandom.current().nextInt(min, max + 1);
        // Caps the result at max health, so at 18 of 20 with a roll of 5 the player ends at 20.
        if((player.getHealth() + result) > (player.getMaxHealth())) {
            player.setHealth(player.getMaxHealth());
        }else {
            player.setHealth(player.getHealth() + result);
        }

        // STEAL damages the target by the full roll, not the health gained: at 19/20 rolling 4, the
        // player gains 1 and the target takes 4.
        if(!arguments[1].equalsIgnoreCase("STEAL"))
            return;

        if(target == null) return;
        // Damage is applied without a source entity.
        target.damage(result);
    }

    @Override
    public void remove(@NotNull Player player, @Nullable LivingEntity target, String[] arguments) {
    }
}
