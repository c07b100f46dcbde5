// Stand-in for the FactionsX plug-in: factions and their claims read from factions.yml in its data folder.
package net.prosavage.factionsx;

import net.prosavage.factionsx.manager.GridManager;

import org.bukkit.plugin.java.JavaPlugin;

import standin.plugins.FactionsFile;

public class FactionsX extends JavaPlugin {

    @Override
    public void onEnable() {
        GridManager.INSTANCE.load(FactionsFile.load(this));
    }
}
