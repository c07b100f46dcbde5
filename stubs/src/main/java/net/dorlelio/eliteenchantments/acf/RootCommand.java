// Stand-in for the ACF command framework (co.aikar), written from this plug-in's callers.
package net.dorlelio.eliteenchantments.acf;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Parameter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.dorlelio.eliteenchantments.acf.annotation.CommandCompletion;
import net.dorlelio.eliteenchantments.acf.annotation.CommandPermission;
import net.dorlelio.eliteenchantments.acf.annotation.Default;
import net.dorlelio.eliteenchantments.acf.annotation.Subcommand;
import net.dorlelio.eliteenchantments.acf.annotation.Syntax;
import net.dorlelio.eliteenchantments.acf.bukkit.contexts.OnlinePlayer;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * One root command name (e.g. "ee") with the handlers of every class registered under it.
 * "/root SUB args" runs the @Subcommand handler named SUB; otherwise the @Default handler gets the args.
 */
class RootCommand extends Command {
    private final CommandCompletions completions;
    /** Lower-case subcommand name to handler; the first class registered wins. */
    private final Map<String, Handler> subcommands = new LinkedHashMap<>();
    private Handler defaultHandler;

    RootCommand(String name, CommandCompletions completions) {
        super(name, "", "/" + name, new ArrayList<>());
        this.completions = completions;
    }

    /** Adds the public handler methods of a command class, inherited ones included. */
    void add(BaseCommand instance) {
        for (Method method : instance.getClass().getMethods()) {
            Subcommand sub = method.getAnnotation(Subcommand.class);
            if (sub != null) {
                // Each name is only trimmed, so one with an inner space, which ACF reads as nested
                // subcommand words, can never equal the single first argument execute looks up.
                for (String name : sub.value().split("\\|")) {
                    subcommands.putIfAbsent(name.trim().toLowerCase(), new Handler(instance, method, name.trim().toLowerCase()));
                }
            } else if (method.isAnnotationPresent(Default.class) && defaultHandler == null) {
                defaultHandler = new Handler(instance, method, null);
            }
        }
    }

    @Override
    public boolean execute(CommandSender sender, String commandLabel, String[] args) {
        Handler sub = args.length > 0 ? subcommands.get(args[0].toLowerCase()) : null;
        if (sub != null) {
            sub.run(sender, commandLabel, Arrays.copyOfRange(args, 1, args.length));
        } else if (defaultHandler != null && (args.length == 0 || defaultHandler.method.getParameterCount() > 1)) {
            defaultHandler.run(sender, commandLabel, args);
        } else {
            sender.sendMessage("Unknown command, type /" + commandLabel + " for help");
        }
        return true;
    }

    @Override
    public List<String> tabComplete(CommandSender sender, String alias, String[] args) {
        List<String> options = new ArrayList<>();
        Handler sub = args.length > 1 ? subcommands.get(args[0].toLowerCase()) : null;
        if (sub != null) {
            options.addAll(sub.completions(args.length - 2));
        } else {
            if (args.length == 1) {
                subcommands.forEach((name, handler) -> {
                    if (handler.permitted(sender)) options.add(name);
                });
            }
            if (defaultHandler != null && args.length > 0) options.addAll(defaultHandler.completions(args.length - 1));
        }
        String typed = args.length == 0 ? "" : args[args.length - 1].toLowerCase();
        options.removeIf(option -> !option.toLowerCase().startsWith(typed));
        return options;
    }

    /** A handler method of a command class. */
    private class Handler {
        private final BaseCommand instance;
        private final Method method;
        /** The subcommand name, or null for the default handler. */
        private final String name;

        Handler(BaseCommand instance, Method method, String name) {
            this.instance = instance;
            this.method = method;
            this.name = name;
        }

        boolean permitted(CommandSender sender) {
            CommandPermission permission = method.getAnnotation(CommandPermission.class);
            return permission == null || sender.hasPermission(permission.value());
        }

        /**
         * Converts the args to the parameters (the sender first) and calls the method. A missing arg
         * takes the parameter's @Default; a String last takes all remaining args; extra args are ignored.
         */
        void run(CommandSender sender, String label, String[] args) {
            if (!permitted(sender)) {
                sender.sendMessage("I'm sorry, but you do not have permission to perform this command.");
                return;
            }
            Parameter[] params = method.getParameters();
            Object[] values = new Object[params.length];
            // The sender goes in as is, whatever the first parameter's type; ACF checks it fits (a
            // Player parameter turns the console away with a message) before calling.
            values[0] = sender;
            int next = 0;
            for (int i = 1; i < params.length; i++) {
                Class<?> type = params[i].getType();
                Default def = params[i].getAnnotation(Default.class);
                String text;
                if (next < args.length) {
                    boolean rest = type == String.class && i == params.length - 1;
                    text = rest ? String.join(" ", Arrays.copyOfRange(args, next, args.length)) : args[next];
                    next = rest ? args.length : next + 1;
                } else if (def != null) {
                    text = def.value();
                } else {
                    sendUsage(sender, label);
                    return;
                }
                if (type == OnlinePlayer.class) {
                    Player player = findPlayer(text);
                    if (player == null) {
                        sender.sendMessage("No player matching " + text + " is online.");
                        return;
                    }
                    values[i] = new OnlinePlayer(player);
                } else if (type == int.class || type == Integer.class) {
                    try {
                        values[i] = Integer.parseInt(text);
                    } catch (NumberFormatException e) {
                        sendUsage(sender, label);
                        return;
                    }
                } else {
                    // Only OnlinePlayer and int or Integer parameters are converted here and any
                    // other type gets the raw text, while ACF's context resolvers also cover types
                    // such as double, boolean and enums.
                    values[i] = text;
                }
            }
            try {
                method.invoke(instance, values);
            } catch (InvocationTargetException e) {
                // The handler's exception is only printed to the console; ACF also tells the
                // sender that an error occurred while performing the command.
                e.getCause().printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }

        /** Sends "Usage: /label [sub] syntax", the syntax from @Syntax or else from the parameters. */
        private void sendUsage(CommandSender sender, String label) {
            Syntax syntax = method.getAnnotation(Syntax.class);
            String text = syntax != null ? syntax.value() : generatedSyntax();
            sender.sendMessage("Usage: /" + label + (name != null ? " " + name : "") + (text.isEmpty() ? "" : " " + text));
        }

        private String generatedSyntax() {
            List<String> parts = new ArrayList<>();
            Parameter[] params = method.getParameters();
            for (int i = 1; i < params.length; i++) {
                Class<?> type = params[i].getType();
                String word = params[i].isNamePresent() ? params[i].getName()
                        : type == OnlinePlayer.class ? "player" : type == String.class ? "text" : "number";
                parts.add(params[i].isAnnotationPresent(Default.class) ? "[" + word + "]" : "<" + word + ">");
            }
            return String.join(" ", parts);
        }

        /** The completions of the @CommandCompletion entry at an argument position. */
        List<String> completions(int position) {
            List<String> options = new ArrayList<>();
            CommandCompletion completion = method.getAnnotation(CommandCompletion.class);
            if (completion == null) return options;
            String[] entries = completion.value().split(" ");
            if (position < 0 || position >= entries.length) return options;
            String entry = entries[position];
            if (entry.equalsIgnoreCase("@players")) {
                for (Player player : Bukkit.getOnlinePlayers()) options.add(player.getName());
            } else if (entry.startsWith("@")) {
                Collection<String> values = completions.get(entry.substring(1));
                if (values != null) options.addAll(values);
            }
            return options;
        }
    }

    /** An online player by exact name, else by name ignoring case; null when none. */
    private static Player findPlayer(String name) {
        Player player = Bukkit.getPlayerExact(name);
        if (player != null) return player;
        for (Player online : Bukkit.getOnlinePlayers()) {
            if (online.getName().equalsIgnoreCase(name)) return online;
        }
        return null;
    }
}
