// Stand-in for the Bukkit API (org.bukkit): written for this project's tests and start, not the real server.
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.entity.LivingEntity;
import org.bukkit.inventory.ItemStack;
import org.bukkit.util.Vector;

/** A dispenser equips armour onto an entity. Shares BlockDispenseEvent's HandlerList. */
public class BlockDispenseArmorEvent extends BlockDispenseEvent {
    private final LivingEntity target;

    public BlockDispenseArmorEvent(Block block, ItemStack dispensed, LivingEntity target) {
        super(block, dispensed, new Vector(0, 0, 0));
        this.target = target;
    }

    public LivingEntity getTargetEntity() {
        return target;
    }
}
