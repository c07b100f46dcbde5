/*
 * Bootstraps the enchantment plugin when the server enables it: it creates the YAML file managers,
 * hooks optional plugins (WorldGuard, a factions plugin, ASkyBlock, Vault), registers every
 * listener and command, and fills in missing language messages. Enchantment data is loaded one
 * second later in a scheduled task, in a fixed order: effects, then enchantment targets, then
 * enchantments, effect managers and groups. Loaded data lives in static maps that other classes
 * reach through the static getters. Plugin-wide services are reached through getInstance.
 * reloadEnchantments clears and rebuilds the enchantment and effect maps from the current
 * enchantments config.
 */
package net.dorlelio.eliteenchantments;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import net.milkbowl.vault.economy.Economy;
import net.dorlelio.eliteenchantments.acf.PaperCommandManager;
import net.dorlelio.eliteenchantments.attributes.AttributeManager;
import net.dorlelio.eliteenchantments.attributes.commands.TitanCommand;
import net.dorlelio.eliteenchantments.commands.AddEnchantCommand;
import net.dorlelio.eliteenchantments.commands.AttributeCommand;
import net.dorlelio.eliteenchantments.commands.ConvertGuiCommand;
import net.dorlelio.eliteenchantments.commands.EffectsGuiCommand;
import net.dorlelio.eliteenchantments.commands.EnchantGuiCommand;
import net.dorlelio.eliteenchantments.commands.GiveBookCommand;
import net.dorlelio.eliteenchantments.commands.GiveDustCommand;
import net.dorlelio.eliteenchantments.commands.GiveItemCommand;
import net.dorlelio.eliteenchantments.commands.GiveOrbCommand;
import net.dorlelio.eliteenchantments.commands.GiveRandomBookCommand;
import net.dorlelio.eliteenchantments.commands.GiveUnopenedBookCommand;
import net.dorlelio.eliteenchantments.commands.InfoCommand;
import net.dorlelio.eliteenchantments.commands.ReloadCommand;
import net.dorlelio.eliteenchantments.commands.RemoveEnchantCommand;
import net.dorlelio.eliteenchantments.commands.standalone.AlchemistCommand;
import net.dorlelio.eliteenchantments.commands.standalone.BlessCommand;
import net.dorlelio.eliteenchantments.commands.standalone.DupeCommand;
import net.dorlelio.eliteenchantments.commands.standalone.EnchanterCommand;
import net.dorlelio.eliteenchantments.commands.standalone.SplitSoulsCommand;
import net.dorlelio.eliteenchantments.commands.standalone.TinkererCommand;
import net.dorlelio.eliteenchantments.enchantment.CustomEnchant;
import net.dorlelio.eliteenchantments.enchantment.EnchantmentManager;
import net.dorlelio.eliteenchantments.enchantment.EnchantmentTarget;
import net.dorlelio.eliteenchantments.enchantment.Level;
import net.dorlelio.eliteenchantments.enchantment.LevelManager;
import net.dorlelio.eliteenchantments.enchantment.books.listeners.BookApply;
import net.dorlelio.eliteenchantments.enchantment.books.listeners.BookInteract;
import net.dorlelio.eliteenchantments.enchantment.books.listeners.BookReveal;
import net.dorlelio.eliteenchantments.enchantment.controllers.EnchantmentTableController;
import net.dorlelio.eliteenchantments.enchantment.effects.Effect;
import net.dorlelio.eliteenchantments.enchantment.effects.EffectRegistration;
import net.dorlelio.eliteenchantments.enchantment.effects.data.ArmorCancel;
import net.dorlelio.eliteenchantments.enchantment.effects.data.Breaker;
import net.dorlelio.eliteenchantments.enchantment.effects.data.DamageCancel;
import net.dorlelio.eliteenchantments.enchantment.effects.data.DamageIncrease;
import net.dorlelio.eliteenchantments.enchantment.effects.data.Fish;
import net.dorlelio.eliteenchantments.enchantment.effects.data.Frost;
import net.dorlelio.eliteenchantments.enchantment.effects.data.Health;
import net.dorlelio.eliteenchantments.enchantment.effects.data.HidePlayer;
import net.dorlelio.eliteenchantments.enchantment.effects.data.Immune;
import net.dorlelio.eliteenchantments.enchantment.effects.data.Rage;
import net.dorlelio.eliteenchantments.enchantment.effects.data.ReduceHearts;
import net.dorlelio.eliteenchantments.enchantment.effects.data.Reduction;
import net.dorlelio.eliteenchantments.enchantment.effects.data.RotDecay;
import net.dorlelio.eliteenchantments.enchantment.effects.data.Smelt;
import net.dorlelio.eliteenchantments.enchantment.effects.data.Spawn;
import net.dorlelio.eliteenchantments.enchantment.effects.data.Teleblock;
import net.dorlelio.eliteenchantments.enchantment.effects.data.TeleportDrops;
import net.dorlelio.eliteenchantments.enchantment.effects.data.Throw;
import net.dorlelio.eliteenchantments.enchantment.effects.data.Trench;
import net.dorlelio.eliteenchantments.enchantment.effects.enums.EffectType;
import net.dorlelio.eliteenchantments.enchantment.effects.listeners.EffectEvents;
import net.dorlelio.eliteenchantments.enchantment.effects.managers.EffectManager;
import net.dorlelio.eliteenchantments.enchantment.effects.versions.PlayerHotbarSwapListener;
import net.dorlelio.eliteenchantments.enchantment.groups.GroupUtils;
import net.dorlelio.eliteenchantments.enchantment.gui.listeners.PlayerSearchListener;
import net.dorlelio.eliteenchantments.enchantment.gui.tinkerer.EXPBottle;
import net.dorlelio.eliteenchantments.enchantment.items.Blackscroll;
import net.dorlelio.eliteenchantments.enchantment.items.HolyWhitescroll;
import net.dorlelio.eliteenchantments.enchantment.items.ItemNametag;
import net.dorlelio.eliteenchantments.enchantment.items.Randomizer;
import net.dorlelio.eliteenchantments.enchantment.items.SlotUpgrade;
import net.dorlelio.eliteenchantments.enchantment.items.SoulGem;
import net.dorlelio.eliteenchantments.enchantment.items.Transmog;
import net.dorlelio.eliteenchantments.enchantment.items.Whitescroll;
import net.dorlelio.eliteenchantments.enchantment.items.dusts.Magic;
import net.dorlelio.eliteenchantments.enchantment.items.dusts.Secret;
import net.dorlelio.eliteenchantments.enchantment.listeners.EnchantmentTableListeners;
import net.dorlelio.eliteenchantments.listeners.ArmorSwitchListener;
import net.dorlelio.eliteenchantments.listeners.PlayerJoinListener;
import net.dorlelio.eliteenchantments.pluginapi.gui.menu.listeners.BukkitMenuListener;
import net.dorlelio.eliteenchantments.pluginapi.item.nbt.utils.MinecraftVersion;
import net.dorlelio.eliteenchantments.pluginapi.chat.Chat;
import net.dorlelio.eliteenchantments.utils.FileManager;
import net.dorlelio.eliteenchantments.utils.Message;
import org.bstats.bukkit.Metrics;
import org.bstats.charts.SingleLineChart;
import net.dorlelio.eliteenchantments.utils.armor.ArmorListener;
import net.dorlelio.eliteenchantments.utils.armor.DispenserArmorListener;
import net.dorlelio.eliteenchantments.utils.factions.FactionsHook;
import net.dorlelio.eliteenchantments.utils.factions.FactionsUUID;
import net.dorlelio.eliteenchantments.utils.factions.FactionsX;
import net.dorlelio.eliteenchantments.utils.gui.FastInv;
import net.dorlelio.eliteenchantments.utils.gui.GuiListener;
import net.dorlelio.eliteenchantments.utils.worldguard.WorldGuardAPI;

import org.bukkit.Bukkit;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

/**
 * Main plugin class; one instance is created by the server, and onEnable stores it in the static
 * instance field.
 */
public final class EliteEnchantments extends JavaPlugin {

    /**
     * Assigned at the start of onEnable; null before that.
     */
    private static EliteEnchantments instance;
    /**
     * Stays null unless Vault is enabled and registers an Economy provider.
     */
    private static Economy economy;
    /**
     * Keyed by the config key under Enchants, not by the display name; created fresh in onEnable,
     * so it is null before enable.
     */
    private static HashMap<String, CustomEnchant> enchantMap;
    /**
     * Effect managers keyed by enchantment config key; an enchantment whose type fails to parse
     * has no entry here but still appears in enchantMap.
     */
    private static HashMap<String, EffectManager> effectManagerHashMap = Maps.newHashMap();
    /**
     * Targets keyed by the value enchantments use in their applies field; filled by
     * EnchantmentManager.loadEnchantmentTargets before enchantments are read.
     */
    private static HashMap<String, EnchantmentTarget> enchantmentTargets = Maps.newHashMap();
    private static LinkedHashMap<String, Effect> effectList = new LinkedHashMap<>();
    /**
     * Group name to the enchantments in that group; a LinkedHashMap keeps groups in the order
     * GroupUtils returned them.
     */
    private static LinkedHashMap<String, List<CustomEnchant>> enchantGroups = new LinkedHashMap<>();
    /**
     * Returned mutable through getCooldowns; this class only creates the map and never reads or
     * writes its entries.
     */
    private HashMap<String, Long> cooldowns = Maps.newHashMap();
    /**
     * False until the delayed load task finishes, so code checking it can tell whether the maps
     * are populated.
     */
    private boolean enchantsLoaded;
    private boolean factionsEnabled;
    private boolean worldguardEnabled;
    private boolean skyblockEnabled;
    /**
     * Holds a FactionsUUID or FactionsX hook, or null when factions support is off in config or
     * neither plugin is enabled.
     */
    private static FactionsHook factionsInstance;
    private GroupUtils groupUtils;
    private SoulGem soulGemManager;
    private Whitescroll whitescrollManager;
    private EnchantmentManager enchantmentManager;
    private EnchantmentTableController enchantmentTableController;

    /**
     * Stays null when WorldGuard hooking fails; check isWorldguardEnabled before use.
     */
    public WorldGuardAPI worldGuardAPI;
    /**
     * Each FileManager is built in onEnable from a file name and the plugin data folder path, and
     * is null before that.
     */
    public FileManager enchant;
    public FileManager groups;
    public FileManager items;
    public FileManager lang;
    public FileManager tinkerer;
    public FileManager alchemist;
    public FileManager attributes;

    @Override
    public void onEnable() {
        Chat.log("&a---------------------------");
        Chat.log("&aLoading EliteEnchantments...");

        instance = this;

        /* Initialize config file */
        this.saveDefaultConfig();

        // These file managers must exist before registerCommands and loadMessages run, because
        // those read the alchemist and lang configs.
        this.enchant = new FileManager(this, "enchantments", this.getDataFolder().getAbsolutePath());
        this.groups = new FileManager(this, "groups", this.getDataFolder().getAbsolutePath());
        this.items = new FileManager(this, "items", this.getDataFolder().getAbsolutePath());
        this.lang = new FileManager(this, "lang", this.getDataFolder().getAbsolutePath());
        this.tinkerer = new FileManager(this, "tinkerer", this.getDataFolder().getAbsolutePath());
        this.alchemist = new FileManager(this, "alchemist", this.getDataFolder().getAbsolutePath());
        this.attributes = new FileManager(this, "attributes", this.getDataFolder().getAbsolutePath());

        this.groupUtils = new GroupUtils();

        // Created here, so every enable starts with an empty map that the delayed task fills.
        EliteEnchantments.enchantMap = Maps.newHashMap();
        this.soulGemManager = new SoulGem(this);
        this.whitescrollManager = new Whitescroll(this);
        this.enchantmentManager = new EnchantmentManager(this);
        this.enchantmentTableController = new EnchantmentTableController(this);

        /* Initialize WorldGuard API class */
        try {
            // getPlugin returns null when WorldGuard is absent; if building the API throws
            // NullPointerException or NoClassDefFoundError, support is marked off and startup
            // continues.
            this.worldGuardAPI = new WorldGuardAPI(getServer().getPluginManager().getPlugin("WorldGuard"), this);
            setWorldguardEnabled(true);
            Chat.log("&aMake sure you enable the flags for worldguard");
            Chat.log("&a/rg flag __global__ block-break");
            Chat.log("&a/rg flag __global__ pvp");
            Chat.log("&a/rg flag __global__ interact");
        } catch (NullPointerException | NoClassDefFoundError e) {
            Chat.log("&cWorldGuard Support Failed");
            setWorldguardEnabled(false);
        }

        // Runs before registerEvents and registerCommands so the inventory helper is ready before
        // any listener or command can open a menu.
        FastInv.init(this);
        this.registerEvents();
        this.registerCommands();

        /* Initialize Attribute Manager and Attribute Effect Classes */
        AttributeManager manager = new AttributeManager(this);
        // Attributes are loaded here, but their effects are registered only at the registerEffects
        // call below.
        manager.loadAttributes();

        /* Load language messages */
        this.loadMessages();

        // Factions support defaults to on when the key is missing. When both plugins are enabled,
        // FactionsUUID wins because it is checked first. When neither is found, no message is
        // logged and the hook stays null.
        if (getConfig().getBoolean("Mechanics.factions", true)) {
            if (Bukkit.getServer().getPluginManager().isPluginEnabled("Factions")) {
                factionsInstance = new FactionsUUID();
                setFactionsEnabled(true);
                Chat.log("&aFactionsUUID Support Success");
            } else if (Bukkit.getServer().getPluginManager().isPluginEnabled("FactionsX")) {
                factionsInstance = new FactionsX();
                setFactionsEnabled(true);
                Chat.log("&aFactionsX Support Success");
            }
        } else Chat.log("&cFactions Support Disabled");
        // After factions detection, since Eos loads only when FactionsUUID support is on.
        manager.registerEffects();

        // Only sets a flag; no hook object is created for skyblock.
        if (getServer().getPluginManager().isPluginEnabled("ASkyBlock")) {
            this.setSkyblockEnabled(true);
            Chat.log("&aSkyblock Support Success");
        }

        // The economy is looked up only when Vault is enabled; otherwise getEconomy returns null.
        if (this.getServer().getPluginManager().isPluginEnabled("Vault")) {
            setupEconomy();
        }

        /* Delayed registration of effects, enchantment targets and enchantments */
        new BukkitRunnable() {
            @Override
            public void run() {
                // The order matters: targets must be in enchantmentTargets before loadEnchantments
                // looks them up, or every enchantment would get the Invalid placeholder target.
                new EffectRegistration().registerEffects();
                enchantmentManager.loadEnchantmentTargets();
                EliteEnchantments.this.loadEnchantments();
                // Set only after the maps are filled; if loadEnchantments throws, the flag stays
                // false and particles are not started.
                setEnchantsLoaded(true);
                getSoulGemManager().runParticles();
            }
        }.runTaskLater(this, 20L);

        // Registers bStats metrics under the given plugin id, with a line chart of the online
        // player count.
        new Metrics(this, 7312).addCustomChart(new SingleLineChart("players", () -> Bukkit.getOnlinePlayers().size()));

        Chat.log("&a---------------------------");
    }

    /**
     * Event registration
     */
    private void registerEvents() {
        // Each call registers a fresh listener instance, except soulGemManager, which is the same
        // object returned by getSoulGemManager.
        getServer().getPluginManager().registerEvents(new ArmorListener(), this);
        try {
            // Probes for the dispense-armor event class; a missing class throws
            // ClassNotFoundException, which is swallowed, so the dispenser listener is registered
            // only on servers that have the event.
            Class.forName("org.bukkit.event.block.BlockDispenseArmorEvent");
            getServer().getPluginManager().registerEvents(new DispenserArmorListener(), this);
        } catch (Exception ignored) {
        }
        getServer().getPluginManager().registerEvents(new BookApply(), this);
        getServer().getPluginManager().registerEvents(new GuiListener(), this);
        getServer().getPluginManager().registerEvents(new BukkitMenuListener(), this);
        getServer().getPluginManager().registerEvents(soulGemManager, this);
        getServer().getPluginManager().registerEvents(new BookReveal(this), this);
        getServer().getPluginManager().registerEvents(new Whitescroll(this), this);
        getServer().getPluginManager().registerEvents(new Magic(this), this);
        getServer().getPluginManager().registerEvents(new Secret(this), this);
        getServer().getPluginManager().registerEvents(new SlotUpgrade(this), this);
        getServer().getPluginManager().registerEvents(new HolyWhitescroll(this), this);
        getServer().getPluginManager().registerEvents(new Randomizer(this), this);
        getServer().getPluginManager().registerEvents(new Blackscroll(this), this);
        getServer().getPluginManager().registerEvents(new ArmorCancel(), this);
        getServer().getPluginManager().registerEvents(new EXPBottle(this), this);
        getServer().getPluginManager().registerEvents(new ArmorSwitchListener(), this);
        getServer().getPluginManager().registerEvents(new PlayerJoinListener(), this);
        getServer().getPluginManager().registerEvents(new ItemNametag(this), this);
        getServer().getPluginManager().registerEvents(new BookInteract(), this);
        getServer().getPluginManager().registerEvents(new EffectEvents(), this);
        getServer().getPluginManager().registerEvents(new PlayerSearchListener(), this);
        getServer().getPluginManager().registerEvents(new EnchantmentTableListeners(this), this);
        getServer().getPluginManager().registerEvents(new ReduceHearts(), this);
        getServer().getPluginManager().registerEvents(new Immune(), this);
        getServer().getPluginManager().registerEvents(new Transmog(this), this);
        getServer().getPluginManager().registerEvents(new Spawn(), this);
        getServer().getPluginManager().registerEvents(new Smelt(), this);
        getServer().getPluginManager().registerEvents(new TeleportDrops(), this);
        getServer().getPluginManager().registerEvents(new Trench(), this);
        getServer().getPluginManager().registerEvents(new Breaker(), this);
        getServer().getPluginManager().registerEvents(new DamageCancel(), this);
        getServer().getPluginManager().registerEvents(new DamageIncrease(), this);
        getServer().getPluginManager().registerEvents(new Frost(),this);
        getServer().getPluginManager().registerEvents(new Fish(),this);
        getServer().getPluginManager().registerEvents(new HidePlayer(),this);
        getServer().getPluginManager().registerEvents(new Rage(), this);
        getServer().getPluginManager().registerEvents(new Reduction(), this);
        getServer().getPluginManager().registerEvents(new RotDecay(), this);
        getServer().getPluginManager().registerEvents(new Teleblock(), this);
        getServer().getPluginManager().registerEvents(new Throw(), this);
        getServer().getPluginManager().registerEvents(new Health(), this);
        // The hotbar swap listener is registered only when the reported version id is 191 or
        // higher.
        if(MinecraftVersion.getVersion().getVersionId() >= 191) getServer().getPluginManager().registerEvents(new PlayerHotbarSwapListener(), this);
    }

    /**
     * Command Registration
     */
    public void registerCommands() {
        // All commands below register with this one manager, which also holds the completion
        // tables set at the end of the method.
        PaperCommandManager manager = new PaperCommandManager(this);

        /* Register Class Commands */
        manager.registerCommand(new EliteEnchantmentsCMD());
        manager.registerCommand(new AddEnchantCommand());
        manager.registerCommand(new AttributeCommand());
        manager.registerCommand(new ConvertGuiCommand());
        manager.registerCommand(new EffectsGuiCommand());
        manager.registerCommand(new EnchantGuiCommand());
        // The enchanter command defaults to enabled when the key is absent.
        if(getConfig().getBoolean("Enchanter.enabled", true)) {
            manager.registerCommand(new EnchanterCommand());
        }
        manager.registerCommand(new GiveBookCommand());
        manager.registerCommand(new GiveDustCommand());
        manager.registerCommand(new GiveItemCommand());
        manager.registerCommand(new GiveOrbCommand());
        manager.registerCommand(new GiveUnopenedBookCommand());
        manager.registerCommand(new ReloadCommand());
        manager.registerCommand(new BlessCommand());
        manager.registerCommand(new RemoveEnchantCommand());
        manager.registerCommand(new SplitSoulsCommand());
        manager.registerCommand(new TinkererCommand());
        manager.registerCommand(new InfoCommand());
        manager.registerCommand(new TitanCommand());
        manager.registerCommand(new GiveRandomBookCommand());

        // No fallback is given here, so the dupe command registers only if the config or its
        // bundled defaults set this key to true.
        if (getConfig().getBoolean("Mechanics.dupe-command"))
            manager.registerCommand(new DupeCommand());
        // Reads the alchemist file, which onEnable creates before calling this method; the command
        // is on by default.
        if (this.alchemist.getConfig().getBoolean("Enabled", true))
            manager.registerCommand(new AlchemistCommand());

        /* Command Completions */
        manager.getCommandCompletions().registerStaticCompletion("enchants", getEnchantMap().keySet());
        manager.getCommandCompletions().registerStaticCompletion("attributes", AttributeManager.getAttributesMap().keySet());
        manager.getCommandCompletions().registerStaticCompletion("groups", getEnchantGroups().keySet());
        // Fixed completion values; the angle-bracket parts of the items list are offered as
        // literal text.
        manager.getCommandCompletions().registerStaticCompletion("dusts", Lists.newArrayList("Magic", "Charge"));
        manager.getCommandCompletions().registerStaticCompletion("items", Lists.newArrayList("Whitescroll", "HolyWhitescroll", "Randomizer <group-type>", "SoulGem <soul-amount>", "Blackscroll", "Transmog"));
    }

    /**
     * Enchantment System
     */
    private void loadEnchantments() {
        // Expects an Enchants section in the enchantments file, with a levels section under each
        // entry; getConfigurationSection returns null when either is missing, and the loop then
        // throws. This first pass builds every CustomEnchant before any effect manager exists.
        for (String name : enchant.getConfig().getConfigurationSection("Enchants").getKeys(false)) {
            String path = "Enchants." + name + ".";
            // An applies value that matches no registered target gets a placeholder target named
            // Invalid with an empty list, so the enchantment still loads.
            EnchantmentTarget target = EliteEnchantments.getEnchantmentTargets().containsKey(enchant.getConfig().getString(path + "applies")) ? EliteEnchantments.getEnchantmentTargets().get(enchant.getConfig().getString(path + "applies")) : new EnchantmentTarget("Invalid", Lists.newArrayList());
            // The max level is the count of keys under levels. Keys 1, 2 and 3 give 3; keys 1 and
            // 5 give 2, because keys are counted, not read.
            enchantMap.put(name, new CustomEnchant(this, name, enchant.getConfig().getString(path + "name"), enchant.getConfig().getStringList(path + "description"), enchant.getConfig().getString(path + "group"), target, enchant.getConfig().getString(path + "type"), enchant.getConfig().getConfigurationSection(path + "levels").getKeys(false).size()));
        }

        for (String name : enchant.getConfig().getConfigurationSection("Enchants").getKeys(false)) {
            String path = "Enchants." + name + ".";
            // Maps each level key, parsed as an Integer, to its effects list. A non-numeric key
            // throws NumberFormatException outside the try below. Keys 1 and 01 both parse to 1,
            // and the merge function keeps the later list.
            HashMap<Integer, List<String>> effects = enchant.getConfig().getConfigurationSection(path + "levels").getKeys(false).stream().collect(Collectors.toMap(Integer::valueOf, level -> enchant.getConfig().getStringList(path + "levels" + "." + level + ".effects"), (a, b) -> b, Maps::newHashMap));
            HashMap<Integer, Level> levelHashMap = Maps.newHashMap();
            LevelManager manager = new LevelManager(this, name);
            // Builds one Level per key from LevelManager lookups for that enchantment name; the
            // last constructor argument is always null here.
            for (String levelKey : enchant.getConfig().getConfigurationSection(path + "levels").getKeys(false)) {
                int level = Integer.parseInt(levelKey);
                levelHashMap.put(level, new Level(level, manager.getChance(level), manager.getSouls(level), manager.getCooldown(level), manager.getCondition(level), manager.getSound(level), manager.getParticle(level), null));
            }
            try {
                ArrayList<EffectType> effectTypes = Lists.newArrayList();
                // Types are comma separated and matched by exact enum name. "A,B" gives two
                // valueOf calls, but "A, B" passes " B" with its space, which throws
                // IllegalArgumentException. A missing type throws NullPointerException at split.
                // Both are caught below.
                Arrays.asList(enchant.getConfig().getString(path + "type").split(",")).forEach(type -> effectTypes.add(EffectType.valueOf(type)));
                effectManagerHashMap.put(name, new EffectManager(this, effectTypes, effects, levelHashMap));
            } catch (NullPointerException | IllegalArgumentException | NoSuchMethodError e) {
                // On failure only the effect manager is skipped; the enchantment stays in
                // enchantMap and can still be given and applied.
                Chat.log("&c(!) The enchantment '" + name + "' has an invalid enchantment type therefore will not run any effects");
            }
        }

        // For each group from GroupUtils, gathers the enchantments whose group matches ignoring
        // case. Order inside each list follows HashMap iteration, and put replaces any earlier
        // list for that group on reload.
        this.groupUtils.getGroups().forEach(group -> {
            ArrayList<CustomEnchant> enchants = Lists.newArrayList();
            EliteEnchantments.getEnchantMap().forEach((s, customEnchant) -> {
                if (customEnchant.getGroup().equalsIgnoreCase(group)) enchants.add(customEnchant);
            });
            EliteEnchantments.getEnchantGroups().put(group, enchants);
        });
    }

    /**
     * Setup Vault Economy
     */
    private void setupEconomy() {
        // getRegistration returns null when no plugin provides an Economy service, in which case
        // the static field is left unchanged.
        RegisteredServiceProvider<Economy> economyProvider = getServer().getServicesManager().getRegistration(Economy.class);

        if (economyProvider != null) {
            EliteEnchantments.economy = economyProvider.getProvider();
        }
    }

    /**
     * Load Language Messages
     */
    private void loadMessages() {
        // Only paths missing from the lang file get their built-in default, in enum order, so
        // edited messages are kept; the file is saved afterwards so new defaults appear on disk.
        Arrays.stream(Message.values()).filter(message -> !this.lang.getConfig().contains(message.getPath())).forEachOrdered(message -> this.lang.getConfig().set(message.getPath(), message.getDefault()));

        this.lang.save();
        // Message reads from this config from now on, so it must run after the defaults are
        // merged.
        Message.setFile(this.lang.getConfig());
    }

    /**
     * Rebuilds from whatever enchant.getConfig() currently returns. Enchantment targets and the
     * enchantsLoaded flag are not touched, and the groups map is refilled by put rather than
     * cleared.
     */
    public void reloadEnchantments() {
        getEnchantMap().clear();
        getEffectManagerHashMap().clear();
        this.loadEnchantments();
    }

    /**
     * Returns null before onEnable has run.
     */
    public static EliteEnchantments getInstance() {
        return instance;
    }

    /**
     * Null when Vault is absent or no provider is registered.
     */
    public static Economy getEconomy() {
        return economy;
    }

    /**
     * Returns the live map, which callers can mutate; it is empty until the delayed load task has
     * run.
     */
    public static HashMap<String, CustomEnchant> getEnchantMap() {
        return enchantMap;
    }

    public static HashMap<String, EffectManager> getEffectManagerHashMap() {
        return effectManagerHashMap;
    }

    public static HashMap<String, EnchantmentTarget> getEnchantmentTargets() {
        return enchantmentTargets;
    }

    public static LinkedHashMap<String, Effect> getEffectList() {
        return effectList;
    }

    public static LinkedHashMap<String, List<CustomEnchant>> getEnchantGroups() {
        return enchantGroups;
    }

    /**
     * Returns the live map, so entries added by callers are shared across the plugin.
     */
    public HashMap<String, Long> getCooldowns() {
        return cooldowns;
    }

    /**
     * True only after the delayed load task completes; reloadEnchantments does not reset it.
     */
    public boolean isEnchantsLoaded() {
        return enchantsLoaded;
    }

    public void setEnchantsLoaded(final boolean enchantsLoaded) {
        this.enchantsLoaded = enchantsLoaded;
    }

    /**
     * Set only in onEnable when a supported factions plugin is detected.
     */
    public boolean isFactionsEnabled() {
        return factionsEnabled;
    }

    public void setFactionsEnabled(final boolean factionsEnabled) {
        this.factionsEnabled = factionsEnabled;
    }

    /**
     * False when building the WorldGuard API failed, in which case worldGuardAPI is null.
     */
    public boolean isWorldguardEnabled() {
        return worldguardEnabled;
    }

    public void setWorldguardEnabled(final boolean worldguardEnabled) {
        this.worldguardEnabled = worldguardEnabled;
    }

    public boolean isSkyblockEnabled() {
        return skyblockEnabled;
    }

    public void setSkyblockEnabled(final boolean skyblockEnabled) {
        this.skyblockEnabled = skyblockEnabled;
    }

    /**
     * Null unless factions support is on and FactionsUUID or FactionsX was enabled at startup.
     */
    public static FactionsHook getFactionsInstance() {
        return factionsInstance;
    }

    public GroupUtils getGroupUtils() {
        return groupUtils;
    }

    /**
     * The same instance that is registered as a listener and that starts particles after
     * enchantments load.
     */
    public SoulGem getSoulGemManager() {
        return soulGemManager;
    }

    /**
     * A separate Whitescroll instance from the one registered as a listener in registerEvents.
     */
    public Whitescroll getWhitescrollManager() {
        return whitescrollManager;
    }

    public EnchantmentManager getEnchantmentManager() {
        return enchantmentManager;
    }

    public EnchantmentTableController getEnchantmentTableController() {
        return enchantmentTableController;
    }
}
