/*
 * Reads the per-level settings of one enchantment from the plugin's enchant configuration. Each
 * value sits at "Enchants.<enchantment>.levels.<level>.<setting>", so level 2 of an enchantment
 * keyed "Example" reads its chance from "Enchants.Example.levels.2.chance". Every getter checks
 * that the key exists first and otherwise returns a default.
 */
package net.dorlelio.eliteenchantments.enchantment;

import lombok.AllArgsConstructor;
import net.dorlelio.eliteenchantments.EliteEnchantments;

@AllArgsConstructor
public class LevelManager {

    private final EliteEnchantments plugin;
    private final String enchantment;

    public double getChance(int level) {

        // When no chance is set, the default follows the main config's "Mechanics.random-int"
        // flag: 100.0 when it is true and 1.0 when it is false, so the caller's chance scale
        // decides what a full chance means.
        if (!plugin.enchant.getConfig().contains("Enchants." + enchantment + ".levels." + level + ".chance"))
            return EliteEnchantments.getInstance().getConfig().getBoolean("Mechanics.random-int") ? 100.0 : 1.0;

        return plugin.enchant.getConfig().getDouble("Enchants." + enchantment + ".levels." + level + ".chance");
    }

    public int getCooldown(int level) {

        // When no cooldown is set it is 0, and when no souls value is set the getter below also
        // returns 0.
        if (!plugin.enchant.getConfig().contains("Enchants." + enchantment + ".levels." + level + ".cooldown"))
            return 0;

        return plugin.enchant.getConfig().getInt("Enchants." + enchantment + ".levels." + level + ".cooldown");
    }

    public int getSouls(int level) {

        if (!plugin.enchant.getConfig().contains("Enchants." + enchantment + ".levels." + level + ".souls"))
            return 0;

        return plugin.enchant.getConfig().getInt("Enchants." + enchantment + ".levels." + level + ".souls");
    }

    public String getCondition(int level) {

        // A missing condition, sound or particle comes back as an empty string, not null.
        if (!plugin.enchant.getConfig().contains("Enchants." + enchantment + ".levels." + level + ".condition"))
            return "";

        return plugin.enchant.getConfig().getString("Enchants." + enchantment + ".levels." + level + ".condition");
    }

    public String getSound(int level) {

        if (!plugin.enchant.getConfig().contains("Enchants." + enchantment + ".levels." + level + ".sound"))
            return "";

        return plugin.enchant.getConfig().getString("Enchants." + enchantment + ".levels." + level + ".sound");
    }

    public String getParticle(int level) {
        if (!plugin.enchant.getConfig().contains("Enchants." + enchantment + ".levels." + level + ".particle"))
            return "";

        return plugin.enchant.getConfig().getString("Enchants." + enchantment + ".levels." + level + ".particle");
    }
}
