// Stand-in for the ACF command framework (co.aikar), written from this plug-in's callers.
package net.dorlelio.eliteenchantments.acf.bukkit.contexts;

import org.bukkit.entity.Player;

/**
 * A command argument resolved to an online player by name.
 */
public class OnlinePlayer {
    public final Player player;

    public OnlinePlayer(Player player) {
        this.player = player;
    }

    public Player getPlayer() {
        return player;
    }
}
