// Stand-in for FactionsX's Faction: a faction's name and members.
package net.prosavage.factionsx.core;

import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;

import standin.plugins.FactionsFile;
import standin.plugins.StandIns;

public class Faction {

    private final String tag;
    private final List<String> members;

    public Faction(String tag, List<String> members) {
        this.tag = tag;
        this.members = members;
    }

    public String getTag() {
        return tag;
    }

    public boolean isWilderness() {
        return tag.equals("Wilderness");
    }

    public boolean isSafezone() {
        return tag.equals(FactionsFile.SAFE_ZONE);
    }

    /** The members' UUIDs (members named by name count while they are online). */
    public Set<UUID> getFactionMembers() {
        Set<UUID> uuids = new HashSet<>();
        members.stream().map(StandIns::uuidOf).filter(Objects::nonNull).forEach(uuids::add);
        return uuids;
    }
}
