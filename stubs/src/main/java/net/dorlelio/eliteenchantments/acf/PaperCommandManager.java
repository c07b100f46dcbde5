// Stand-in for the ACF command framework (co.aikar), written from this plug-in's callers.
package net.dorlelio.eliteenchantments.acf;

import java.util.HashMap;
import java.util.Map;

import net.dorlelio.eliteenchantments.acf.annotation.CommandAlias;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * Registers command classes in the server's CommandMap. Every alias of a class's @CommandAlias is
 * one root command; classes that share an alias add their handlers to the same root.
 */
public class PaperCommandManager {
    private final JavaPlugin plugin;
    private final CommandCompletions completions = new CommandCompletions();
    private final Map<String, RootCommand> roots = new HashMap<>();

    public PaperCommandManager(JavaPlugin plugin) {
        this.plugin = plugin;
    }

    public void registerCommand(BaseCommand command) {
        for (String alias : command.getClass().getAnnotation(CommandAlias.class).value().split("\\|")) {
            String name = alias.trim().toLowerCase();
            RootCommand root = roots.get(name);
            if (root == null) {
                root = new RootCommand(name, completions);
                roots.put(name, root);
                plugin.getServer().getCommandMap().register(plugin.getName(), root);
            }
            root.add(command);
        }
    }

    public CommandCompletions getCommandCompletions() {
        return completions;
    }
}
