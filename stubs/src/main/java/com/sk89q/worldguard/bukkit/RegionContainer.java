// Stand-in for WorldGuard 6's RegionContainer: the region manager of each world.
package com.sk89q.worldguard.bukkit;

import com.sk89q.worldguard.protection.managers.RegionManager;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.World;

public class RegionContainer {

    private final Map<String, RegionManager> managers = new HashMap<>();

    public RegionManager get(World world) {
        return get(world.getName());
    }

    /** The manager of the world with this name (an empty one if the world has no regions yet). */
    RegionManager get(String worldName) {
        return managers.computeIfAbsent(worldName, name -> new RegionManager());
    }

    public RegionQuery createQuery() {
        return new RegionQuery(this);
    }
}
