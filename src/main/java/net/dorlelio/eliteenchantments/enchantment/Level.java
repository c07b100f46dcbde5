/*
 * An immutable set of settings for one enchantment level: chance, souls, cooldown, condition,
 * sound, particle and effect lines.
 */
package net.dorlelio.eliteenchantments.enchantment;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@AllArgsConstructor
public class Level {
    private final int level;
    private final double chance;
    private final int souls;
    private final int cooldown;
    private final String condition;
    private final String sound;
    private final String particle;
    private final List<String> effects;
}
