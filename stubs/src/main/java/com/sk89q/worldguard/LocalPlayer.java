// Stand-in for WorldGuard's LocalPlayer: a Bukkit player as a region query subject.
package com.sk89q.worldguard;

import com.sk89q.worldguard.protection.association.RegionAssociable;

import org.bukkit.entity.Player;

public class LocalPlayer implements RegionAssociable {

    private final Player player;

    public LocalPlayer(Player player) {
        this.player = player;
    }

    public String getName() {
        return player.getName();
    }
}
