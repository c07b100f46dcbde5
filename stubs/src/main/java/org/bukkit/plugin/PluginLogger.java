// Stand-in for the Bukkit API (org.bukkit): written for this project's tests and start, not the real server.
package org.bukkit.plugin;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.MessageFormat;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Bukkit;

import standin.StandInServer;

/** A plug-in's logger: prints "[Name] message" through the server. */
public class PluginLogger extends Logger {
    private final String prefix;

    public PluginLogger(Plugin context) {
        this("[" + context.getName() + "] ");
    }

    /** A logger printing lines with the given prefix. */
    public PluginLogger(String prefix) {
        super(prefix.trim(), null);
        this.prefix = prefix;
        setLevel(Level.ALL);
        setUseParentHandlers(false);
    }

    @Override
    public void log(LogRecord record) {
        if (!isLoggable(record.getLevel())) {
            return;
        }
        String msg = record.getMessage();
        if (record.getParameters() != null && record.getParameters().length > 0 && msg != null) {
            msg = MessageFormat.format(msg, record.getParameters());
        }
        String level = record.getLevel() == Level.INFO ? "" : record.getLevel().getName() + ": ";
        StringBuilder line = new StringBuilder(prefix).append(level).append(msg);
        if (record.getThrown() != null) {
            StringWriter trace = new StringWriter();
            record.getThrown().printStackTrace(new PrintWriter(trace));
            line.append('\n').append(trace.toString().stripTrailing());
        }
        if (Bukkit.getServer() instanceof StandInServer) {
            ((StandInServer) Bukkit.getServer()).print(line.toString());
        } else {
            System.out.println(line);
        }
    }
}
