/*
 * Backs the faction checks with FactionsUUID: canUse first asks the plugin's block listener
 * whether the player may destroy a block at the location, and isSafeZone reads the faction that
 * owns the board spot.
 */
package net.dorlelio.eliteenchantments.utils.factions;

import com.massivecraft.factions.Board;
import com.massivecraft.factions.FLocation;
import com.massivecraft.factions.FPlayer;
import com.massivecraft.factions.FPlayers;
import com.massivecraft.factions.listeners.FactionsBlockListener;
import com.massivecraft.factions.perms.PermissibleAction;

import org.bukkit.Location;
import org.bukkit.entity.Player;

public class FactionsUUID extends FactionsHook {

    public FactionsUUID() {
        super("Factions");
    }

    @Override
    public boolean canUse(Location location, Player player) {
        try {
            return FactionsBlockListener.playerCanBuildDestroyBlock(player, location,
                    PermissibleAction.DESTROY, true);
        } catch (NoClassDefFoundError e) {
            FLocation fLoc = new FLocation(location);
            FPlayer fply = FPlayers.getInstance().getByPlayer(player);
            if (Board.getInstance().getFactionAt(fLoc).isWilderness()) {
                return true;
            }

            if (Board.getInstance().getFactionAt(fLoc).getRelationTo(fply).isMember()) {
                return true;
            }

            return false;
        }
    }

    @Override
    public boolean isSafeZone(Location location) {
        FLocation fLoc = new FLocation(location.clone());
        return Board.getInstance().getFactionAt(fLoc).isSafeZone();
    }
}
