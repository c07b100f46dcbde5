/*
 * Turns a hit on a player into a short trap: three zombies appear at the attacker's feet, and the
 * non-air blocks under the victim are faked for clients, as glowstone for the victim and end stone
 * for everyone else. Two static maps hold the shared state. locationMap ties each faked floor
 * block to the victim, so onMove costs them 2 health per horizontal step on it. rotZombie ties
 * each zombie to the attacker, so onTarget and onDamage keep it off its owner. Tasks scheduled 100
 * ticks after spawning clear both maps.
 */
package net.dorlelio.eliteenchantments.enchantment.effects.data;

import com.google.common.collect.Maps;

import java.util.Arrays;
import java.util.HashMap;
import java.util.UUID;
import java.util.concurrent.ThreadLocalRandom;

import net.dorlelio.eliteenchantments.EliteEnchantments;
import net.dorlelio.eliteenchantments.enchantment.effects.Effect;
import net.dorlelio.eliteenchantments.pluginapi.chat.Chat;
import com.cryptomorin.xseries.XMaterial;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.block.Block;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Zombie;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityTargetEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scheduler.BukkitRunnable;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class RotDecay extends Effect implements Listener {

    public RotDecay() {
        // The third constructor argument declares no parameters, and execute reads nothing from
        // arguments.
        super("ROT_DECAY", "Rot and Decay replica", "ROT_DECAY");
    }

    /**
     * Keys are block-aligned locations with zero yaw and pitch, as Block.getLocation() returns
     * them. onMove must build its lookup key the same way, because Location equality also compares
     * yaw and pitch.
     */
    public static HashMap<Location, UUID> locationMap = Maps.newHashMap();
    /**
     * Maps a zombie's UUID to the UUID of the player whose hit spawned it. Each entry lives until
     * the removal task in spawnZombie runs.
     */
    public static HashMap<UUID, UUID> rotZombie = Maps.newHashMap();

    @Override
    public void execute(@NotNull Player player, @Nullable LivingEntity target, String[] arguments) {
        // Only player victims trigger anything. The zombies spawn on the attacker, who becomes
        // their owner in rotZombie.
        if(target instanceof Player) {
            for (int i = 0; i < 3; i++) {
                spawnZombie(player, player.getLocation().clone());
            }
            spawnSquare((Player) target);
        }
    }

    @Override
    public void remove(@NotNull Player player, @Nullable LivingEntity target, String[] arguments) {

    }

    @EventHandler
    public void onMove(PlayerMoveEvent event) {
        Player player = event.getPlayer();
        Location location = player.getLocation().clone();
        // Builds the key for the block under the feet from floored block coordinates. For example,
        // standing at (10.7, 65.0, -3.2) gives (10, 64, -4), which matches the keys stored from
        // block.getLocation().
        Location floor = new Location(location.getWorld(), location.getBlockX(), location.getBlockY() - 1, location.getBlockZ());
        if(locationMap.containsKey(floor) && locationMap.get(floor).toString().equals(player.getUniqueId().toString())) {
            // Only horizontal movement counts, so turning the head or jumping in place on the
            // faked floor does no damage.
            if(event.getFrom().getX() != event.getTo().getX() || event.getFrom().getZ() != event.getTo().getZ()) {
                player.damage(2);
            }
        }
    }

    @EventHandler
    public void onDamage(EntityDamageByEntityEvent event) {
        if(rotZombie.containsKey(event.getDamager().getUniqueId()) && event.getEntity() instanceof Player) {
            Player victim = (Player) event.getEntity();
            // The owner may have logged out since, so the name comes from the offline player.
            OfflinePlayer owner = Bukkit.getOfflinePlayer(rotZombie.get(event.getDamager().getUniqueId()));
            // An owner hit by their own zombie gets no rot or decay, but the hit itself is not
            // cancelled.
            if(rotZombie.get(event.getDamager().getUniqueId()).toString().equals(victim.getUniqueId().toString())) return;
            // nextInt(5, 16) excludes the upper bound, so amount is 5 to 15.
            int amount = ThreadLocalRandom.current().nextInt(5, 16);
            // nextInt(101) yields 0 to 100, so 51 of the 101 values pick rot (health damage) and
            // the other 50 pick decay (armor).
            if(ThreadLocalRandom.current().nextInt(101) <= 50) {
                victim.damage(amount);
                Chat.msg(victim, "&c&l* ROTTED &7[-" + amount + " HP "+owner.getName()+"&c&l] *");
            } else {
                Arrays.stream(victim.getInventory().getArmorContents()).forEachOrdered(armor -> {
                    // Empty armor slots are null; durability here is the damage value, so decay raises it
                    if(armor != null) {
                        armor.setDurability((short) (armor.getDurability() + amount));
                    }
                });
                Chat.msg(victim, "&c&l* DECAYED &7[-" + amount + " Durability&c&l] *");
            }
        }
    }

    @EventHandler
    public void onTarget(EntityTargetEvent event) {
        // Cancels only a zombie's attempt to target its own owner. Targets chosen by other
        // entities, and other players as targets, pass through.
        if(event.getTarget() != null && rotZombie.containsKey(event.getEntity().getUniqueId()) && rotZombie.get(event.getEntity().getUniqueId()).toString().equals(event.getTarget().getUniqueId().toString())) {
            event.setTarget(null);
        }
    }

    public void spawnSquare(Player player) {
        Location center = player.getLocation().clone();
        // The corners sit 3 blocks out on X and Z, one block below the feet. The loops truncate
        // them with (int), which rounds toward zero, so the square is usually 6 blocks wide but 5
        // near an axis; for example, x = 0.5 covers -2 to 2.
        Location corner1 = new Location(center.getWorld(), center.getX() - 3.0, center.getY() - 1.0, center.getZ() - 3.0);
        Location corner2 = new Location(center.getWorld(), center.getX() + 3.0, center.getY() - 1.0, center.getZ() + 3.0);

        for(int x = (int) corner1.getX(); x < (int) corner2.getX(); x++) {
            for(int z = (int) corner1.getZ(); z < (int) corner2.getZ(); z++) {
                Location location = new Location(center.getWorld(), x, center.getY() - 1.0, z);
                Block block = location.getWorld().getBlockAt(location);
                // Air cells are skipped, so they get no fake block and no locationMap entry.
                if(block != null && block.getType() != Material.AIR) {
                    for(Player online : Bukkit.getOnlinePlayers()) {
                        // Players are matched by name, so the victim alone sees glowstone and
                        // every other online player sees end stone. sendBlockChange changes only
                        // what clients see, not the world.
                        if(online.getName().equals(player.getName())) {
                            online.sendBlockChange(location, XMaterial.GLOWSTONE.parseMaterial(), (byte) 0);
                        } else {
                            online.sendBlockChange(location, XMaterial.END_STONE.parseMaterial(), (byte) 0);
                        }
                    }
                    locationMap.put(block.getLocation(), player.getUniqueId());
                }
            }
        }

        // The same static map is passed on, so the delayed cleanup removes the entries stored
        // above.
        updateBlockStates(player, center, corner1, corner2, locationMap);
    }


    public void updateBlockStates(Player player, Location center, Location corner1, Location corner2, HashMap<Location, UUID> locationMap) {
        // Update blocks
        Bukkit.getServer().getScheduler().runTaskLater(EliteEnchantments.getInstance(), () -> {
            // Runs 100 ticks later on the main thread and walks the same grid that spawnSquare
            // used.
            for(int x = (int) corner1.getX(); x < (int) corner2.getX(); x++) {
                for(int z = (int) corner1.getZ(); z < (int) corner2.getZ(); z++) {
                    Location location = new Location(center.getWorld(), x, center.getY() - 1.0, z);
                    // Writes each block's own state back through update().
                    location.getBlock().getState().update();
                    // Removal also hits air cells that were never stored, which does nothing. It
                    // also hits any entry that a later overlapping square stored at the same cell.
                    locationMap.remove(location.getBlock().getLocation());
                }
            }
        }, 100L);
    }

    public void spawnZombie(Player player, Location location) {
        Zombie zombie = (Zombie) location.getWorld().spawnEntity(location, EntityType.ZOMBIE);
        zombie.setCustomName(Chat.color("&2&lRotten Corpse"));
        zombie.setCustomNameVisible(true);
        // Max health must be raised before health, because setHealth above the current maximum is
        // rejected.
        zombie.setMaxHealth(100);
        zombie.setHealth(100);
        // A duration of Integer.MAX_VALUE ticks keeps resistance for the zombie's whole 5-second
        // life. Amplifier 1 is the second level.
        zombie.addPotionEffect(new PotionEffect(PotionEffectType.DAMAGE_RESISTANCE, Integer.MAX_VALUE, 1));

        // Maps the zombie to the attacker so that onTarget and onDamage can tell who its owner is.
        rotZombie.put(zombie.getUniqueId(), player.getUniqueId());

        new BukkitRunnable() {
            @Override
            public void run() {
                // 20 * 5 ticks later, a living zombie is removed and a dead one is left alone. Its
                // map entry is dropped either way, so rotZombie keeps no killed zombies.
                if(!zombie.isDead()) {
                    zombie.remove();
                }
                rotZombie.remove(zombie.getUniqueId());
            }
        }.runTaskLater(EliteEnchantments.getInstance(), 20 * 5);
    }


}
