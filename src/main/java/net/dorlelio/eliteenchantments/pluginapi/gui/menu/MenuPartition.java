/*
 * Stores the inclusive slot range from..to as a set for membership tests; when from exceeds to, it
 * is empty.
 */
package net.dorlelio.eliteenchantments.pluginapi.gui.menu;

import com.google.common.collect.Sets;

import java.util.Set;

public class MenuPartition {

    private final Set<Integer> slots;

    public MenuPartition(int from, int to) {
        slots = Sets.newHashSet();
        for (int i = from; i <= to; i++) {
            slots.add(i);
        }
    }

    public boolean contains(int slot){
        return slots.contains(slot);
    }

}
