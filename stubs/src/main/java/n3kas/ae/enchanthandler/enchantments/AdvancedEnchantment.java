// Stand-in for AdvancedEnchantments' AdvancedEnchantment: gives the enchantments file.
package n3kas.ae.enchanthandler.enchantments;

import n3kas.ae.Core;

import org.bukkit.configuration.file.YamlConfiguration;

public class AdvancedEnchantment {

    /** enchantments.yml: one section per enchantment. */
    public static YamlConfiguration getFe() {
        return Core.getEnchantments().get();
    }
}
