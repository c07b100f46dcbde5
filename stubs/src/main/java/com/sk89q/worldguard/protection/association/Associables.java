// Stand-in for WorldGuard's Associables: query subjects not tied to a player.
package com.sk89q.worldguard.protection.association;

import com.sk89q.worldguard.domains.Association;

public final class Associables {

    private Associables() {
    }

    /** A subject with the given association to every region (the stand-in's regions have no members). */
    public static RegionAssociable constant(Association association) {
        return new RegionAssociable() {
        };
    }
}
