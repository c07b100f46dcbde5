// Stand-in for the Bukkit API (org.bukkit): written for this project's tests and start, not the real server.
package org.bukkit.entity;

/** An arrow. */
public interface Arrow extends Projectile {
    double getDamage();

    void setDamage(double damage);
}
