/*
 * Base for faction-plugin adapters: subclasses pass a plugin name and decide whether a player may
 * act at a location and whether that location is a safe zone.
 */
package net.dorlelio.eliteenchantments.utils.factions;

import org.bukkit.Location;
import org.bukkit.entity.Player;

public abstract class FactionsHook {

    private final String factions;

    public FactionsHook(final String factions) {
        this.factions = factions;
    }

    public String getFactions() {
        return this.factions;
    }

    public abstract boolean canUse(Location location, Player player);

    public abstract boolean isSafeZone(Location location);
}
