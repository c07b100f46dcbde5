// Stand-in for the Bukkit API (org.bukkit): written for this project's tests and start, not the real server.
package org.bukkit;

/** World effects (sounds and particles played at a location). */
public enum Effect {
    STEP_SOUND, SMOKE, MOBSPAWNER_FLAMES, ENDER_SIGNAL, POTION_BREAK, EXTINGUISH, GHAST_SHRIEK, BLAZE_SHOOT
}
