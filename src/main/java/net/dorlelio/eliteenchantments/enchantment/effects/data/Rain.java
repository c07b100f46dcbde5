/*
 * Drops falling blocks over a square of columns above the wielder. When a block lands, each player
 * standing where it lands is hurt, either through armor wear or through direct damage. Two static
 * maps, keyed by the falling block's UUID, carry the wielder and the damage settings from execute
 * to the landing event. Both entries are removed when the block lands.
 */
package net.dorlelio.eliteenchantments.enchantment.effects.data;

import com.google.common.collect.Maps;

import java.util.Map;
import java.util.UUID;

import net.dorlelio.eliteenchantments.EliteEnchantments;
import net.dorlelio.eliteenchantments.enchantment.effects.Effect;
import net.dorlelio.eliteenchantments.pluginapi.spigot.Pair;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.FallingBlock;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityChangeBlockEvent;
import org.bukkit.inventory.ItemStack;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class Rain extends Effect implements Listener {

    public Rain() {
        super("RAIN", "Fall blocks out of the sky, if it hits a player then dura damage",
                "RAIN:[BLOCK]:[RADIUS]:[DAMAGE]:[ARMOR/DAMAGE]");
        // Registering here lets onBlockChange receive landings as soon as the effect is
        // constructed.
        EliteEnchantments.getInstance().getServer().getPluginManager()
                .registerEvents(this, EliteEnchantments.getInstance());
    }

    @Override
    public void execute(@NotNull Player player, @Nullable LivingEntity target, String[] args) {

        // BLOCK must be the exact name of a Material constant, and RADIUS and DAMAGE must be
        // integers, or parsing throws.
        Material material = Material.valueOf(args[1]);
        int radius = Integer.parseInt(args[2]);
        int damage = Integer.parseInt(args[3]);
        String damageType = args[4];

        Location location = player.getLocation().clone();
        // Columns run from the truncated coordinate minus RADIUS up to, but not including, the
        // exact coordinate plus RADIUS. At x 10.5 with RADIUS 2 that is 8 through 12, five
        // columns; at 10.0 it is 8 through 11. Blocks spawn four blocks above the wielder's
        // height.
        for (int x = (int) location.getX() - radius; x < location.getX() + radius; x++) {
            for (int z = (int) (location.getZ() - radius); z < location.getZ() + radius; z++) {
                Location spawn = new Location(player.getWorld(), x, location.getY() + 4, z);
                FallingBlock fallingBlock = spawn.getWorld()
                        .spawnFallingBlock(spawn, material, (byte) 0);
                fallingBlocks.put(fallingBlock.getUniqueId(), player.getUniqueId());
                fallingBlockDamage.put(fallingBlock.getUniqueId(), new Pair<>(damage, damageType));
            }
        }
    }

    @Override
    public void remove(@NotNull Player player, @Nullable LivingEntity target, String[] args) {

    }

    /**
     * Links each falling block's UUID to the UUID of the wielder who spawned it, so the wielder is
     * never hit by their own blocks.
     */
    private static Map<UUID, UUID> fallingBlocks = Maps.newHashMap();
    // Each falling block's DAMAGE and kind (ARMOR or DAMAGE), keyed as fallingBlocks is.
    private static Map<UUID, Pair<Integer, String>> fallingBlockDamage = Maps.newHashMap();

    @EventHandler
    public void onBlockChange(EntityChangeBlockEvent e) {
        if (!fallingBlocks.containsKey(e.getEntity().getUniqueId()))
            return;
        UUID wielder = fallingBlocks.remove(e.getEntity().getUniqueId());
        Pair<Integer, String> damage = fallingBlockDamage.remove(e.getEntity().getUniqueId());
        // Each player standing in the block where it lands is hit, other than the wielder.
        for (Player player : Bukkit.getOnlinePlayers()) {
            if (player.getUniqueId().equals(wielder) || !player.getLocation().getBlock().equals(e.getBlock()))
                continue;
            // ARMOR, in any case, adds DAMAGE to the durability value of each worn piece; a higher
            // value means more wear. Any other kind deals DAMAGE as plain damage.
            if (damage.getValue().equalsIgnoreCase("ARMOR")) {
                for (ItemStack stack : player.getEquipment().getArmorContents()) {
                    if (stack == null || stack.getType() == Material.AIR) continue;
                    stack.setDurability((short) (stack.getDurability() + damage.getKey()));
                }
            } else {
                player.damage(damage.getKey());
            }
        }
    }
}
