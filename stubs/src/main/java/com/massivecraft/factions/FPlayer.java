// Stand-in for FactionsUUID's FPlayer: a player and the faction listing them.
package com.massivecraft.factions;

import com.massivecraft.factions.struct.Relation;

import org.bukkit.entity.Player;

public class FPlayer {

    private final Player player;

    FPlayer(Player player) {
        this.player = player;
    }

    public String getName() {
        return player.getName();
    }

    /** The faction listing this player as a member, or the wilderness. */
    public Faction getFaction() {
        return Board.getInstance().getFactionOf(player);
    }

    public Relation getRelationTo(FPlayer other) {
        return getFaction().relationTo(other.getFaction());
    }
}
