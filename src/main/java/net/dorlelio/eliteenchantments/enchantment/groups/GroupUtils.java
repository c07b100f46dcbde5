package net.dorlelio.eliteenchantments.enchantment.groups;

import java.util.ArrayList;
import java.util.List;

import net.dorlelio.eliteenchantments.EliteEnchantments;

import org.bukkit.configuration.file.YamlConfiguration;

/**
 * Reads the groups from groups.yml: every key under "Groups" is a group with a colour code and a
 * display name.
 */
public class GroupUtils {

    /**
     * The group names in the order groups.yml lists them.
     */
    public List<String> getGroups() {
        return new ArrayList<>(getConfig().getConfigurationSection("Groups").getKeys(false));
    }

    /**
     * The colour code of the group, e.g. "&a", not yet translated.
     */
    public String getGroupColor(String group) {
        return getConfig().getString("Groups." + group + ".color");
    }

    public String getGroupName(String group) {
        return getConfig().getString("Groups." + group + ".display-name");
    }

    private YamlConfiguration getConfig() {
        return EliteEnchantments.getInstance().groups.getConfig();
    }
}
