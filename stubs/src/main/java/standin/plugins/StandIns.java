// Stand-in plug-in factory: creates the stand-ins for the other plug-ins named on the start's --with list.
package standin.plugins;

import com.massivecraft.factions.FactionsPlugin;
import com.sk89q.worldguard.bukkit.WorldGuardPlugin;
import com.wasteofplastic.askyblock.ASkyBlock;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.UUID;

import n3kas.ae.Core;
import net.milkbowl.vault.Vault;
import net.prosavage.factionsx.FactionsX;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

import standin.panel.PanelServer;

public final class StandIns {

    private static PanelServer panel;

    private StandIns() {
    }

    /**
     * A new stand-in plug-in for the given plug-in name. "Panel" is no plug-in: it starts the panel
     * server (port from the system property panel.port, default 8765) and gives null.
     */
    public static JavaPlugin create(String name) {
        switch (name) {
            case "Vault":
                return new Vault();
            case "WorldGuard":
                return new WorldGuardPlugin();
            case "Factions":
                return new FactionsPlugin();
            case "FactionsX":
                return new FactionsX();
            case "ASkyBlock":
                return new ASkyBlock();
            case "AdvancedEnchantments":
                return new Core();
            case "Panel":
                if (panel == null) {
                    panel = PanelServer.start(Integer.getInteger("panel.port", 8765));
                }
                return null;
            default:
                throw new IllegalArgumentException("No stand-in plug-in named " + name);
        }
    }

    /**
     * The stand-in plug-in whose classes a class name belongs to, or null. A loaded plug-in sees
     * those classes only while that stand-in is enabled, as on a server without the plug-in.
     */
    public static String ownerOf(String className) {
        String[][] owners = {{"net.milkbowl.", "Vault"}, {"com.sk89q.", "WorldGuard"},
                {"com.massivecraft.", "Factions"}, {"net.prosavage.", "FactionsX"},
                {"com.wasteofplastic.", "ASkyBlock"}, {"n3kas.", "AdvancedEnchantments"}};
        for (String[] owner : owners) {
            if (className.startsWith(owner[0])) return owner[1];
        }
        return null;
    }

    /**
     * Reads a yml file from the plug-in's data folder, first writing it with the given text if it
     * is absent.
     */
    public static YamlConfiguration load(JavaPlugin plugin, String fileName, String defaults) {
        File file = new File(plugin.getDataFolder(), fileName);
        try {
            if (!file.exists()) {
                file.getParentFile().mkdirs();
                Files.writeString(file.toPath(), defaults);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return YamlConfiguration.loadConfiguration(file);
    }

    /**
     * The UUID a data file names a player by: either the UUID itself or the name of an online
     * player (null when neither).
     */
    public static UUID uuidOf(String nameOrUuid) {
        try {
            return UUID.fromString(nameOrUuid);
        } catch (IllegalArgumentException e) {
            Player player = Bukkit.getPlayerExact(nameOrUuid);
            return player == null ? null : player.getUniqueId();
        }
    }

    /** Whether a data file's entry (a name or a UUID) names this player. */
    public static boolean names(String entry, Player player) {
        return entry.equalsIgnoreCase(player.getName()) || entry.equals(player.getUniqueId().toString());
    }
}
