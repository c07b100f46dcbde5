// Stand-in for the Vault plug-in: registers an in-memory economy with the ServicesManager.
package net.milkbowl.vault;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.ServicePriority;
import org.bukkit.plugin.java.JavaPlugin;

import standin.plugins.MemoryEconomy;
import standin.plugins.StandIns;

/**
 * Unlike the real Vault, which supplies no economy of its own, this stub registers one itself.
 */
public class Vault extends JavaPlugin {

    @Override
    public void onEnable() {
        YamlConfiguration config = StandIns.load(this, "config.yml",
                "# Vault stand-in: every player's balance starts at this amount.\nstarting-balance: 100\n");
        getServer().getServicesManager().register(Economy.class,
                new MemoryEconomy(config.getDouble("starting-balance", 100)), this, ServicePriority.Normal);
    }
}
