package net.dorlelio.eliteenchantments.enchantment.effects;

import lombok.Getter;

import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Base of the enchant effects in data/. One shared instance per name sits in
 * EliteEnchantments.getEffectList(); name, description and syntax are shown to players.
 */
@Getter
public abstract class Effect {

    private final String name;
    private final String description;
    private final String syntax;

    public Effect(String name, String description, String syntax) {
        this.name = name;
        this.description = description;
        this.syntax = syntax;
    }

    /**
     * Runs the effect. args is the whole config line split on ':', so args[0] is the effect name
     * and the arguments follow. The target may be null.
     */
    public abstract void execute(@NotNull Player player, @Nullable LivingEntity target, String[] args);

    /**
     * Undoes the effect when the enchant stops (HELD and PASSIVE). Same arguments as execute.
     */
    public abstract void remove(@NotNull Player player, @Nullable LivingEntity target, String[] args);
}
