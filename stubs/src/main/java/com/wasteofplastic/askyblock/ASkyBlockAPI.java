// Stand-in for ASkyBlock's ASkyBlockAPI: who has an island and who is on its team.
package com.wasteofplastic.askyblock;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.UUID;

import org.bukkit.configuration.ConfigurationSection;

import standin.plugins.StandIns;

public class ASkyBlockAPI {

    private static final ASkyBlockAPI INSTANCE = new ASkyBlockAPI();

    /** Each island's team: the owner first, then the members, as islands.yml names them. */
    private final List<List<String>> teams = new ArrayList<>();

    public static ASkyBlockAPI getInstance() {
        return INSTANCE;
    }

    void load(ConfigurationSection islands) {
        teams.clear();
        if (islands == null) {
            return;
        }
        for (String owner : islands.getKeys(false)) {
            List<String> team = new ArrayList<>();
            team.add(owner);
            team.addAll(islands.getStringList(owner + ".members"));
            teams.add(team);
        }
    }

    /** True when the player owns an island or is on an island's team. */
    public boolean hasIsland(UUID player) {
        return !getTeamMembers(player).isEmpty();
    }

    /** The UUIDs of the team of the player's island (owner included), or an empty list. */
    public List<UUID> getTeamMembers(UUID player) {
        for (List<String> team : teams) {
            List<UUID> uuids = team.stream().map(StandIns::uuidOf).filter(Objects::nonNull).toList();
            if (uuids.contains(player)) {
                return new ArrayList<>(uuids);
            }
        }
        return new ArrayList<>();
    }
}
