// Stand-in for FactionsUUID's FactionsBlockListener: whether a player may build or break at a place.
package com.massivecraft.factions.listeners;

import com.massivecraft.factions.Board;
import com.massivecraft.factions.FLocation;
import com.massivecraft.factions.FPlayers;
import com.massivecraft.factions.Faction;
import com.massivecraft.factions.perms.PermissibleAction;

import org.bukkit.Location;
import org.bukkit.entity.Player;

public class FactionsBlockListener {

    /**
     * True in the wilderness and in the player's own faction's land; false elsewhere, the safe zone
     * included. justCheck is kept for the signature (the stand-in never messages the player).
     */
    public static boolean playerCanBuildDestroyBlock(Player player, Location location, PermissibleAction action,
                                                     boolean justCheck) {
        Faction faction = Board.getInstance().getFactionAt(new FLocation(location));
        return faction.isWilderness() || faction.getRelationTo(FPlayers.getInstance().getByPlayer(player)).isMember();
    }
}
