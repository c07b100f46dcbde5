// Stand-in for WorldGuard's RegionAssociable: the subject of a region query.
package com.sk89q.worldguard.protection.association;

public interface RegionAssociable {
}
