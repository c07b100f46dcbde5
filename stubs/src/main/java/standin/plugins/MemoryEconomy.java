// Stand-in for an economy plug-in behind Vault: balances kept in memory for the stand-in server.
package standin.plugins;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.economy.EconomyResponse;
import net.milkbowl.vault.economy.EconomyResponse.ResponseType;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;

import standin.StandInServer;

public class MemoryEconomy implements Economy {

    private final double startingBalance;
    private final Map<UUID, Double> balances = new HashMap<>();

    public MemoryEconomy(double startingBalance) {
        this.startingBalance = startingBalance;
    }

    @Override
    public synchronized double getBalance(OfflinePlayer player) {
        return balances.getOrDefault(player.getUniqueId(), startingBalance);
    }

    @Override
    public boolean has(OfflinePlayer player, double amount) {
        return getBalance(player) >= amount;
    }

    /** Fails, moving nothing, when the player holds less than the amount. */
    @Override
    public synchronized EconomyResponse withdrawPlayer(OfflinePlayer player, double amount) {
        double balance = getBalance(player);
        if (balance < amount) {
            return new EconomyResponse(0, balance, ResponseType.FAILURE, "Insufficient funds");
        }
        return set(player, amount, balance - amount);
    }

    @Override
    public synchronized EconomyResponse depositPlayer(OfflinePlayer player, double amount) {
        return set(player, amount, getBalance(player) + amount);
    }

    /** Stores the new balance and prints it, e.g. "[economy] Alice 110.0". */
    private EconomyResponse set(OfflinePlayer player, double amount, double balance) {
        balances.put(player.getUniqueId(), balance);
        ((StandInServer) Bukkit.getServer()).print("[economy] " + player.getName() + " " + balance);
        return new EconomyResponse(amount, balance, ResponseType.SUCCESS, null);
    }
}
