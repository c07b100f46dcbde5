// Stand-in for WorldGuard 6's RegionQuery: tests flag states at a location.
package com.sk89q.worldguard.bukkit;

import com.sk89q.worldedit.Vector;
import com.sk89q.worldguard.protection.association.RegionAssociable;
import com.sk89q.worldguard.protection.flags.StateFlag;
import com.sk89q.worldguard.protection.flags.StateFlag.State;

import org.bukkit.Location;

public class RegionQuery {

    private final RegionContainer container;

    RegionQuery(RegionContainer container) {
        this.container = container;
    }

    /** True unless a region at the location denies one of the flags. */
    public boolean testState(Location location, RegionAssociable subject, StateFlag... flags) {
        Vector point = new Vector(location.getX(), location.getY(), location.getZ());
        return container.get(location.getWorld()).getApplicableRegions(point).queryState(subject, flags) != State.DENY;
    }
}
