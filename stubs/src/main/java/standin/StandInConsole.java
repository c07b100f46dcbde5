// Stand-in for the Bukkit server console (ColouredConsoleSender): written for this project's tests and start.
package standin;

import java.util.Collections;
import java.util.Set;

import org.bukkit.ChatColor;
import org.bukkit.Server;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.permissions.PermissionAttachmentInfo;

/** The console: has every permission; messages print as "[console] text". */
public class StandInConsole implements ConsoleCommandSender {
    private final StandInServer server;

    public StandInConsole(StandInServer server) {
        this.server = server;
    }

    @Override
    public void sendMessage(String message) {
        // Colour codes are stripped and "[console] " is put in front, where the server's console
        // sender converts colours for the terminal.
        server.print("[console] " + ChatColor.stripColor(message));
    }

    @Override
    public void sendMessage(String[] messages) {
        for (String m : messages) {
            sendMessage(m);
        }
    }

    @Override
    public Server getServer() {
        return server;
    }

    @Override
    public String getName() {
        return "CONSOLE";
    }

    @Override
    public boolean hasPermission(String name) {
        return true;
    }

    @Override
    public Set<PermissionAttachmentInfo> getEffectivePermissions() {
        return Collections.emptySet();
    }

    @Override
    public boolean isOp() {
        return true;
    }

    @Override
    public void setOp(boolean value) {
        throw new UnsupportedOperationException("Cannot change operator status of server console");
    }
}
