// Stand-in for the Bukkit API (org.bukkit): written for this project's tests and start, not the real server.
package org.bukkit.entity;

/** An experience orb. */
public interface ExperienceOrb extends Entity {
    int getExperience();

    void setExperience(int value);
}
