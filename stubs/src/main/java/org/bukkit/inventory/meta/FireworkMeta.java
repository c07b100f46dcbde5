// Stand-in for the Bukkit API (org.bukkit): written for this project's tests and start, not the real server.
package org.bukkit.inventory.meta;

import java.util.List;

import org.bukkit.FireworkEffect;

/** A firework rocket's effects and power. */
public interface FireworkMeta extends ItemMeta {
    void addEffect(FireworkEffect effect);

    List<FireworkEffect> getEffects();

    int getPower();

    void setPower(int power);

    @Override
    FireworkMeta clone();
}
