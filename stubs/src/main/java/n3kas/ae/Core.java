// Stand-in for the AdvancedEnchantments plug-in: its groups and enchantments read from groups.yml and enchantments.yml.
package n3kas.ae;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

import standin.plugins.StandIns;

public class Core extends JavaPlugin {

    private static final String GROUPS = "# AdvancedEnchantments stand-in: the enchant groups (read by /ee convert).\n"
            + "groups:\n"
            + "  SIMPLE:\n"
            + "    group-name: Simple\n"
            + "    global-color: '&7'\n"
            + "  LEGENDARY:\n"
            + "    group-name: Legendary\n"
            + "    global-color: '&6'\n";

    private static final String ENCHANTMENTS = "# AdvancedEnchantments stand-in: the enchantments (read by /ee convert).\n"
            + "lifesteal:\n"
            + "  display: '&6Lifesteal'\n"
            + "  description: \"Chance to heal\\nwhen you hit\"\n"
            + "  type: ATTACK\n"
            + "  group: LEGENDARY\n"
            + "  applies:\n"
            + "  - WEAPON\n"
            + "  levels:\n"
            + "    '1':\n"
            + "      chance: 5\n"
            + "      cooldown: 10\n"
            + "      effects:\n"
            + "      - 'HEAL:2'\n"
            + "    '2':\n"
            + "      chance: 10\n"
            + "      cooldown: 10\n"
            + "      effects:\n"
            + "      - 'HEAL:4'\n"
            + "haste:\n"
            + "  display: '&7Haste'\n"
            + "  description: Mine faster\n"
            + "  type: MINE,HELD\n"
            + "  group: SIMPLE\n"
            + "  applies:\n"
            + "  - ALL\n"
            + "  levels:\n"
            + "    '1':\n"
            + "      chance: 100\n"
            + "      effects:\n"
            + "      - 'POTION:FAST_DIGGING:1:5'\n";

    private static ConfigFile groups;
    private static ConfigFile enchantments;

    @Override
    public void onEnable() {
        groups = new ConfigFile(StandIns.load(this, "groups.yml", GROUPS));
        enchantments = new ConfigFile(StandIns.load(this, "enchantments.yml", ENCHANTMENTS));
    }

    /** groups.yml. */
    public static ConfigFile getGroups() {
        return groups;
    }

    /** enchantments.yml. */
    public static ConfigFile getEnchantments() {
        return enchantments;
    }

    /** A loaded yml file of the plug-in. */
    public static class ConfigFile {

        private final YamlConfiguration config;

        ConfigFile(YamlConfiguration config) {
            this.config = config;
        }

        public YamlConfiguration get() {
            return config;
        }
    }
}
