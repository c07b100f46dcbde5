// Stand-in for the Bukkit API (org.bukkit): written for this project's tests and start, not the real server.
package org.bukkit.plugin;

/** Priority of a registered service. */
public enum ServicePriority {
    Lowest, Low, Normal, High, Highest
}
