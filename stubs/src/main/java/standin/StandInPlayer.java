// Stand-in for the Bukkit server's players (CraftPlayer): written for this project's tests and start.
package standin;

import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.EntityEquipment;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.permissions.PermissionAttachmentInfo;
import org.bukkit.plugin.Plugin;

/**
 * An online player. Messages, sounds, block changes and opened views are printed through the
 * server. Op has every permission; other permissions are set with {@link #setPermission}.
 */
public class StandInPlayer extends StandInLiving implements Player {
    private final String name;
    private final StandInPlayerInventory inventory = new StandInPlayerInventory(this);
    private final StandInView craftingView;
    private final Map<String, Boolean> permissions = new LinkedHashMap<>();
    private final Set<UUID> hidden = new HashSet<>();
    private InventoryView openView;
    private ItemStack cursor;
    private String displayName;
    private boolean op;
    private boolean online = true;
    private boolean sneaking;
    private boolean sprinting;
    private boolean flying;
    private boolean allowFlight;
    private boolean blocking;
    private float exp;
    private int level;
    private int totalExperience;
    private int foodLevel = 20;

    public StandInPlayer(StandInServer server, String name, Location location) {
        super(server, EntityType.PLAYER, location);
        this.name = name;
        this.displayName = name;
        this.uuid = uuidOf(name);
        this.craftingView = new StandInView(new StandInInventory(this, InventoryType.CRAFTING, 5, "Crafting"), this, "Crafting");
    }

    /** The UUID an offline-mode server gives a name. */
    public static UUID uuidOf(String name) {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    /** Gives (true) or denies (false) a permission; null unsets it. */
    public void setPermission(String permission, Boolean value) {
        if (value == null) {
            permissions.remove(permission.toLowerCase());
        } else {
            permissions.put(permission.toLowerCase(), value);
        }
    }

    void setOnline(boolean online) {
        this.online = online;
    }

    /** Sets whether the player holds up a shield. */
    public void setBlocking(boolean blocking) {
        this.blocking = blocking;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getDisplayName() {
        return displayName;
    }

    @Override
    public void setDisplayName(String name) {
        displayName = name == null ? this.name : name;
    }

    /** Prints each line of the message as "[to NAME] text", colours stripped. */
    @Override
    public void sendMessage(String message) {
        for (String line : String.valueOf(message).split("\n", -1)) {
            server.print("[to " + name + "] " + ChatColor.stripColor(line));
        }
    }

    @Override
    public boolean isOp() {
        return op;
    }

    @Override
    public void setOp(boolean value) {
        op = value;
    }

    @Override
    public boolean hasPermission(String permission) {
        // Only nodes set with setPermission count here, and every other node falls back to op; the
        // Bukkit server also honours permission defaults and attachments from plug-ins, so a node
        // whose default is true is denied to a non-op here.
        Boolean value = permissions.get(permission.toLowerCase());
        return value != null ? value : op;
    }

    @Override
    public Set<PermissionAttachmentInfo> getEffectivePermissions() {
        return permissions.entrySet().stream()
                .map(e -> new PermissionAttachmentInfo(this, e.getKey(), null, e.getValue()))
                .collect(Collectors.toCollection(java.util.LinkedHashSet::new));
    }

    @Override
    public boolean isOnline() {
        return online;
    }

    @Override
    public Player getPlayer() {
        return online ? this : null;
    }

    @Override
    public boolean performCommand(String command) {
        return server.dispatchCommand(this, command);
    }

    @Override
    public PlayerInventory getInventory() {
        return inventory;
    }

    @Override
    public EntityEquipment getEquipment() {
        return inventory;
    }

    @Override
    public InventoryView getOpenInventory() {
        return openView != null ? openView : craftingView;
    }

    /** Opens a view of the inventory (closing any open one) and prints its title and filled slots. */
    @Override
    public InventoryView openInventory(Inventory inv) {
        String title = inv instanceof StandInInventory ? ((StandInInventory) inv).getTitle() : inv.getType().getDefaultTitle();
        InventoryView view = new StandInView(inv, this, title);
        openInventory(view);
        return view;
    }

    @Override
    public void openInventory(InventoryView view) {
        if (openView != null) {
            closeInventory();
        }
        openView = view;
        if (view.getTopInventory() instanceof StandInInventory) {
            ((StandInInventory) view.getTopInventory()).viewers.add(this);
        }
        server.print("[open " + name + "] " + ChatColor.stripColor(view.getTitle()) + " (" + view.getTopInventory().getSize() + " slots)");
        ItemStack[] contents = view.getTopInventory().getContents();
        for (int i = 0; i < contents.length; i++) {
            if (contents[i] != null) {
                server.print("[open " + name + "]   " + i + ": " + StandInServer.describe(contents[i]));
            }
        }
    }

    /** Fires InventoryCloseEvent for the open view, returns the cursor item to the inventory and prints it. */
    @Override
    public void closeInventory() {
        InventoryView view = getOpenInventory();
        Events.call(new InventoryCloseEvent(view));
        if (view.getTopInventory() instanceof StandInInventory) {
            ((StandInInventory) view.getTopInventory()).viewers.remove(this);
        }
        if (cursor != null) {
            for (ItemStack rest : inventory.addItem(cursor).values()) {
                getWorld().dropItemNaturally(getLocation(), rest);
            }
            cursor = null;
        }
        if (openView == view) {
            openView = null;
            server.print("[close " + name + "]");
        }
    }

    @Override
    public ItemStack getItemInHand() {
        return inventory.getItemInMainHand();
    }

    @Override
    public void setItemInHand(ItemStack item) {
        inventory.setItemInMainHand(item);
    }

    @Override
    public ItemStack getItemOnCursor() {
        return cursor == null ? new ItemStack(Material.AIR) : cursor;
    }

    @Override
    public void setItemOnCursor(ItemStack item) {
        cursor = item == null || item.getType() == Material.AIR ? null : item;
    }

    @Override
    public boolean isBlocking() {
        return blocking;
    }

    @Override
    public boolean isSneaking() {
        return sneaking;
    }

    @Override
    public void setSneaking(boolean sneak) {
        sneaking = sneak;
    }

    @Override
    public boolean isSprinting() {
        return sprinting;
    }

    @Override
    public void setSprinting(boolean sprinting) {
        this.sprinting = sprinting;
    }

    @Override
    public boolean isFlying() {
        return flying;
    }

    @Override
    public void setFlying(boolean value) {
        if (value && !allowFlight) {
            throw new IllegalArgumentException("Cannot make player fly if getAllowFlight() is false");
        }
        flying = value;
    }

    @Override
    public boolean getAllowFlight() {
        return allowFlight;
    }

    @Override
    public void setAllowFlight(boolean flight) {
        if (flying && !flight) {
            flying = false;
        }
        allowFlight = flight;
    }

    /**
     * Only the player's name and the sound are printed; the location, volume and pitch are
     * ignored.
     */
    @Override
    public void playSound(Location location, Sound sound, float volume, float pitch) {
        server.print("[sound " + name + "] " + sound);
    }


    /**
     * Does nothing, whereas the Bukkit server tells the client to stop the sound.
     */
    @Override
    public void stopSound(Sound sound) {
    }

    /**
     * Prints the block position and material only; the data byte is ignored.
     */
    @Override
    public void sendBlockChange(Location loc, Material material, byte data) {
        server.print("[block " + name + "] " + loc.getBlockX() + " " + loc.getBlockY() + " " + loc.getBlockZ() + " " + material);
    }

    /**
     * Does nothing, whereas the Bukkit server resends the whole inventory to the client.
     */
    @Override
    public void updateInventory() {
    }

    @Override
    public float getExp() {
        return exp;
    }

    @Override
    public void setExp(float exp) {
        this.exp = exp;
    }

    @Override
    public int getLevel() {
        return level;
    }

    @Override
    public void setLevel(int level) {
        this.level = level;
    }

    @Override
    public int getTotalExperience() {
        return totalExperience;
    }

    @Override
    public void setTotalExperience(int exp) {
        totalExperience = exp;
    }

    /** Adds experience points, moving the bar and levels as the game does. */
    @Override
    public void giveExp(int amount) {
        exp += (float) amount / getExpToLevel();
        totalExperience = Math.max(0, totalExperience + amount);
        while (exp < 0) {
            float lost = exp * getExpToLevel();
            if (level > 0) {
                level--;
                exp = 1 + lost / getExpToLevel();
            } else {
                exp = 0;
            }
        }
        while (exp >= 1) {
            exp = (exp - 1) * getExpToLevel();
            level++;
            exp /= getExpToLevel();
        }
    }

    @Override
    public int getExpToLevel() {
        return level >= 30 ? 112 + (level - 30) * 9 : level >= 15 ? 37 + (level - 15) * 5 : 7 + level * 2;
    }

    @Override
    public int getFoodLevel() {
        return foodLevel;
    }

    @Override
    public void setFoodLevel(int value) {
        foodLevel = value;
    }

    /**
     * Hiding only records the UUID that canSee checks; the Bukkit server also removes the hidden
     * player from this player's client.
     */
    @Override
    public void hidePlayer(Player player) {
        hidden.add(player.getUniqueId());
    }

    @Override
    public void hidePlayer(Plugin plugin, Player player) {
        hidden.add(player.getUniqueId());
    }

    @Override
    public void showPlayer(Player player) {
        hidden.remove(player.getUniqueId());
    }

    @Override
    public void showPlayer(Plugin plugin, Player player) {
        hidden.remove(player.getUniqueId());
    }

    @Override
    public boolean canSee(Player player) {
        return !hidden.contains(player.getUniqueId());
    }

    @Override
    public String toString() {
        return "StandInPlayer{" + name + "}";
    }
}
