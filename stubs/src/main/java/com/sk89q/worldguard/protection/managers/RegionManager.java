// Stand-in for WorldGuard 6's RegionManager: the regions of one world.
package com.sk89q.worldguard.protection.managers;

import com.sk89q.worldedit.Vector;
import com.sk89q.worldguard.protection.ApplicableRegionSet;
import com.sk89q.worldguard.protection.regions.ProtectedRegion;

import java.util.ArrayList;
import java.util.List;

public class RegionManager {

    private final List<ProtectedRegion> regions = new ArrayList<>();

    public void addRegion(ProtectedRegion region) {
        regions.add(region);
    }

    /** The regions containing the point. */
    public ApplicableRegionSet getApplicableRegions(Vector point) {
        // Unlike WorldGuard, regions are neither priority-sorted nor joined by a global region.
        List<ProtectedRegion> found = new ArrayList<>();
        for (ProtectedRegion region : regions) {
            if (region.contains(point)) {
                found.add(region);
            }
        }
        return new ApplicableRegionSet(found);
    }
}
