// Stand-in for WorldGuard's ApplicableRegionSet: the regions at a point.
package com.sk89q.worldguard.protection;

import com.sk89q.worldguard.protection.association.RegionAssociable;
import com.sk89q.worldguard.protection.flags.StateFlag;
import com.sk89q.worldguard.protection.flags.StateFlag.State;
import com.sk89q.worldguard.protection.regions.ProtectedRegion;

import java.util.List;

public class ApplicableRegionSet {

    private final List<ProtectedRegion> regions;

    public ApplicableRegionSet(List<ProtectedRegion> regions) {
        this.regions = regions;
    }

    /** DENY if any region denies one of the flags, else ALLOW if any allows one, else null. */
    public State queryState(RegionAssociable subject, StateFlag... flags) {
        State result = null;
        for (ProtectedRegion region : regions) {
            for (StateFlag flag : flags) {
                State state = region.getFlag(flag);
                if (state == State.DENY) {
                    return State.DENY;
                }
                if (state == State.ALLOW) {
                    result = State.ALLOW;
                }
            }
        }
        return result;
    }
}
