// Stand-in for the WorldGuard 6 plug-in: regions and their flags read from regions.yml in its data folder.
package com.sk89q.worldguard.bukkit;

import com.sk89q.worldedit.Vector;
import com.sk89q.worldguard.LocalPlayer;
import com.sk89q.worldguard.protection.flags.StateFlag.State;
import com.sk89q.worldguard.protection.regions.ProtectedRegion;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

import standin.plugins.StandIns;

public class WorldGuardPlugin extends JavaPlugin {

    private static final String DEFAULTS = "# WorldGuard stand-in: regions with flag states. A point is in a region when its block\n"
            + "# coordinates lie between the corners (inclusive). Flags: pvp, block-break, build, exit; each\n"
            + "# allow or deny; one left out is not set. No region (or no flag set) means allowed.\n"
            + "regions: {}\n"
            + "# For example:\n"
            + "# regions:\n"
            + "#   arena:\n"
            + "#     world: world\n"
            + "#     min: '0,0,0'\n"
            + "#     max: '20,255,20'\n"
            + "#     flags:\n"
            + "#       pvp: deny\n"
            + "#       block-break: deny\n";

    private final RegionContainer regionContainer = new RegionContainer();

    @Override
    public void onEnable() {
        YamlConfiguration yml = StandIns.load(this, "regions.yml", DEFAULTS);
        ConfigurationSection regions = yml.getConfigurationSection("regions");
        if (regions == null) {
            return;
        }
        for (String id : regions.getKeys(false)) {
            ConfigurationSection section = regions.getConfigurationSection(id);
            ProtectedRegion region = new ProtectedRegion(id, vector(section.getString("min")), vector(section.getString("max")));
            ConfigurationSection flags = section.getConfigurationSection("flags");
            if (flags != null) {
                for (String flag : flags.getKeys(false)) {
                    region.setFlag(flag, State.valueOf(flags.getString(flag).toUpperCase()));
                }
            }
            // Regions go to the manager of the world named in the file, "world" when absent;
            // WorldGuard itself keeps a separate regions file for each world.
            regionContainer.get(section.getString("world", "world")).addRegion(region);
        }
    }

    /** "x,y,z" → a Vector. */
    private static Vector vector(String text) {
        String[] parts = text.split(",");
        return new Vector(Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim()),
                Double.parseDouble(parts[2].trim()));
    }

    public LocalPlayer wrapPlayer(Player player) {
        return new LocalPlayer(player);
    }

    public RegionContainer getRegionContainer() {
        return regionContainer;
    }
}
