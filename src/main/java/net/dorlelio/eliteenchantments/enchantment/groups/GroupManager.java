package net.dorlelio.eliteenchantments.enchantment.groups;

import net.dorlelio.eliteenchantments.EliteEnchantments;
import net.dorlelio.eliteenchantments.enchantment.CustomEnchant;

/**
 * The group of one enchantment, looked up by the enchantment's name.
 */
public class GroupManager {

    private final String enchantName;

    public GroupManager(String enchantName) {
        this.enchantName = enchantName;
    }

    /**
     * The group of the loaded enchantment, or its "Enchants.<name>.group" key in enchantments.yml
     * while it is not loaded yet.
     */
    public String getGroup() {
        CustomEnchant enchant = EliteEnchantments.getEnchantMap().get(enchantName);
        if (enchant != null) return enchant.getGroup();
        return EliteEnchantments.getInstance().enchant.getConfig().getString("Enchants." + enchantName + ".group");
    }

    public String getGroupColor() {
        return new GroupUtils().getGroupColor(getGroup());
    }
}
