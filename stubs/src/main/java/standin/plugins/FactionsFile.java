// Stand-in helper: reads factions.yml, the data file of the Factions and FactionsX stand-ins.
package standin.plugins;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.plugin.java.JavaPlugin;

public final class FactionsFile {

    /** The faction name that marks safe-zone claims. */
    public static final String SAFE_ZONE = "SafeZone";

    private static final String DEFAULTS = "# Factions stand-in: factions with members (player names or UUIDs), allies (faction\n"
            + "# names; one side listing the other is enough) and claimed chunks as 'world,chunkX,chunkZ'\n"
            + "# (chunk = block coordinate / 16, rounded down). Chunks claimed by a faction named SafeZone are\n"
            + "# the safe zone. Unclaimed chunks are wilderness.\n"
            + "factions: {}\n"
            + "# For example:\n"
            + "# factions:\n"
            + "#   Red:\n"
            + "#     members: [Alice]\n"
            + "#     allies: [Blue]\n"
            + "#     claims: ['world,0,0']\n"
            + "#   Blue:\n"
            + "#     members: [Bob]\n"
            + "#     claims: []\n"
            + "#   SafeZone:\n"
            + "#     claims: ['world,5,5']\n";

    /** One faction of the file. */
    public record Entry(String name, List<String> members, List<String> allies, List<String> claims) {
    }

    private FactionsFile() {
    }

    /** The factions of plugins/<name>/factions.yml (written with no factions if absent). */
    public static List<Entry> load(JavaPlugin plugin) {
        ConfigurationSection factions = StandIns.load(plugin, "factions.yml", DEFAULTS).getConfigurationSection("factions");
        List<Entry> entries = new ArrayList<>();
        if (factions != null) {
            for (String name : factions.getKeys(false)) {
                entries.add(new Entry(name, factions.getStringList(name + ".members"),
                        factions.getStringList(name + ".allies"),
                        factions.getStringList(name + ".claims").stream().map(c -> c.replace(" ", "")).toList()));
            }
        }
        return entries;
    }

    /** The claim key of a chunk, as the file writes it. */
    public static String claim(String world, int chunkX, int chunkZ) {
        return world + "," + chunkX + "," + chunkZ;
    }
}
