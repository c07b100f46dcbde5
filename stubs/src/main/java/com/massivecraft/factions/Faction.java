// Stand-in for FactionsUUID's Faction: a faction's name, members and allies.
package com.massivecraft.factions;

import com.massivecraft.factions.struct.Relation;

import java.util.List;

import org.bukkit.entity.Player;

import standin.plugins.FactionsFile;
import standin.plugins.StandIns;

public class Faction {

    private final String tag;
    private final List<String> members;
    private final List<String> allies;

    Faction(String tag, List<String> members, List<String> allies) {
        this.tag = tag;
        this.members = members;
        this.allies = allies;
    }

    public String getTag() {
        return tag;
    }

    public boolean isWilderness() {
        return tag.equals("Wilderness");
    }

    public boolean isSafeZone() {
        return tag.equals(FactionsFile.SAFE_ZONE);
    }

    /** A faction of players, not the wilderness or the safe zone. */
    public boolean isNormal() {
        return !isWilderness() && !isSafeZone();
    }

    public Relation getRelationTo(FPlayer player) {
        return relationTo(player.getFaction());
    }

    boolean hasMember(Player player) {
        return members.stream().anyMatch(entry -> StandIns.names(entry, player));
    }

    /**
     * MEMBER for the same faction, ALLY when either lists the other as an ally, else NEUTRAL (always
     * NEUTRAL with the wilderness or the safe zone).
     */
    Relation relationTo(Faction other) {
        if (!isNormal() || !other.isNormal()) {
            return Relation.NEUTRAL;
        }
        if (other == this) {
            return Relation.MEMBER;
        }
        if (lists(allies, other) || lists(other.allies, this)) {
            return Relation.ALLY;
        }
        return Relation.NEUTRAL;
    }

    private static boolean lists(List<String> names, Faction faction) {
        return names.stream().anyMatch(name -> name.equalsIgnoreCase(faction.tag));
    }
}
