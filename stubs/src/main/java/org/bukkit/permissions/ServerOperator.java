// Stand-in for the Bukkit API (org.bukkit): written for this project's tests and start, not the real server.
package org.bukkit.permissions;

/** Something that can be op. */
public interface ServerOperator {
    boolean isOp();

    void setOp(boolean value);
}
