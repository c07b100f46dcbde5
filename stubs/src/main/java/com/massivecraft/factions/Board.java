// Stand-in for FactionsUUID's Board: which faction holds each chunk.
package com.massivecraft.factions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.entity.Player;

import standin.plugins.FactionsFile;

public class Board {

    private static final Board INSTANCE = new Board();

    private final Faction wilderness = new Faction("Wilderness", List.of(), List.of());
    private final List<Faction> factions = new ArrayList<>();
    private final Map<String, Faction> claims = new HashMap<>();

    public static Board getInstance() {
        return INSTANCE;
    }

    /** Replaces the factions and claims with those of the file. */
    void load(List<FactionsFile.Entry> entries) {
        factions.clear();
        claims.clear();
        for (FactionsFile.Entry entry : entries) {
            Faction faction = new Faction(entry.name(), entry.members(), entry.allies());
            factions.add(faction);
            entry.claims().forEach(claim -> claims.put(claim, faction));
        }
    }

    /** The claiming faction, or the wilderness. */
    public Faction getFactionAt(FLocation location) {
        return claims.getOrDefault(FactionsFile.claim(location.getWorldName(), location.getX(), location.getZ()), wilderness);
    }

    /** The faction listing the player as a member, or the wilderness. */
    Faction getFactionOf(Player player) {
        return factions.stream().filter(f -> f.hasMember(player)).findFirst().orElse(wilderness);
    }
}
