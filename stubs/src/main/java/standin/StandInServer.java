// Stand-in for the Bukkit server (CraftServer): written for this project's tests and start, not the real server.
package standin;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.OfflinePlayer;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandMap;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemFactory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.Material;
import org.bukkit.plugin.PluginLogger;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.plugin.java.JavaPluginLoader;

import standin.plugins.StandIns;
import standin.v1_16_R3.VersionedServer;

/**
 * The in-memory server: one world "world", online players, plug-ins, the scheduler, the command map
 * and the services. Everything players would see goes through {@link #print(String)}.
 */
public class StandInServer implements Server {
    private final List<String> output = Collections.synchronizedList(new ArrayList<>());
    private final Map<String, StandInPlayer> players = new LinkedHashMap<>();
    private final Map<String, StandInWorld> worlds = new LinkedHashMap<>();
    private final StandInScheduler scheduler = new StandInScheduler();
    private final StandInPluginManager pluginManager;
    private final StandInServicesManager servicesManager = new StandInServicesManager();
    private final StandInCommandMap commandMap = new StandInCommandMap();
    private final StandInConsole console = new StandInConsole(this);
    private final Logger logger = new PluginLogger("[Server] ");
    private final JavaPluginLoader loader;

    protected StandInServer(File workDir) {
        this.loader = new JavaPluginLoader(this, new File(workDir, "plugins"));
        this.pluginManager = new StandInPluginManager(loader);
        worlds.put("world", new StandInWorld(this, "world"));
    }

    /** Creates the server in workDir, makes it Bukkit's and enables the named stand-in plug-ins. */
    public static StandInServer start(File workDir, Collection<String> with) {
        StandInServer server = new VersionedServer(workDir);
        Bukkit.setServer(server);
        File bStats = new File(workDir, "plugins/bStats/config.yml");
        try {
            if (!bStats.exists()) {
                bStats.getParentFile().mkdirs();
                Files.writeString(bStats.toPath(), "enabled: false\n", StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
        for (String name : with) {
            JavaPlugin plugin = StandIns.create(name);
            if (plugin != null) {
                server.loader.initPlugin(plugin, name, "1.0");
                server.pluginManager.add(plugin);
                server.invoke(plugin, "onLoad", plugin::onLoad);
                server.pluginManager.enablePlugin(plugin);
            }
        }
        return server;
    }

    /** Loads a plug-in from a jar or classes dir and calls its onLoad. */
    public JavaPlugin loadPlugin(File jarOrClassesDir) {
        JavaPlugin plugin;
        try {
            plugin = loader.loadPlugin(jarOrClassesDir);
        } catch (IOException | ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot load plug-in " + jarOrClassesDir, e);
        }
        pluginManager.add(plugin);
        invoke(plugin, "onLoad", plugin::onLoad);
        return plugin;
    }

    /** Enables every loaded plug-in that is not enabled yet. */
    public void enablePlugins() {
        for (org.bukkit.plugin.Plugin plugin : pluginManager.getPlugins()) {
            pluginManager.enablePlugin(plugin);
        }
    }

    /** Disables the plug-ins and stops the scheduler's background work. */
    public void shutdown() {
        List<org.bukkit.plugin.Plugin> plugins = new ArrayList<>(List.of(pluginManager.getPlugins()));
        Collections.reverse(plugins);
        for (org.bukkit.plugin.Plugin plugin : plugins) {
            pluginManager.disablePlugin(plugin);
            scheduler.cancelTasks(plugin);
        }
        scheduler.shutdown();
    }

    /** Runs n ticks: due sync tasks, then potion and fire timers. */
    public void tick(int n) {
        for (int i = 0; i < n; i++) {
            scheduler.tick();
            for (World world : worlds.values()) {
                ((StandInWorld) world).tick();
            }
        }
    }

    /** Prints a line to standard output and keeps it in {@link #getOutput()}. */
    public void print(String line) {
        System.out.println(line);
        output.add(line);
    }

    public List<String> getOutput() {
        return output;
    }

    public void clearOutput() {
        output.clear();
    }

    void invoke(org.bukkit.plugin.Plugin plugin, String what, Runnable r) {
        try {
            r.run();
        } catch (RuntimeException | LinkageError e) {
            plugin.getLogger().log(java.util.logging.Level.SEVERE, "Error in " + what + " of " + plugin.getName(), e);
        }
    }

    /** A new online player in the default world (no event is fired). */
    public StandInPlayer createPlayer(String name) {
        StandInPlayer player = new StandInPlayer(this, name, getWorlds().get(0).getSpawnLocation());
        players.put(name.toLowerCase(), player);
        ((StandInWorld) player.getWorld()).addEntity(player);
        return player;
    }

    public void removePlayer(Player player) {
        players.remove(player.getName().toLowerCase());
        ((StandInWorld) player.getWorld()).removeEntity(player);
        ((StandInPlayer) player).setOnline(false);
    }

    /** One line describing an item: type, amount, damage, name, lore, enchantments and tags (colours stripped). */
    public static String describe(ItemStack item) {
        if (item == null || item.getType() == Material.AIR) {
            return "empty";
        }
        StringBuilder b = new StringBuilder(item.getType().name()).append(" x").append(item.getAmount());
        if (item.getDurability() != 0) {
            b.append(" damage=").append(item.getDurability());
        }
        if (item.hasItemMeta()) {
            StandInItemMeta meta = (StandInItemMeta) item.getItemMeta();
            if (meta.hasDisplayName()) {
                b.append(" name=\"").append(ChatColor.stripColor(meta.getDisplayName())).append('"');
            }
            if (meta.hasLore()) {
                b.append(" lore=").append(meta.getLore().stream().map(ChatColor::stripColor).collect(Collectors.toList()));
            }
            if (meta.hasEnchants()) {
                b.append(" enchants=").append(meta.getEnchants().entrySet().stream()
                        .map(e -> e.getKey().getKey().getKey() + ":" + e.getValue()).collect(Collectors.toList()));
            }
            if (!meta.getTags().isEmpty()) {
                b.append(" tags=").append(meta.getTags());
            }
        }
        return b.toString();
    }

    @Override
    public String getName() {
        return "CraftBukkit";
    }

    @Override
    public String getVersion() {
        // Fixed version strings for 1.16.5, unlike CraftBukkit, which builds them from the build
        // and Minecraft version it runs.
        return "git-Spigot-stand-in (MC: 1.16.5)";
    }

    @Override
    public String getBukkitVersion() {
        return "1.16.5-R0.1-SNAPSHOT";
    }

    @Override
    public boolean getOnlineMode() {
        // Always false here, unlike CraftBukkit, which reads online-mode from server.properties.
        return false;
    }

    @Override
    public Collection<? extends Player> getOnlinePlayers() {
        return Collections.unmodifiableList(new ArrayList<>(players.values()));
    }

    @Override
    public Player getPlayer(String name) {
        Player exact = getPlayerExact(name);
        if (exact != null) {
            return exact;
        }
        String lower = name.toLowerCase();
        Player found = null;
        int delta = Integer.MAX_VALUE;
        for (Player p : players.values()) {
            if (p.getName().toLowerCase().startsWith(lower) && p.getName().length() - lower.length() < delta) {
                found = p;
                delta = p.getName().length() - lower.length();
            }
        }
        return found;
    }

    @Override
    public Player getPlayer(UUID id) {
        return players.values().stream().filter(p -> p.getUniqueId().equals(id)).findFirst().orElse(null);
    }

    @Override
    public Player getPlayerExact(String name) {
        return players.get(name.toLowerCase());
    }

    @Override
    public OfflinePlayer getOfflinePlayer(String name) {
        Player online = getPlayerExact(name);
        return online != null ? online : new StandInOfflinePlayer(name, StandInPlayer.uuidOf(name));
    }

    @Override
    public OfflinePlayer getOfflinePlayer(UUID id) {
        Player online = getPlayer(id);
        return online != null ? online : new StandInOfflinePlayer(null, id);
    }

    @Override
    public World getWorld(String name) {
        return worlds.get(name);
    }

    @Override
    public List<World> getWorlds() {
        return new ArrayList<>(worlds.values());
    }

    @Override
    public StandInScheduler getScheduler() {
        return scheduler;
    }

    @Override
    public StandInPluginManager getPluginManager() {
        return pluginManager;
    }

    @Override
    public StandInServicesManager getServicesManager() {
        return servicesManager;
    }

    @Override
    public CommandMap getCommandMap() {
        return commandMap;
    }

    @Override
    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        if (commandMap.dispatch(sender, commandLine)) {
            return true;
        }
        sender.sendMessage("Unknown command. Type \"/help\" for help.");
        return false;
    }

    @Override
    public ConsoleCommandSender getConsoleSender() {
        return console;
    }

    @Override
    public int broadcastMessage(String message) {
        // Every online player and the console get the message, with no bukkit.broadcast.user
        // permission check such as Bukkit's broadcast makes.
        for (Player p : getOnlinePlayers()) {
            p.sendMessage(message);
        }
        console.sendMessage(message);
        return players.size();
    }

    @Override
    public Inventory createInventory(InventoryHolder owner, int size) {
        return createInventory(owner, size, InventoryType.CHEST.getDefaultTitle());
    }

    @Override
    public Inventory createInventory(InventoryHolder owner, int size, String title) {
        if (size % 9 != 0 || size < 9 || size > 54) {
            throw new IllegalArgumentException("Size for custom inventory must be a multiple of 9 between 9 and 54 slots (got " + size + ")");
        }
        return new StandInInventory(owner, InventoryType.CHEST, size, title);
    }

    @Override
    public Inventory createInventory(InventoryHolder owner, InventoryType type) {
        return createInventory(owner, type, type.getDefaultTitle());
    }

    @Override
    public Inventory createInventory(InventoryHolder owner, InventoryType type, String title) {
        return new StandInInventory(owner, type, type.getDefaultSize(), title);
    }

    @Override
    public ItemFactory getItemFactory() {
        // A new factory on each call, whose getItemMeta gives a plain StandInItemMeta for any
        // material but AIR, unlike CraftItemFactory, which gives meta types matched to the
        // material.
        return material -> material == Material.AIR ? null : new StandInItemMeta();
    }

    @Override
    public Logger getLogger() {
        return logger;
    }
}
