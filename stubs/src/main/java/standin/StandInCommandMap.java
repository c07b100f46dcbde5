// Stand-in for the Bukkit command map (SimpleCommandMap): written for this project's tests and start.
package standin;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandMap;
import org.bukkit.command.CommandSender;

/** Commands by label (name, aliases and "prefix:label"). */
public class StandInCommandMap implements CommandMap {
    private final Map<String, Command> knownCommands = new LinkedHashMap<>();

    @Override
    public boolean register(String fallbackPrefix, Command command) {
        return register(command.getName(), fallbackPrefix, command);
    }

    @Override
    public boolean register(String label, String fallbackPrefix, Command command) {
        // Alias conflicts are decided here only by put order and the stored label, so results can
        // differ from Bukkit's SimpleCommandMap for clashing names.
        label = label.toLowerCase(Locale.ROOT).trim();
        fallbackPrefix = fallbackPrefix.toLowerCase(Locale.ROOT).trim();
        boolean registered = register(label, command, false, fallbackPrefix);
        for (String alias : command.getAliases()) {
            register(alias.toLowerCase(Locale.ROOT), command, true, fallbackPrefix);
        }
        if (!registered) {
            command.setLabel(fallbackPrefix + ":" + label);
        }
        return registered;
    }

    private boolean register(String label, Command command, boolean isAlias, String fallbackPrefix) {
        knownCommands.put(fallbackPrefix + ":" + label, command);
        if (isAlias && knownCommands.containsKey(label)) {
            return false;
        }
        if (knownCommands.containsKey(label) && knownCommands.get(label).getLabel().equals(label)) {
            return false;
        }
        knownCommands.put(label, command);
        return true;
    }

    @Override
    public Command getCommand(String name) {
        return knownCommands.get(name.toLowerCase(Locale.ROOT));
    }

    /** Runs the command line (a leading / is ignored); false if no such command. */
    @Override
    public boolean dispatch(CommandSender sender, String commandLine) {
        String line = commandLine.startsWith("/") ? commandLine.substring(1) : commandLine;
        String[] parts = line.split(" ", -1);
        if (parts.length == 0 || parts[0].isEmpty()) {
            return false;
        }
        String label = parts[0].toLowerCase(Locale.ROOT);
        Command target = getCommand(label);
        if (target == null) {
            return false;
        }
        // Bukkit's SimpleCommandMap wraps an exception from execute in a CommandException and
        // throws it. This stub instead logs it, tells the sender and still returns true.
        try {
            target.execute(sender, label, Arrays.copyOfRange(parts, 1, parts.length));
        } catch (RuntimeException | LinkageError e) {
            Bukkit.getLogger().log(Level.SEVERE, "Unhandled exception executing '" + commandLine + "' in " + target, e);
            sender.sendMessage(ChatColor.RED + "An internal error occurred while attempting to perform this command");
        }
        return true;
    }

    @Override
    public List<String> tabComplete(CommandSender sender, String cmdLine) {
        int space = cmdLine.indexOf(' ');
        if (space == -1) {
            List<String> labels = new ArrayList<>();
            // No permission is checked, so every label is offered, where Bukkit lists only
            // commands the sender may use.
            knownCommands.keySet().stream().filter(l -> l.startsWith(cmdLine.toLowerCase(Locale.ROOT))).forEach(l -> labels.add("/" + l));
            return labels;
        }
        Command target = getCommand(cmdLine.substring(0, space));
        if (target == null) {
            return null;
        }
        String[] args = cmdLine.substring(space + 1).split(" ", -1);
        return target.tabComplete(sender, cmdLine.substring(0, space), args);
    }
}
