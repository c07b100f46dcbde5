/*
 * Tracks timed cooldowns in the plugin's shared cooldown map, keyed by the UUID string joined
 * directly to the cooldown name, with the expiry time in milliseconds as the value; start writes
 * an entry and isInCooldown reads it.
 */
package net.dorlelio.eliteenchantments.utils;

import java.util.UUID;
import java.util.concurrent.TimeUnit;

import net.dorlelio.eliteenchantments.EliteEnchantments;

public class CooldownManager {

    private final int timeInSeconds;
    private final UUID uuid;
    private final String cooldownName;

    public CooldownManager(UUID uuid, String cooldownName, int seconds) {
        this.uuid = uuid;
        this.cooldownName = cooldownName;
        this.timeInSeconds = seconds;
    }

    public static boolean isInCooldown(UUID uuid, String cooldownName) {
        if (EliteEnchantments.getInstance().getCooldowns().containsKey(uuid.toString() + cooldownName)) {
            if (EliteEnchantments.getInstance().getCooldowns().get(uuid.toString() + cooldownName) > System.currentTimeMillis()) return true;
        }
        // Reached when the entry is missing or expired, so a check also clears an expired entry.
        stop(uuid, cooldownName);
        return false;
    }

    public static void stop(UUID uuid, String cooldownName) {
        if (!EliteEnchantments.getInstance().getCooldowns().containsKey(uuid.toString() + cooldownName)) return;
        EliteEnchantments.getInstance().getCooldowns().remove(uuid.toString() + cooldownName);
    }

    public void start() {
        // Five seconds started at time t store t + 5000; a later start for the same key overwrites
        // it.
        EliteEnchantments.getInstance().getCooldowns().put(uuid.toString() + cooldownName, System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(timeInSeconds));
    }
}
