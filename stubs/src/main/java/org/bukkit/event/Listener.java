// Stand-in for the Bukkit API (org.bukkit): written for this project's tests and start, not the real server.
package org.bukkit.event;

/** Marker for classes holding event handlers. */
public interface Listener {
}
