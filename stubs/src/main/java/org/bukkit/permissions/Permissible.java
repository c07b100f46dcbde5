// Stand-in for the Bukkit API (org.bukkit): written for this project's tests and start, not the real server.
package org.bukkit.permissions;

import java.util.Set;

/** Something that has permissions. */
public interface Permissible extends ServerOperator {

    boolean hasPermission(String name);

    Set<PermissionAttachmentInfo> getEffectivePermissions();
}
