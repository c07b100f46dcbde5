// Stand-in for the ASkyBlock plug-in: islands and their teams read from islands.yml in its data folder.
package com.wasteofplastic.askyblock;

import org.bukkit.plugin.java.JavaPlugin;

import standin.plugins.StandIns;

public class ASkyBlock extends JavaPlugin {

    private static final String DEFAULTS = "# ASkyBlock stand-in: islands by owner, each with its other team members (player names\n"
            + "# or UUIDs).\n"
            + "islands: {}\n"
            + "# For example:\n"
            + "# islands:\n"
            + "#   Alice:\n"
            + "#     members: [Bob]\n";

    @Override
    public void onEnable() {
        ASkyBlockAPI.getInstance().load(StandIns.load(this, "islands.yml", DEFAULTS).getConfigurationSection("islands"));
    }
}
