// Stand-in for FactionsX's GridManager: which faction holds each chunk.
package net.prosavage.factionsx.manager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.prosavage.factionsx.core.Faction;

import org.bukkit.Chunk;

import standin.plugins.FactionsFile;

public class GridManager {

    public static final GridManager INSTANCE = new GridManager();

    private final Faction wilderness = new Faction("Wilderness", List.of());
    private final Map<String, Faction> claims = new HashMap<>();

    /** Replaces the claims with those of the file. */
    public void load(List<FactionsFile.Entry> entries) {
        claims.clear();
        for (FactionsFile.Entry entry : entries) {
            Faction faction = new Faction(entry.name(), entry.members());
            entry.claims().forEach(claim -> claims.put(claim, faction));
        }
    }

    /** The claiming faction, or the wilderness. */
    public Faction getFactionAt(Chunk chunk) {
        return claims.getOrDefault(FactionsFile.claim(chunk.getWorld().getName(), chunk.getX(), chunk.getZ()), wilderness);
    }
}
