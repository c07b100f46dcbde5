// Stand-in for the FactionsUUID plug-in: factions and their claims read from factions.yml in its data folder.
package com.massivecraft.factions;

import org.bukkit.plugin.java.JavaPlugin;

import standin.plugins.FactionsFile;

public class FactionsPlugin extends JavaPlugin {

    @Override
    public void onEnable() {
        Board.getInstance().load(FactionsFile.load(this));
    }
}
