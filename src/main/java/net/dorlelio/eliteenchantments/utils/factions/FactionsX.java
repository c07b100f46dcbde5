/*
 * Answers faction checks from FactionsX's chunk grid: a player may act in wilderness or on land of
 * a faction whose members include their UUID, and safe-zone status comes from the chunk's faction.
 */
package net.dorlelio.eliteenchantments.utils.factions;

import net.prosavage.factionsx.core.Faction;
import net.prosavage.factionsx.manager.GridManager;

import org.bukkit.Location;
import org.bukkit.entity.Player;

public class FactionsX extends FactionsHook {

    public FactionsX() {
        super("FactionsX");
    }

    @Override
    public boolean canUse(Location location, Player player) {
        Faction f = GridManager.INSTANCE.getFactionAt(location.getChunk());
        return f.isWilderness() || f.getFactionMembers().contains(player.getUniqueId());
    }

    @Override
    public boolean isSafeZone(Location location) {
        return GridManager.INSTANCE.getFactionAt(location.getChunk()).isSafezone();
    }
}
