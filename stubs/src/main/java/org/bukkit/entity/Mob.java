// Stand-in for the Bukkit API (org.bukkit): written for this project's tests and start, not the real server.
package org.bukkit.entity;

/** A mob with a target. */
public interface Mob extends LivingEntity {
    void setTarget(LivingEntity target);

    LivingEntity getTarget();
}
