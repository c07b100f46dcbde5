// Stand-in for a Minecraft server's players and console (what clients do): written for this project's tests and start, not the real server.
package standin;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ThreadLocalRandom;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.EnderPearl;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Monster;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockDispenseArmorEvent;
import org.bukkit.event.enchantment.EnchantItemEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.entity.EntityShootBowEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.entity.ProjectileLaunchEvent;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryAction;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.inventory.InventoryType.SlotType;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerFishEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerItemBreakEvent;
import org.bukkit.event.player.PlayerItemDamageEvent;
import org.bukkit.event.player.PlayerItemHeldEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.event.player.PlayerSwapHandItemsEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

/**
 * The console lines of the start (see the README). Each player action fires the event a real
 * server fires for it, with the same fields, and applies the vanilla outcome when not cancelled.
 * Runs on the server thread; tests call {@link #run(String)} directly.
 */
public final class Console {

    private Console() {
    }

    /** Runs one console line. */
    public static void run(String line) {
        String[] w = line.trim().split("\\s+");
        if (w[0].isEmpty()) {
            return;
        }
        StandInServer server = (StandInServer) Bukkit.getServer();
        try {
            if (runHost(server, w, line)) {
                return;
            }
            if (w.length >= 2 && runPlayer(server, w, line)) {
                return;
            }
        } catch (NumberFormatException e) {
            // a malformed number: unknown line
        }
        server.print("[console] unknown: " + line.trim());
    }

    /** Lines without a player: wait, spawn, dispense, console commands. */
    private static boolean runHost(StandInServer server, String[] w, String line) {
        switch (w[0]) {
            case "wait":
                if (w.length != 2) {
                    return false;
                }
                server.tick(Integer.parseInt(w[1]));
                return true;
            case "spawn":
                return (w.length == 3 || w.length == 6) && spawn(server, w);
            case "dispense":
                if (w.length < 2 || w.length > 3) {
                    return false;
                }
                Player target = online(server, w[1]);
                if (target != null) {
                    dispense(target, w.length == 3 ? Material.matchMaterial(w[2]) : Material.IRON_CHESTPLATE);
                }
                return true;
            case "console":
                if (w.length < 2) {
                    return false;
                }
                String command = rest(line, 1);
                Bukkit.dispatchCommand(Bukkit.getConsoleSender(), command.startsWith("/") ? command.substring(1) : command);
                return true;
            default:
                return false;
        }
    }

    /** Lines "NAME verb ...". */
    private static boolean runPlayer(StandInServer server, String[] w, String line) {
        String name = w[0];
        String verb = w[1];
        if (verb.equals("join")) {
            join(server, name);
            return true;
        }
        if (!verb.startsWith("/") && !Arrays.asList("quit", "op", "chat", "hold", "swap", "use", "hit", "break", "click",
                "put", "shift", "close", "attack", "shoot", "kill", "fish", "burn", "drop", "respawn", "enchant", "inv",
                "give", "move", "damage-item").contains(verb)) {
            return false;
        }
        Player p = online(server, name);
        if (p == null) {
            return true;
        }
        if (verb.startsWith("/")) {
            p.performCommand(rest(line, 1).substring(1));
            return true;
        }
        switch (verb) {
            case "quit":
                quit(server, p);
                return true;
            case "op":
                p.setOp(true);
                server.print("[console] Made " + p.getName() + " a server operator");
                return true;
            case "chat":
                if (w.length < 3) {
                    return false;
                }
                chat(server, p, rest(line, 2));
                return true;
            case "hold":
                return w.length == 3 && hold(p, Integer.parseInt(w[2]));
            case "swap":
                swap(p);
                return true;
            case "use":
                if (w.length == 3 && w[2].equals("off")) {
                    useOffHand(p);
                } else {
                    use(p);
                }
                return true;
            case "hit":
                if (w.length != 5) {
                    return false;
                }
                Block hit = block(p, w);
                Events.call(new PlayerInteractEvent(p, Action.LEFT_CLICK_BLOCK, heldOrNull(p), hit, BlockFace.UP, EquipmentSlot.HAND));
                return true;
            case "break":
                if (w.length != 5) {
                    return false;
                }
                breakBlock(p, block(p, w));
                return true;
            case "click":
            case "put":
            case "shift":
                return w.length == 3 && click(p, Integer.parseInt(w[2]), verb.equals("shift"));
            case "close":
                p.closeInventory();
                return true;
            case "attack":
            case "shoot":
            case "kill":
                if (w.length != 3) {
                    return false;
                }
                LivingEntity target = target(server, w[2]);
                if (target == null) {
                    server.print("[console] no such target: " + w[2]);
                } else if (verb.equals("attack")) {
                    attack(p, target);
                } else if (verb.equals("shoot")) {
                    shoot(p, target);
                } else {
                    die(target, p, DamageCause.ENTITY_ATTACK);
                }
                return true;
            case "fish":
                fish(server, p);
                return true;
            case "burn":
                damage(p, new EntityDamageEvent(p, DamageCause.FIRE_TICK, 1.0), null);
                return true;
            case "drop":
                drop(server, p);
                return true;
            case "respawn":
                respawn(p);
                return true;
            case "enchant":
                return w.length == 3 && enchant(p, Integer.parseInt(w[2]));
            case "inv":
                inv(server, p);
                return true;
            case "give":
                return (w.length == 3 || w.length == 4) && give(server, p, w[2], w.length == 4 ? Integer.parseInt(w[3]) : 1);
            case "move":
                if (w.length != 5) {
                    return false;
                }
                move(p, Double.parseDouble(w[2]), Double.parseDouble(w[3]), Double.parseDouble(w[4]));
                return true;
            case "damage-item":
                if (w.length != 3) {
                    return false;
                }
                ItemStack held = p.getInventory().getItemInMainHand();
                if (held.getType() != Material.AIR) {
                    damageItem(p, held, Integer.parseInt(w[2]));
                }
                return true;
            default:
                return false;
        }
    }

    private static String rest(String line, int words) {
        return line.trim().split("\\s+", words + 1)[words];
    }

    private static Player online(StandInServer server, String name) {
        Player p = server.getPlayerExact(name);
        if (p == null) {
            server.print("[console] " + name + " is not online");
        }
        return p;
    }

    private static boolean empty(ItemStack item) {
        return item == null || item.getType() == Material.AIR || item.getAmount() <= 0;
    }

    /** The held item as events carry it: null for an empty hand. */
    private static ItemStack heldOrNull(Player p) {
        ItemStack held = p.getInventory().getItemInMainHand();
        return empty(held) ? null : held;
    }

    private static Block block(Player p, String[] w) {
        return p.getWorld().getBlockAt(Integer.parseInt(w[2]), Integer.parseInt(w[3]), Integer.parseInt(w[4]));
    }

    // ---- joining, leaving, chat, commands ----

    private static void join(StandInServer server, String name) {
        if (server.getPlayerExact(name) != null) {
            server.print("[console] " + name + " is already online");
            return;
        }
        Player p = server.createPlayer(name);
        PlayerJoinEvent event = Events.call(new PlayerJoinEvent(p, "§e" + name + " joined the game"));
        if (event.getJoinMessage() != null && !event.getJoinMessage().isEmpty()) {
            Bukkit.broadcastMessage(event.getJoinMessage());
        }
    }

    private static void quit(StandInServer server, Player p) {
        p.closeInventory();
        PlayerQuitEvent event = Events.call(new PlayerQuitEvent(p, "§e" + p.getName() + " left the game"));
        server.removePlayer(p);
        if (event.getQuitMessage() != null && !event.getQuitMessage().isEmpty()) {
            Bukkit.broadcastMessage(event.getQuitMessage());
        }
    }

    /** The chat event is fired from another thread, as the real server does; the line waits for it. */
    private static void chat(StandInServer server, Player p, String text) {
        Set<Player> recipients = new LinkedHashSet<>(server.getOnlinePlayers());
        AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(true, p, text, recipients);
        Thread chatThread = new Thread(() -> Events.call(event), "Async Chat Thread - " + p.getName());
        chatThread.start();
        try {
            chatThread.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        if (!event.isCancelled()) {
            // The line is printed once to the console and the recipients set is never read,
            // whereas the real server sends the formatted message to each player left in it.
            server.print(String.format(event.getFormat(), p.getDisplayName(), event.getMessage()));
        }
    }

    // ---- hands ----

    private static boolean hold(Player p, int slot) {
        if (slot < 0 || slot > 8) {
            return false;
        }
        PlayerItemHeldEvent event = Events.call(new PlayerItemHeldEvent(p, p.getInventory().getHeldItemSlot(), slot));
        if (!event.isCancelled()) {
            p.getInventory().setHeldItemSlot(slot);
        }
        return true;
    }

    /** The event carries the items each hand will hold afterwards. */
    private static void swap(Player p) {
        PlayerInventory inv = p.getInventory();
        PlayerSwapHandItemsEvent event = Events.call(new PlayerSwapHandItemsEvent(p, inv.getItemInOffHand(), inv.getItemInMainHand()));
        if (!event.isCancelled()) {
            inv.setItemInOffHand(event.getOffHandItem());
            inv.setItemInMainHand(event.getMainHandItem());
        }
    }

    /** Right click in the air with the held item; armour is put on, an ender pearl is thrown. */
    private static void use(Player p) {
        ItemStack item = heldOrNull(p);
        PlayerInteractEvent event = Events.call(new PlayerInteractEvent(p, Action.RIGHT_CLICK_AIR, item, null, null, EquipmentSlot.HAND));
        if (event.useItemInHand() == org.bukkit.event.Event.Result.DENY || item == null) {
            return;
        }
        PlayerInventory inv = p.getInventory();
        EquipmentSlot slot = armorSlot(item.getType());
        if (slot != null) {
            if (empty(inv.getItem(slot))) {
                inv.setItem(slot, item.clone());
                inv.setItemInMainHand(null);
            }
        } else if (item.getType() == Material.ENDER_PEARL) {
            // No item cooldown is set after a throw, unlike vanilla, where an ender pearl cannot
            // be thrown again for one second.
            EnderPearl pearl = p.launchProjectile(EnderPearl.class);
            if (Events.call(new ProjectileLaunchEvent(pearl)).isCancelled()) {
                pearl.remove();
            } else {
                item.setAmount(item.getAmount() - 1);
                inv.setItemInMainHand(item);
            }
        }
    }

    /** "use off": right click in the air with the off hand's item, as the game does after a main hand use that does nothing. */
    private static void useOffHand(Player p) {
        ItemStack item = p.getInventory().getItemInOffHand();
        Events.call(new PlayerInteractEvent(p, Action.RIGHT_CLICK_AIR, empty(item) ? null : item, null, null, EquipmentSlot.OFF_HAND));
    }

    /** The armour slot a material is worn in, or null. */
    private static EquipmentSlot armorSlot(Material type) {
        String n = type.name();
        if (n.endsWith("_HELMET")) {
            return EquipmentSlot.HEAD;
        } else if (n.endsWith("_CHESTPLATE") || type == Material.ELYTRA) {
            return EquipmentSlot.CHEST;
        } else if (n.endsWith("_LEGGINGS")) {
            return EquipmentSlot.LEGS;
        } else if (n.endsWith("_BOOTS")) {
            return EquipmentSlot.FEET;
        }
        return null;
    }

    /** Damages an item used by the player; at full damage it breaks. */
    private static void damageItem(Player p, ItemStack item, int damage) {
        short max = item.getType().getMaxDurability();
        if (max <= 0) {
            return;
        }
        // Every point of damage is applied here, and Unbreaking is ignored; in vanilla each point
        // has a chance to be skipped before the event is fired.
        PlayerItemDamageEvent event = Events.call(new PlayerItemDamageEvent(p, item, damage));
        if (event.isCancelled()) {
            return;
        }
        item.setDurability((short) (item.getDurability() + event.getDamage()));
        if (item.getDurability() >= max) {
            Events.call(new PlayerItemBreakEvent(p, item));
            item.setAmount(0);
            PlayerInventory inv = p.getInventory();
            for (int i = 0; i < inv.getSize(); i++) {
                if (inv.getItem(i) == item) {
                    inv.setItem(i, null);
                }
            }
        }
    }

    // ---- blocks ----

    private static void breakBlock(Player p, Block block) {
        if (block.isEmpty()) {
            return;
        }
        BlockBreakEvent event = Events.call(new BlockBreakEvent(block, p));
        if (event.isCancelled()) {
            return;
        }
        ItemStack tool = heldOrNull(p);
        if (event.isDropItems()) {
            block.breakNaturally(tool);
        } else {
            ((StandInServer) Bukkit.getServer()).print("[block] " + block.getX() + " " + block.getY() + " " + block.getZ() + " " + block.getType() + " broken");
            block.setType(Material.AIR);
        }
        if (tool != null) {
            damageItem(p, tool, 1);
        }
    }

    // ---- inventory clicks ----

    /** The slot type of a raw slot, as CraftBukkit computes it. */
    private static SlotType slotType(InventoryView view, int raw) {
        int top = view.getTopInventory().getSize();
        if (raw < 0) {
            return SlotType.OUTSIDE;
        }
        if (raw < top) {
            switch (view.getType()) {
                case CRAFTING:
                case WORKBENCH:
                    return raw == 0 ? SlotType.RESULT : SlotType.CRAFTING;
                case FURNACE:
                case BLAST_FURNACE:
                case SMOKER:
                    return raw == 2 ? SlotType.RESULT : raw == 1 ? SlotType.FUEL : SlotType.CRAFTING;
                case ENCHANTING:
                    return SlotType.CRAFTING;
                case ANVIL:
                case SMITHING:
                case GRINDSTONE:
                case MERCHANT:
                    return raw == 2 ? SlotType.RESULT : SlotType.CRAFTING;
                default:
                    return SlotType.CONTAINER;
            }
        }
        if (view.getType() == InventoryType.CRAFTING) {
            return raw < 9 ? SlotType.ARMOR : raw > 35 ? SlotType.QUICKBAR : SlotType.CONTAINER;
        }
        return raw >= top + 27 ? SlotType.QUICKBAR : SlotType.CONTAINER;
    }

    /** Raw slots of the view: the top inventory, then the 36 storage slots (own view: 46 slots with armour and off hand). */
    private static int rawSlots(InventoryView view) {
        return view.getType() == InventoryType.CRAFTING ? 46 : view.getTopInventory().getSize() + 36;
    }

    /** An armour slot of the own view (raw 5-8) takes only its own armour. */
    private static boolean fits(InventoryView view, int raw, ItemStack item) {
        if (view.getType() != InventoryType.CRAFTING || raw < 5 || raw > 8) {
            return true;
        }
        EquipmentSlot[] order = {EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET};
        return armorSlot(item.getType()) == order[raw - 5];
    }

    /** The action a left click (or shift click) on the raw slot makes now. */
    private static InventoryAction action(InventoryView view, int raw, boolean shift) {
        ItemStack current = view.getItem(raw);
        ItemStack cursor = view.getCursor();
        if (shift) {
            return empty(current) ? InventoryAction.NOTHING : InventoryAction.MOVE_TO_OTHER_INVENTORY;
        }
        if (empty(cursor)) {
            return empty(current) ? InventoryAction.NOTHING : InventoryAction.PICKUP_ALL;
        }
        if (!fits(view, raw, cursor)) {
            return InventoryAction.NOTHING;
        }
        if (empty(current)) {
            return InventoryAction.PLACE_ALL;
        }
        if (current.isSimilar(cursor)) {
            int space = current.getMaxStackSize() - current.getAmount();
            return space <= 0 ? InventoryAction.NOTHING : cursor.getAmount() <= space ? InventoryAction.PLACE_ALL : InventoryAction.PLACE_SOME;
        }
        return InventoryAction.SWAP_WITH_CURSOR;
    }

    private static boolean click(Player p, int raw, boolean shift) {
        InventoryView view = p.getOpenInventory();
        if (raw < 0 || raw >= rawSlots(view)) {
            return false;
        }
        InventoryAction action = action(view, raw, shift);
        InventoryClickEvent event = Events.call(new InventoryClickEvent(view, slotType(view, raw), raw,
                shift ? ClickType.SHIFT_LEFT : ClickType.LEFT, action));
        if (event.isCancelled() || p.getOpenInventory() != view) {
            return true;
        }
        // The game applies the click to the slots as the handlers left them.
        ItemStack current = view.getItem(raw);
        ItemStack cursor = view.getCursor();
        switch (action(view, raw, shift)) {
            case PICKUP_ALL:
                view.setCursor(current);
                view.setItem(raw, null);
                break;
            case PLACE_ALL:
                if (empty(current)) {
                    view.setItem(raw, cursor);
                } else {
                    current.setAmount(current.getAmount() + cursor.getAmount());
                }
                view.setCursor(null);
                break;
            case PLACE_SOME:
                int moved = current.getMaxStackSize() - current.getAmount();
                current.setAmount(current.getMaxStackSize());
                cursor.setAmount(cursor.getAmount() - moved);
                break;
            case SWAP_WITH_CURSOR:
                view.setItem(raw, cursor);
                view.setCursor(current);
                break;
            case MOVE_TO_OTHER_INVENTORY:
                moveToOther(view, raw, current);
                break;
            default:
                break;
        }
        return true;
    }

    /** Shift click: the vanilla containers' quick move. */
    private static void moveToOther(InventoryView view, int raw, ItemStack item) {
        int top = view.getTopInventory().getSize();
        int end = rawSlots(view);
        if (view.getType() == InventoryType.CRAFTING) {
            EquipmentSlot armor = armorSlot(item.getType());
            int armorRaw = armor == null ? -1 : Arrays.asList(EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET).indexOf(armor) + 5;
            if (raw < 9 || raw == 45) {
                merge(view, raw, item, 9, 45, false);
            } else if (armorRaw > 0 && empty(view.getItem(armorRaw))) {
                merge(view, raw, item, armorRaw, armorRaw + 1, false);
            } else if (raw < 36) {
                merge(view, raw, item, 36, 45, false);
            } else {
                merge(view, raw, item, 9, 36, false);
            }
        } else if (raw < top) {
            merge(view, raw, item, top, end, true);
        } else {
            merge(view, raw, item, 0, top, false);
        }
    }

    /** Moves the item of raw slot from into raw slots [start, end): first onto similar stacks, then into empty slots. */
    private static void merge(InventoryView view, int from, ItemStack item, int start, int end, boolean reverse) {
        for (int pass = 0; pass < 2 && item.getAmount() > 0; pass++) {
            for (int i = 0; i < end - start && item.getAmount() > 0; i++) {
                int raw = reverse ? end - 1 - i : start + i;
                ItemStack there = view.getItem(raw);
                if (pass == 0 && !empty(there) && there.isSimilar(item)) {
                    int moved = Math.min(item.getAmount(), there.getMaxStackSize() - there.getAmount());
                    there.setAmount(there.getAmount() + Math.max(0, moved));
                    item.setAmount(item.getAmount() - Math.max(0, moved));
                } else if (pass == 1 && empty(there) && fits(view, raw, item)) {
                    view.setItem(raw, item.clone());
                    item.setAmount(0);
                }
            }
        }
        if (item.getAmount() <= 0) {
            view.setItem(from, null);
        }
    }

    // ---- fighting ----

    /** Mobs by custom name (from spawn), players by name. */
    private static LivingEntity target(StandInServer server, String name) {
        Player player = server.getPlayerExact(name);
        if (player != null) {
            return player;
        }
        for (World world : server.getWorlds()) {
            for (Entity e : world.getEntities()) {
                if (e instanceof LivingEntity && name.equals(e.getCustomName())) {
                    return (LivingEntity) e;
                }
            }
        }
        return null;
    }

    private static boolean spawn(StandInServer server, String[] w) {
        EntityType type = Arrays.stream(EntityType.values()).filter(t -> t.name().equalsIgnoreCase(w[1]) && t.isAlive())
                .findFirst().orElse(null);
        if (type == null || type == EntityType.PLAYER) {
            return false;
        }
        World world = server.getWorlds().get(0);
        Location at = w.length == 6
                ? new Location(world, Double.parseDouble(w[3]), Double.parseDouble(w[4]), Double.parseDouble(w[5]))
                : world.getSpawnLocation().add(2, 0, 0);
        world.spawnEntity(at, type).setCustomName(w[2]);
        return true;
    }

    /** Vanilla attack damage of the held item (swords and axes; 1 otherwise). */
    private static double attackDamage(ItemStack item) {
        if (item == null) {
            return 1;
        }
        String n = item.getType().name();
        String tier = n.contains("_") ? n.substring(0, n.indexOf('_')) : n;
        if (n.endsWith("_SWORD")) {
            return Map.of("WOODEN", 4, "GOLDEN", 4, "STONE", 5, "IRON", 6, "DIAMOND", 7, "NETHERITE", 8).getOrDefault(tier, 1);
        }
        if (n.endsWith("_AXE")) {
            return Map.of("WOODEN", 7, "GOLDEN", 7, "STONE", 9, "IRON", 9, "DIAMOND", 9, "NETHERITE", 10).getOrDefault(tier, 1);
        }
        return 1;
    }

    private static void attack(Player p, LivingEntity target) {
        ItemStack weapon = heldOrNull(p);
        // The damage is only the weapon's base value; Sharpness, critical hits and the attack
        // cooldown that scale vanilla melee damage are not applied.
        EntityDamageByEntityEvent event = new EntityDamageByEntityEvent(p, target, DamageCause.ENTITY_ATTACK, attackDamage(weapon));
        if (damage(target, event, p) && weapon != null) {
            damageItem(p, weapon, weapon.getType().name().endsWith("_SWORD") ? 1 : 2);
        }
    }

    /** The bow shot (EntityShootBowEvent, launch), then the arrow hits the target. */
    private static void shoot(Player p, LivingEntity target) {
        PlayerInventory inv = p.getInventory();
        ItemStack bow = inv.getItemInMainHand();
        // The held item is not checked to be a bow, and with no arrows in the inventory a fresh
        // arrow is still shot and nothing is consumed; vanilla needs an arrow in survival unless
        // the bow has Infinity, and it adds a random critical bonus to a fully drawn shot.
        int arrowSlot = inv.first(Material.ARROW);
        ItemStack consumable = arrowSlot >= 0 ? inv.getItem(arrowSlot) : new ItemStack(Material.ARROW);
        Arrow arrow = p.launchProjectile(Arrow.class);
        arrow.setDamage(2.0);
        EntityShootBowEvent shot = Events.call(new EntityShootBowEvent(p, bow, consumable, arrow, EquipmentSlot.HAND, 1.0f, true));
        if (shot.isCancelled() || Events.call(new ProjectileLaunchEvent(arrow)).isCancelled()) {
            arrow.remove();
            return;
        }
        if (shot.shouldConsumeItem() && arrowSlot >= 0) {
            consumable.setAmount(consumable.getAmount() - 1);
            inv.setItem(arrowSlot, consumable);
        }
        damageItem(p, bow, 1);
        // A fully drawn arrow flies at speed 3: damage 2.0 x 3.
        damage(target, new EntityDamageByEntityEvent(arrow, target, DamageCause.PROJECTILE, arrow.getDamage() * 3), p);
        arrow.remove();
    }

    /**
     * Fires the damage event; when not cancelled lowers the health (a player's armour wears), and at
     * zero the target dies with the killer. Returns whether the damage was dealt.
     */
    private static boolean damage(LivingEntity target, EntityDamageEvent event, Player killer) {
        if (target.isDead()) {
            return false;
        }
        Events.call(event);
        if (event.isCancelled()) {
            return false;
        }
        if (target instanceof Player) {
            for (ItemStack armor : ((Player) target).getInventory().getArmorContents()) {
                if (!empty(armor)) {
                    damageItem((Player) target, armor, Math.max(1, (int) (event.getDamage() / 4)));
                }
            }
        }
        double health = Math.max(0, target.getHealth() - event.getFinalDamage());
        if (health > 0) {
            target.setHealth(health);
        } else {
            die(target, killer, event.getCause());
        }
        return true;
    }

    /** Vanilla drops of a few mobs (the fixed middle of their random amounts). */
    private static List<ItemStack> mobDrops(EntityType type) {
        List<ItemStack> drops = new ArrayList<>();
        switch (type) {
            case ZOMBIE:
                drops.add(new ItemStack(Material.ROTTEN_FLESH));
                break;
            case SKELETON:
                drops.add(new ItemStack(Material.BONE));
                drops.add(new ItemStack(Material.ARROW));
                break;
            case SPIDER:
                drops.add(new ItemStack(Material.STRING));
                break;
            case CREEPER:
                drops.add(new ItemStack(Material.GUNPOWDER));
                break;
            case COW:
                drops.add(new ItemStack(Material.BEEF));
                drops.add(new ItemStack(Material.LEATHER));
                break;
            case PIG:
                drops.add(new ItemStack(Material.PORKCHOP));
                break;
            default:
                break;
        }
        return drops;
    }

    /** The target dies: EntityDeathEvent / PlayerDeathEvent with its drops, which then fall. */
    private static void die(LivingEntity victim, Player killer, DamageCause cause) {
        if (victim.isDead()) {
            return;
        }
        if (killer != null && killer != victim) {
            ((StandInLiving) victim).setKiller(killer);
        }
        Location at = victim.getLocation();
        if (victim instanceof Player) {
            Player p = (Player) victim;
            List<ItemStack> drops = new ArrayList<>();
            for (ItemStack item : p.getInventory().getContents()) {
                if (!empty(item)) {
                    drops.add(item);
                }
            }
            String message = killer != null && killer != victim ? p.getName() + " was slain by " + killer.getName()
                    : cause == DamageCause.FIRE_TICK ? p.getName() + " burned to death" : p.getName() + " died";
            p.setHealth(0);
            // The dropped experience passed here is never spawned as orbs, whereas vanilla drops
            // that amount at the death spot.
            PlayerDeathEvent event = Events.call(new PlayerDeathEvent(p, drops, Math.min(p.getLevel() * 7, 100), message));
            if (event.getDeathMessage() != null && !event.getDeathMessage().isEmpty()) {
                Bukkit.broadcastMessage(event.getDeathMessage());
            }
            if (!event.getKeepInventory()) {
                p.getInventory().clear();
                for (ItemStack drop : event.getDrops()) {
                    p.getWorld().dropItemNaturally(at, drop);
                }
            }
            if (!event.getKeepLevel()) {
                p.setLevel(event.getNewLevel());
                p.setExp(0);
                p.setTotalExperience(event.getNewTotalExp());
            }
            if (p.getOpenInventory().getType() != InventoryType.CRAFTING) {
                p.closeInventory();
            }
        } else {
            victim.setHealth(0);
            int exp = killer == null ? 0 : victim instanceof Monster ? 5 : 1 + ThreadLocalRandom.current().nextInt(3);
            EntityDeathEvent event = Events.call(new EntityDeathEvent(victim, mobDrops(victim.getType()), exp));
            for (ItemStack drop : event.getDrops()) {
                if (!empty(drop)) {
                    victim.getWorld().dropItemNaturally(at, drop);
                }
            }
            if (killer != null && event.getDroppedExp() > 0) {
                // The experience goes straight to the killer, whereas vanilla spawns it as orbs
                // where the mob died.
                killer.giveExp(event.getDroppedExp());
            }
        }
    }

    private static void respawn(Player p) {
        // The respawn runs whether or not the player is dead, whereas in vanilla a player can only
        // respawn after dying.
        PlayerRespawnEvent event = Events.call(new PlayerRespawnEvent(p, p.getWorld().getSpawnLocation(), false, false));
        p.setHealth(p.getMaxHealth());
        p.setFireTicks(0);
        p.setFoodLevel(20);
        p.teleport(event.getRespawnLocation());
    }

    // ---- other actions ----

    /** Q: one item of the held stack is thrown; a cancelled drop goes back to the hand. */
    private static void drop(StandInServer server, Player p) {
        PlayerInventory inv = p.getInventory();
        ItemStack held = heldOrNull(p);
        if (held == null) {
            return;
        }
        ItemStack one = held.clone();
        one.setAmount(1);
        held.setAmount(held.getAmount() - 1);
        inv.setItemInMainHand(held);
        Location at = p.getEyeLocation();
        StandInEntities.StandInItem item = new StandInEntities.StandInItem(server, at, one);
        if (Events.call(new PlayerDropItemEvent(p, item)).isCancelled()) {
            ItemStack now = heldOrNull(p);
            if (now == null) {
                inv.setItemInMainHand(item.getItemStack());
            } else if (now.isSimilar(item.getItemStack()) && now.getAmount() < now.getMaxStackSize()) {
                now.setAmount(now.getAmount() + 1);
            } else {
                inv.addItem(item.getItemStack());
            }
            return;
        }
        ((StandInWorld) p.getWorld()).addEntity(item);
        server.print("[drop] " + StandInServer.describe(item.getItemStack()) + " at "
                + String.format("%s %.1f %.1f %.1f", at.getWorld().getName(), at.getX(), at.getY(), at.getZ()));
    }

    /**
     * A fish bites and is reeled in: CAUGHT_FISH with the caught Item; it then goes to the inventory,
     * unless a handler removed it (a removed entity is never added to the world).
     */
    private static void fish(StandInServer server, Player p) {
        Location at = p.getLocation().add(0, 0, 5);
        StandInEntities.StandInHook hook = new StandInEntities.StandInHook(server, at);
        hook.setShooter(p);
        // The catch is always one cod, whereas vanilla draws the catch from the fishing loot table
        // of fish, junk and treasure.
        StandInEntities.StandInItem caught = new StandInEntities.StandInItem(server, at, new ItemStack(Material.COD));
        PlayerFishEvent event = new PlayerFishEvent(p, caught, hook, PlayerFishEvent.State.CAUGHT_FISH);
        event.setExpToDrop(1 + ThreadLocalRandom.current().nextInt(6));
        if (Events.call(event).isCancelled()) {
            return;
        }
        ItemStack stack = caught.getItemStack();
        if (!caught.isDead()) {
            server.print("[fish " + p.getName() + "] " + StandInServer.describe(stack));
            for (ItemStack rest : p.getInventory().addItem(stack).values()) {
                p.getWorld().dropItemNaturally(p.getLocation(), rest);
            }
        }
        p.giveExp(event.getExpToDrop());
    }

    /**
     * An enchanting table enchants the held item (a tool, weapon or armour) at the given level cost
     * (button by cost); the table's pick is one enchantment fitting the item.
     */
    private static boolean enchant(Player p, int level) {
        ItemStack item = heldOrNull(p);
        if (level < 1) {
            return false;
        }
        if (item == null || item.getType().getMaxDurability() <= 0) {
            ((StandInServer) Bukkit.getServer()).print("[console] the held item cannot be enchanted");
            return true;
        }
        String n = item.getType().name();
        Enchantment ench = n.endsWith("_SWORD") || n.endsWith("_AXE") ? Enchantment.DAMAGE_ALL
                : n.endsWith("_PICKAXE") || n.endsWith("_SHOVEL") || n.endsWith("_HOE") ? Enchantment.DIG_SPEED
                : armorSlot(item.getType()) != null ? Enchantment.PROTECTION_ENVIRONMENTAL
                : item.getType() == Material.BOW ? Enchantment.ARROW_DAMAGE : Enchantment.DURABILITY;
        Map<Enchantment, Integer> enchants = new LinkedHashMap<>();
        enchants.put(ench, Math.max(1, Math.min(ench.getMaxLevel(), level / 8)));
        int button = level <= 10 ? 0 : level <= 20 ? 1 : 2;
        Block table = p.getWorld().getBlockAt(p.getLocation().getBlockX(), 65, p.getLocation().getBlockZ() + 2);
        table.setType(Material.ENCHANTING_TABLE);
        EnchantItemEvent event = Events.call(new EnchantItemEvent(p, p.getOpenInventory(), table, item, level, enchants, button));
        // Neither the player's level nor any lapis lazuli is checked or used; vanilla needs enough
        // levels for the chosen option and takes button + 1 lapis along with the levels.
        if (!event.isCancelled()) {
            item.addUnsafeEnchantments(event.getEnchantsToAdd());
            p.getInventory().setItemInMainHand(item);
            p.setLevel(Math.max(0, p.getLevel() - (button + 1)));
        }
        return true;
    }

    /** A dispenser in front of the player puts an armour piece on them. */
    private static void dispense(Player target, Material type) {
        EquipmentSlot slot = type == null ? null : armorSlot(type);
        if (slot == null) {
            ((StandInServer) Bukkit.getServer()).print("[console] not armour");
            return;
        }
        Location l = target.getLocation();
        Block dispenser = target.getWorld().getBlockAt(l.getBlockX() + 1, l.getBlockY(), l.getBlockZ());
        dispenser.setType(Material.DISPENSER);
        BlockDispenseArmorEvent event = Events.call(new BlockDispenseArmorEvent(dispenser, new ItemStack(type), target));
        if (!event.isCancelled() && empty(target.getInventory().getItem(slot))) {
            target.getInventory().setItem(slot, event.getItem());
        }
    }

    private static void inv(StandInServer server, Player p) {
        PlayerInventory inv = p.getInventory();
        server.print("[inv " + p.getName() + "] held slot " + inv.getHeldItemSlot());
        for (int i = 0; i < inv.getSize(); i++) {
            if (!empty(inv.getItem(i))) {
                server.print("[inv " + p.getName() + "] " + i + ": " + StandInServer.describe(inv.getItem(i)));
            }
        }
        if (!empty(p.getItemOnCursor())) {
            server.print("[inv " + p.getName() + "] cursor: " + StandInServer.describe(p.getItemOnCursor()));
        }
    }

    /** Like the vanilla /give. */
    private static boolean give(StandInServer server, Player p, String material, int amount) {
        Material type = Material.matchMaterial(material);
        if (type == null || type == Material.AIR || amount < 1) {
            return false;
        }
        for (ItemStack rest : p.getInventory().addItem(new ItemStack(type, amount)).values()) {
            p.getWorld().dropItemNaturally(p.getLocation(), rest);
        }
        server.print("[console] Gave " + amount + " [" + type + "] to " + p.getName());
        return true;
    }

    private static void move(Player p, double x, double y, double z) {
        Location from = p.getLocation();
        Location to = new Location(from.getWorld(), x, y, z, from.getYaw(), from.getPitch());
        PlayerMoveEvent event = Events.call(new PlayerMoveEvent(p, from, to));
        p.teleport(event.isCancelled() ? event.getFrom() : event.getTo());
    }
}
