package net.dorlelio.eliteenchantments.enchantment.effects.data;

import net.dorlelio.eliteenchantments.enchantment.effects.Effect;

import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class Extinguish extends Effect {
    public Extinguish() {
        super("EXTINGUISH", "Extinguishes the entity", "EXTINGUISH:[PLAYER/TARGET]");
    }

    @Override
    public void execute(@NotNull Player player, @Nullable LivingEntity target, String[] arguments) {
        // "player" in any case clears the wielder's fire; any other value the target's, and no
        // target means nothing happens.
        if(arguments[1].equalsIgnoreCase("player")) {
            player.setFireTicks(0);
            return;
        }

        if(target == null) return;
        target.setFireTicks(0);
    }

    @Override
    public void remove(@NotNull Player player, @Nullable LivingEntity target, String[] arguments) {
    }

}
