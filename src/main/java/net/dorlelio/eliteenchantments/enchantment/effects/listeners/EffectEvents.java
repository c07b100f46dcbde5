/*
 * Turns Bukkit game events into enchantment triggers. Each handler maps its event to an
 * EffectType, applies the optional Factions, WorldGuard and Skyblock gates, and calls
 * runEnchantment. runEnchantment reads the enchantments from one item, or from the player when no
 * item is given. It filters them by registered EffectManager, level, trigger type, cooldowns,
 * chance, condition and souls, fires EnchantActivationEvent, and then runs each effect at once or
 * after summed WAIT delays. stopEnchantment undoes HELD and PASSIVE effects through each effect's
 * remove. The static heldPlayers map is shared by onHold and onMove to know which slot's HELD
 * effects are active.
 */
package net.dorlelio.eliteenchantments.enchantment.effects.listeners;

import com.google.common.collect.Maps;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.ThreadLocalRandom;

import lombok.Getter;
import net.dorlelio.eliteenchantments.EliteEnchantments;
import net.dorlelio.eliteenchantments.api.EnchantActivationEvent;
import net.dorlelio.eliteenchantments.api.EnchantDeactivationEvent;
import net.dorlelio.eliteenchantments.enchantment.Level;
import net.dorlelio.eliteenchantments.enchantment.RomanNumeral;
import net.dorlelio.eliteenchantments.enchantment.effects.Conditions;
import net.dorlelio.eliteenchantments.enchantment.effects.enums.EffectType;
import net.dorlelio.eliteenchantments.enchantment.effects.managers.EffectManager;
import net.dorlelio.eliteenchantments.enchantment.effects.managers.EffectUtils;
import net.dorlelio.eliteenchantments.pluginapi.chat.Chat;
import net.dorlelio.eliteenchantments.utils.CooldownManager;
import net.dorlelio.eliteenchantments.utils.Message;
import net.dorlelio.eliteenchantments.utils.Skyblock;
import net.dorlelio.eliteenchantments.utils.armor.ArmorEquipEvent;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.entity.EntityShootBowEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerFishEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerItemBreakEvent;
import org.bukkit.event.player.PlayerItemHeldEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.scheduler.BukkitRunnable;
import org.jetbrains.annotations.Nullable;

public class EffectEvents implements Listener {

    /**
     * Maps a player's UUID to the hotbar slot whose HELD effects were last started. onHold writes
     * and clears entries, and onMove clears them. Being static, every instance of the listener
     * sees the same map.
     */
    @Getter
    private static HashMap<UUID, Integer> heldPlayers = Maps.newHashMap();

    @EventHandler(priority = EventPriority.LOWEST)
    public void onHold(PlayerItemHeldEvent event){
        Player player = event.getPlayer();
        // The item is read from the previous slot index, so it is the stack the player is
        // switching away from.
        ItemStack oldStack = player.getInventory().getItem(event.getPreviousSlot());

        // HELD effects are stopped only for a player recorded in heldPlayers, and only when the
        // previous slot holds a real item. The entry is removed in either slot case, so a player
        // has at most one active HELD slot.
        if(heldPlayers.containsKey(player.getUniqueId()) && oldStack != null && oldStack.getType() != Material.AIR) {
            stopEnchantment(oldStack, event.getPlayer(), null, EffectType.HELD);
            heldPlayers.remove(player.getUniqueId());
        }

        ItemStack newStack = player.getInventory().getItem(event.getNewSlot());

        if(newStack != null && newStack.getType() != Material.AIR) {
            // hasEffect keeps players whose new item has no HELD enchantment out of heldPlayers.
            // runEnchantment is given the stack, so only that item's enchantments are read, not
            // the player's.
            if(hasEffect(newStack, EffectType.HELD)) {
                runEnchantment(newStack, event.getPlayer(), null, EffectType.HELD);
                heldPlayers.put(player.getUniqueId(), event.getNewSlot());
            }
        }
    }

    @EventHandler
    public void onMove(InventoryClickEvent event){
        Player player = (Player) event.getWhoClicked();

        // Clicks in any non-player inventory, such as a chest, leave HELD state untouched.
        if(!(event.getClickedInventory() instanceof PlayerInventory)) return;

        // The stored Integer unboxes for the == test, so slots compare by value. Clicking the
        // recorded slot counts as the item leaving the hand, and its HELD effects are removed.
        if(heldPlayers.containsKey(player.getUniqueId())
                && heldPlayers.get(player.getUniqueId()) == event.getSlot()) {
               stopEnchantment(event.getCurrentItem(), player, null, EffectType.HELD);
               heldPlayers.remove(player.getUniqueId());
        }
    }

    @EventHandler(priority = EventPriority.LOWEST)
    public void onAttack(EntityDamageByEntityEvent event) {
        if (!(event.getDamager() instanceof Player) || !(event.getEntity() instanceof LivingEntity)) return;

        Player player = (Player) event.getDamager();
        LivingEntity entity = (LivingEntity) event.getEntity();

        // Factions checks the target's location, while WorldGuard checks PvP at the attacker's own
        // location.
        if(EliteEnchantments.getInstance().isFactionsEnabled()) {
            if(EliteEnchantments.getFactionsInstance().isSafeZone(entity.getLocation())) return;
        }

        if(EliteEnchantments.getInstance().isWorldguardEnabled()){
            if(!EliteEnchantments.getInstance().worldGuardAPI.isPVPAllowed(player, player.getLocation())) return;
        }

        if(EliteEnchantments.getInstance().isSkyblockEnabled()){
            // Skips the hit when Skyblock.isMember is true for this player and the target's UUID.
            if(Skyblock.isMember(player, entity.getUniqueId())) return;
        }

        // No item is passed, so enchantments come from EffectUtils.getEnchantments(player). A hit
        // on a mob triggers both ATTACK here and ATTACK_MOB in onAttackMob, since both handlers
        // receive the same event.
        runEnchantment(player, entity, EffectType.ATTACK);
    }

    @EventHandler(priority = EventPriority.LOWEST)
    public void onAttackMob(EntityDamageByEntityEvent event) {
        if (!(event.getDamager() instanceof Player) || !(event.getEntity() instanceof LivingEntity)) return;

        Player player = (Player) event.getDamager();
        // Player targets are excluded here, so ATTACK_MOB fires only for non-player living
        // entities.
        if (event.getEntity() instanceof Player) return;
        LivingEntity entity = (LivingEntity) event.getEntity();

        if(EliteEnchantments.getInstance().isFactionsEnabled()) {
            if(EliteEnchantments.getFactionsInstance().isSafeZone(entity.getLocation())) return;
        }

        if(EliteEnchantments.getInstance().isWorldguardEnabled()){
            if(!EliteEnchantments.getInstance().worldGuardAPI.isPVPAllowed(player, player.getLocation())) return;
        }

        if(EliteEnchantments.getInstance().isSkyblockEnabled()){
            if(Skyblock.isMember(player, entity.getUniqueId())) return;
        }

        runEnchantment(player, entity, EffectType.ATTACK_MOB);
    }

    @EventHandler(priority = EventPriority.LOWEST)
    public void onFireTick(EntityDamageEvent event) {
        if (!(event.getEntity() instanceof Player)) return;

        Player player = (Player) event.getEntity();

        // Only FIRE_TICK damage triggers FIRE. Other fire-related causes do not, and no region
        // gates are applied.
        if (event.getCause() == EntityDamageEvent.DamageCause.FIRE_TICK) {
            runEnchantment(player, null, EffectType.FIRE);
        }
    }

    @EventHandler(priority = EventPriority.LOWEST)
    public void onFish(PlayerFishEvent event) {
        Player player = event.getPlayer();

        if(EliteEnchantments.getInstance().isFactionsEnabled()) {
            if(EliteEnchantments.getFactionsInstance().isSafeZone(player.getLocation())) return;
        }

        // Only a catch (a fish or an entity) triggers FISHING. Casting and other fishing states
        // are ignored, and only the Factions safe zone is checked.
        if(event.getState() == PlayerFishEvent.State.CAUGHT_ENTITY || event.getState() == PlayerFishEvent.State.CAUGHT_FISH) runEnchantment(player, null, EffectType.FISHING);
    }

    @EventHandler(priority = EventPriority.LOWEST)
    public void onDamage(EntityDamageByEntityEvent event) {
        // Here the player is the victim, and the damager must itself be a LivingEntity. An arrow
        // is not one, so projectile hits never trigger DEFENSE.
        if (!(event.getEntity() instanceof Player) || !(event.getDamager() instanceof LivingEntity)) return;

        Player player = (Player) event.getEntity();
        LivingEntity damager = (LivingEntity) event.getDamager();

        if(EliteEnchantments.getInstance().isFactionsEnabled()) {
            // The safe-zone test uses the attacker's location, unlike onAttack, which uses the
            // target's.
            if(EliteEnchantments.getFactionsInstance().isSafeZone(damager.getLocation())) return;
        }

        if(EliteEnchantments.getInstance().isWorldguardEnabled()){
            if(!EliteEnchantments.getInstance().worldGuardAPI.isPVPAllowed(player, player.getLocation())) return;
        }

        if(EliteEnchantments.getInstance().isSkyblockEnabled()){
            if(Skyblock.isMember(player, damager.getUniqueId())) return;
        }

        // The attacker is passed as the entity, so conditions and effects can act on whoever
        // struck the player.
        runEnchantment(player, damager, EffectType.DEFENSE);
    }

    @EventHandler(priority = EventPriority.LOWEST)
    public void onBow(EntityDamageByEntityEvent event) {
        if (!(event.getDamager() instanceof Arrow)) return;

        Arrow arrow = (Arrow) event.getDamager();

        // Only arrows shot by a player at a living target count. BOW triggers on the hit, while
        // BOW_FIRE triggers on the shot in onShootBow.
        if (!(arrow.getShooter() instanceof Player) || !(event.getEntity() instanceof LivingEntity)) return;

        Player player = (Player) arrow.getShooter();
        LivingEntity entity = (LivingEntity) event.getEntity();

        if(EliteEnchantments.getInstance().isFactionsEnabled()) {
            if(EliteEnchantments.getFactionsInstance().isSafeZone(entity.getLocation())) return;
        }

        if(EliteEnchantments.getInstance().isWorldguardEnabled()){
            if(!EliteEnchantments.getInstance().worldGuardAPI.isPVPAllowed(player, player.getLocation())) return;
        }

        if(EliteEnchantments.getInstance().isSkyblockEnabled()){
            if(Skyblock.isMember(player, entity.getUniqueId())) return;
        }

        runEnchantment(player, entity, EffectType.BOW);
    }

    @EventHandler(priority = EventPriority.LOWEST)
    public void onMine(BlockBreakEvent event) {
        Player player = event.getPlayer();

        if(EliteEnchantments.getInstance().isFactionsEnabled()) {
            if(EliteEnchantments.getFactionsInstance().isSafeZone(player.getLocation())) return;
        }

        if(EliteEnchantments.getInstance().isWorldguardEnabled()){
            if(!EliteEnchantments.getInstance().worldGuardAPI.canBreak(player, event.getBlock())) return;
        }

        // Cancellation is checked only after the region gates. At LOWEST priority, handlers of
        // higher priorities have not run yet, so only cancellation set before this point is seen.
        if (event.isCancelled()) return;

        runEnchantment(player, null, EffectType.MINE);
    }

    @EventHandler(priority = EventPriority.LOWEST)
    public void onKill(EntityDeathEvent event) {
        if (event.getEntity().getKiller() != null) {
            // getKiller is non-null only when a player made the kill. Players count as victims
            // too, so killing a mob triggers both KILL and KILL_MOB.
            runEnchantment(event.getEntity().getKiller(), event.getEntity(), EffectType.KILL);
        }
    }

    @EventHandler(priority = EventPriority.LOWEST)
    public void onKillMob(EntityDeathEvent event) {
        if (event.getEntity().getKiller() != null) {
            Player player = event.getEntity().getKiller();
            // Player victims end here, so KILL_MOB is limited to non-player deaths.
            if (event.getEntity() instanceof Player) return;
            runEnchantment(player, event.getEntity(), EffectType.KILL_MOB);
        }
    }

    @EventHandler(priority = EventPriority.LOWEST)
    public void onDeath(PlayerDeathEvent event) {
        Player player = event.getEntity();

        if(EliteEnchantments.getInstance().isFactionsEnabled()) {
            if(EliteEnchantments.getFactionsInstance().isSafeZone(player.getLocation())) return;
        }

        // The killer may be null, for example after fall damage. That null reaches conditions and
        // effects as the entity.
        runEnchantment(player, event.getEntity().getKiller(), EffectType.DEATH);
    }

    @EventHandler(priority = EventPriority.LOWEST)
    public void onInteract(PlayerInteractEvent event) {
        // Only left-clicking a block triggers INTERACT. Air clicks and right clicks are ignored,
        // and WorldGuard's canBreak on the clicked block must pass.
        if (event.getAction() == Action.LEFT_CLICK_BLOCK) {

            if(EliteEnchantments.getInstance().isFactionsEnabled()) {
                if(EliteEnchantments.getFactionsInstance().isSafeZone(event.getPlayer().getLocation())) return;
            }

            if(EliteEnchantments.getInstance().isWorldguardEnabled()){
                if(!EliteEnchantments.getInstance().worldGuardAPI.canBreak(event.getPlayer(), event.getClickedBlock())) return;
            }

            runEnchantment(event.getPlayer(), null, EffectType.INTERACT);
        }
    }

    @EventHandler(priority = EventPriority.LOWEST)
    public void onShootBow(EntityShootBowEvent event) {

        if (!(event.getEntity() instanceof Player)) return;

        Player player = (Player) event.getEntity();

        if(EliteEnchantments.getInstance().isFactionsEnabled()) {
            if(EliteEnchantments.getFactionsInstance().isSafeZone(player.getLocation())) return;
        }

        if(EliteEnchantments.getInstance().isWorldguardEnabled()){
            if(!EliteEnchantments.getInstance().worldGuardAPI.isPVPAllowed(player, player.getLocation())) return;
        }

        // Fires when the bow is shot, before any hit, so no target entity exists. Skyblock is not
        // checked here.
        runEnchantment(player, null, EffectType.BOW_FIRE);
    }

    @EventHandler(priority = EventPriority.LOWEST)
    public void onItemBreak(PlayerItemBreakEvent event){
    	// The broken item itself is passed, so its own enchantments are read. This holds unless it
    	// is null or AIR, in which case runEnchantment falls back to the player.
    	runEnchantment(event.getBrokenItem(), event.getPlayer(), null, EffectType.BREAK);
    }

    @EventHandler(priority = EventPriority.LOWEST)
    public void onEquip(ArmorEquipEvent event) {
        Player player = event.getPlayer();

        // The old piece is stopped before the new one is started, so an enchantment both carry
        // is removed and then applied again, and stays in force.
        if(event.getOldArmorPiece() != null && event.getOldArmorPiece().getType() != Material.AIR) {
            stopEnchantment(event.getOldArmorPiece(), player, null, EffectType.PASSIVE);
        }

        if(event.getNewArmorPiece() != null && event.getNewArmorPiece().getType() != Material.AIR) {
            // PASSIVE effects start from the newly worn piece only, not from the rest of the
            // armour.
            runEnchantment(event.getNewArmorPiece(), player, null, EffectType.PASSIVE);
        }
    }

    @EventHandler(priority = EventPriority.LOWEST)
    public void onJoin(PlayerJoinEvent event) {
        Player player = event.getPlayer();
        // The armour scan runs one tick after join. Each armour slot is run with
        // EffectType.INVALID, so only enchantments whose types include INVALID pass the type
        // filter. A null or AIR slot makes runEnchantment read the player's enchantments instead,
        // so such a slot also triggers a player-wide pass.
        Bukkit.getScheduler().runTaskLater(EliteEnchantments.getInstance(), () ->
                Arrays.stream(player.getInventory().getArmorContents()).forEach(itemStack ->
                    runEnchantment(itemStack, player, null, EffectType.INVALID))
                	, 1L);
    }

    public boolean hasEffect(ItemStack itemStack, EffectType type) {
        // Returns false for an item with no enchantments before any lookups are made.
        HashMap<String, Integer> enchants = EffectUtils.getEnchantments(itemStack);
        if (enchants.isEmpty()) return false;

        // Enchantment names with no registered EffectManager are dropped. Unlike runEnchantment,
        // the level is not checked, so an item whose level has no Level entry can still report
        // true.
        return enchants.keySet().stream()
                .map(enchantment -> EliteEnchantments.getEffectManagerHashMap().get(enchantment))
                .filter(Objects::nonNull)
                .anyMatch(effect -> effect.getEffectType().contains(type));
    }

    public void runEnchantment(ItemStack itemStack, Player player, @Nullable LivingEntity entity, EffectType type) {
        HashMap<String, Integer> enchants;

        // A null or AIR item means the whole player is the source, which is how the Player-only
        // overload works.
        if (itemStack == null || itemStack.getType() == Material.AIR) enchants = EffectUtils.getEnchantments(player);
        else enchants = EffectUtils.getEnchantments(itemStack);

        if (enchants.isEmpty()) return;

        for (String enchantment : enchants.keySet()) {
            int enchantLevel = enchants.get(enchantment);
            EffectManager effectManager = EliteEnchantments.getEffectManagerHashMap().get(enchantment);
            // The level number keys the manager's levels. A level missing from the configuration
            // skips the enchantment rather than failing.
            Level level = effectManager == null ? null : effectManager.getLevels().get(enchantLevel);

            if (effectManager == null || level == null) continue;

            if (!effectManager.getEffectType().contains(type)) continue;

            // A "silence_value" cooldown on the player blocks every enchantment of every type.
            if(CooldownManager.isInCooldown(player.getUniqueId(), "silence_value")) continue;

            // Per-enchantment and per-trigger-type cooldowns are separate keys. An ATTACK cooldown
            // does not block DEFENSE.
            if(CooldownManager.isInCooldown(player.getUniqueId(), "enchantment::" + enchantment)) continue;

            if(CooldownManager.isInCooldown(player.getUniqueId(), "enchantment_type::" + type.toString())) continue;

            int cooldown = level.getCooldown();

            if (cooldown > 0) if (CooldownManager.isInCooldown(player.getUniqueId(), "enchantment::" + enchantment)) continue;

            // Math.random gives a roll in [0, 1).
            double random = Math.random();

            // By default the chance is a fraction, so 0.25 passes about 25% of rolls. With
            // random-int the roll lies in [0, 100), so the chance is a percentage and 25 passes
            // about 25% of rolls, 100 always.
            if (EliteEnchantments.getInstance().getConfig().getBoolean("Mechanics.random-int")) {
                random = ThreadLocalRandom.current().nextDouble(100);
            }

            // Only a roll strictly above the chance skips, so a roll equal to the chance passes.
            // For example, chance 0.25 with roll 0.30 skips, and roll 0.10 runs.
            if (random > level.getChance()) continue;

            // An empty condition string means no condition. Otherwise a new Conditions instance
            // parses it against the player and the possibly null entity.
            if (!level.getCondition().equals("") && !new Conditions().parseConditions(player, entity, level.getCondition()))
                continue;

            boolean hasSouls = false;

            if (level.getSouls() > 0) {
                hasSouls = true;

                // Players absent from the soul-gem map cannot pay, so soul-costing levels never
                // run for them.
                if (!EliteEnchantments.getInstance().getSoulGemManager().getSoulPlayers().containsKey(player.getUniqueId())) continue;

                // Souls are taken before the activation event is fired. A later cancellation does
                // not return them. A result of -1 skips, and any other value is shown in
                // SOUL__AMOUNT.
                int playerSouls = EliteEnchantments.getInstance().getSoulGemManager().removeSouls(player, level.getSouls());

                if (playerSouls == -1) continue;

                Chat.msg(player, Message.SOUL__AMOUNT.toString().replace("%amount%", String.valueOf(playerSouls)));
            }

            if (cooldown > 0) {
                // The cooldown starts before the activation event, so it stays in force even when
                // a listener cancels the event.
                new CooldownManager(player.getUniqueId(), "enchantment::" + enchantment, cooldown).start();
            }

            // The event carries the roll and the soul flag, so listeners can inspect or cancel
            // this activation before anything plays.
            EnchantActivationEvent enchantActivationEvent = new EnchantActivationEvent(player, entity, enchantment, enchantLevel, type, hasSouls, cooldown, random);

            Bukkit.getPluginManager().callEvent(enchantActivationEvent);

            if(enchantActivationEvent.isCancelled()) continue;

            // Sound and particles play once, immediately on activation, even when every effect is
            // delayed by WAIT.
            effectManager.playSound(player, enchantLevel);
            effectManager.playParticles(player, entity, enchantLevel);

            long wait = 0;
            for (String[] effect : effectManager.getEffects(enchantLevel)) {
                //Skip unknown effects
                if (!EliteEnchantments.getEffectList().containsKey(effect[0].toUpperCase())) continue;

                //Handle Wait (seconds to ticks)
                if (effect[0].equalsIgnoreCase("WAIT")) {
                    // Seconds become ticks at 20 per second, so "WAIT 3" adds 60. A value such as
                    // "1.5" makes Long.parseLong throw NumberFormatException.
                    wait += Long.parseLong(effect[1]) * 20;
                    continue;
                }

                //Handle Effect
                if (wait > 0) {
                    // The running total is copied into an effectively final local so the anonymous
                    // runnable can capture it.
                    long finalWait = wait;
                    // The delay applies to every effect after it, and WAITs add up, so the
                    // effects keep their order. With "WAIT 2, A, B, WAIT 1, C", A and B run
                    // after 40 ticks and C after 60.
                    new BukkitRunnable() {
                        @Override
                        public void run() {
                            // A delayed effect runs later with the player, entity and effect array
                            // captured at activation time.
                            playEffect(enchantment, enchantLevel, effect[0], player, entity, effect, type, true);
                        }
                    }.runTaskLater(EliteEnchantments.getInstance(), finalWait);
                    continue;
                }

                playEffect(enchantment, enchantLevel, effect[0], player, entity, effect, type, true);
            }
        }
    }

    public void runEnchantment(Player player, @Nullable LivingEntity entity, EffectType type) {
        // Passing a null item makes the four-argument overload read enchantments from the player.
        runEnchantment(null, player, entity, type);
    }

    /**
     * Deactivation has no chance, cooldown or soul gates. Every matching enchantment on the item
     * that has an EffectManager is removed.
     */
    public void stopEnchantment(ItemStack itemStack, Player player, @Nullable LivingEntity entity, EffectType type) {
        // Unlike runEnchantment, there is no fallback to the player, so only the given item's
        // enchantments are undone.
        HashMap<String, Integer> enchants = EffectUtils.getEnchantments(itemStack);
        if (enchants.isEmpty()) return;

        for (String enchantment : enchants.keySet()) {
            int enchantLevel = enchants.get(enchantment);
            EffectManager effectManager = EliteEnchantments.getEffectManagerHashMap().get(enchantment);

            // An unknown enchantment is skipped, as in runEnchantment.
            if (effectManager == null || !effectManager.getEffectType().contains(type)) continue;

            EnchantDeactivationEvent enchantDeactivationEvent = new EnchantDeactivationEvent(player, enchantment, enchantLevel, type);

            // Nothing is read back from the deactivation event, so removal proceeds whatever its
            // listeners do.
            Bukkit.getPluginManager().callEvent(enchantDeactivationEvent);

            // WAIT entries get no delay here. All removals happen at once, and a registered WAIT
            // is handed to remove like any other effect.
            for (String[] effect : effectManager.getEffects(enchantLevel)) {
                //Skip unknown effects
                if (!EliteEnchantments.getEffectList().containsKey(effect[0].toUpperCase())) continue;

                playEffect(enchantment, enchantLevel, effect[0], player, entity, effect, type, false);
            }
        }
    }

    public void playEffect(String enchantment, int enchantLevel, String name, Player player, LivingEntity entity, String[] effect, EffectType type, boolean playing) {
        // The name is upper-cased to key the effect list. Callers check containsKey first, because
        // get returns null for an unknown name. The playing flag selects execute or remove.
        if(playing) EliteEnchantments.getEffectList().get(name.toUpperCase()).execute(player, entity, effect);
        else EliteEnchantments.getEffectList().get(name.toUpperCase()).remove(player, entity, effect);

        // The chat notice only appears for POTION effects under PASSIVE when the Potion-Message
        // setting is true. effect[1] is shown as the potion name, and effect[2] must parse as an
        // int, or Integer.parseInt throws NumberFormatException.
        if (EliteEnchantments.getInstance().getConfig().getBoolean("Potion-Message") && type == EffectType.PASSIVE && name.equalsIgnoreCase("POTION")) {
            if(playing)
                Chat.msg(player, Message.ENCHANTMENT__POTION_MESSAGE.toString()
                        .replace("%name%", EliteEnchantments.getEnchantMap().get(enchantment).getDisplayName()).replace("%level%", new RomanNumeral(enchantLevel).toString())
                        .replace("%potion-name%", effect[1]).replace("%potion-level%", new RomanNumeral(Integer.parseInt(effect[2])).toString()));
            else
                Chat.msg(player, Message.ENCHANTMENT__POTION_MESSAGE_DEACTIVATE.toString()
                        .replace("%name%", EliteEnchantments.getEnchantMap().get(enchantment).getDisplayName()).replace("%level%", new RomanNumeral(enchantLevel).toString())
                        .replace("%potion-name%", effect[1]).replace("%potion-level%", new RomanNumeral(Integer.parseInt(effect[2])).toString()));

        }
    }
}
