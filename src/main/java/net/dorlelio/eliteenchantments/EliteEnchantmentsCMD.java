/*
 * Provides the plugin's admin commands under several aliases: two help pages, and an
 * upload/download round trip with a web panel. For an upload, the group-selection GUI triggers
 * generateLink, which serializes the chosen group with formatUpload on an async task and shows the
 * player the token link the panel returns. For a download, the token's data is fetched
 * asynchronously, and then importJsonData runs on the main thread. It backs up the enchant config,
 * rebuilds each enchant and its effect manager, writes it through addChangeToFile, regroups, and
 * finally saves and reloads the file. Both directions share one PanelAPI, built from the
 * configured panel URL when this command object is constructed.
 */
package net.dorlelio.eliteenchantments;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.stream.Collectors;

import net.dorlelio.eliteenchantments.acf.BaseCommand;
import net.dorlelio.eliteenchantments.acf.annotation.CommandAlias;
import net.dorlelio.eliteenchantments.acf.annotation.CommandPermission;
import net.dorlelio.eliteenchantments.acf.annotation.Default;
import net.dorlelio.eliteenchantments.acf.annotation.Subcommand;
import net.dorlelio.eliteenchantments.acf.annotation.Syntax;
import net.dorlelio.eliteenchantments.enchantment.CustomEnchant;
import net.dorlelio.eliteenchantments.enchantment.EnchantmentTarget;
import net.dorlelio.eliteenchantments.enchantment.Level;
import net.dorlelio.eliteenchantments.enchantment.effects.enums.EffectType;
import net.dorlelio.eliteenchantments.enchantment.effects.managers.EffectManager;
import net.dorlelio.eliteenchantments.pluginapi.chat.Chat;
import net.dorlelio.eliteenchantments.utils.ItemStackBuilder;
import net.dorlelio.eliteenchantments.utils.gui.Gui;
import net.dorlelio.eliteenchantments.webpanel.PanelAPI;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.json.JSONArray;
import org.json.JSONObject;

@CommandAlias("ee|eliteenchantments|eliteenchants|eenchants")
public class EliteEnchantmentsCMD extends BaseCommand {

    /**
     * Appended as the last line of help page 2.
     */
    private String myUserString = "";
    /**
     * Read once, when the command object is constructed, falling back to a built-in default when
     * "Panel.url" is absent, so a later config change is not picked up by this instance.
     */
    private String panelBaseURL = EliteEnchantments.getInstance().getConfig().getString("Panel.url", "https://panel.example");
    /**
     * API calls go to the base URL plus "/api/v1", while the link shown to players after an upload
     * is built from the bare base URL.
     */
    private PanelAPI panelAPI = new PanelAPI(panelBaseURL + "/api/v1");

    @SuppressWarnings("deprecation")
	@Default
    public void sendHelpMessage(CommandSender sender, @Default("1") Integer page) {
        // The page defaults to 1 through the annotation; 2 selects the second page and any other
        // number, such as 0 or 3, shows page 1.
        if (page == 2) {
            Chat.msg(sender, "&e&l----- &6&lElite&e&lEnchantments &6&lCommands &e&l----- &7[&ePage: 2&7/&62&7]", "",
                    "&e/eliteenchantments &6effects",
                    "&e/eliteenchantments &6enchants",
                    "&e/eliteenchantments &6convert",
                    "&e/titan",
                    "",
                    "&eUse &6/help 2 &eto view the other commands",
                    "",
                    "&7<> &8- &fRequire Argument",
                    "&e[] &8- &fOptional Argument",
                    "",
                    "&6&lAliases: &e<eliteenchantments, eliteenchantment, ee>",
                    myUserString
            );
        } else {
        Chat.msg(sender, "&e&l----- &6&lElite&e&lEnchantments &6&lCommands &e&l----- &7[&ePage: 1&7/&62&7]", "",
                "&e/eliteenchantments &6upload &8- &fUpload and Generate web panel link",
                "&e/eliteenchantments &6givebook &7<player> <enchantment> <level> &e[success]",
                "&e/eliteenchantments &6giveenchant &7<player> <enchantment> <level>",
                "&e/eliteenchantments &6removeenchant &7<player> <enchantment>",
                "&e/eliteenchantments &6giveorb &7<player> <type> <percent> <amount>",
                "&e/eliteenchantments &6giveitem &7<player> <item> &e[amount(souls or group)]",
                "&e/eliteenchantments &6giveunopenedbook &7<player> <group> &e[amount]",
                "&e/eliteenchantments &6givedust &7<player> <type> <group> <percent> &e[max-percent]",
                "&e/eliteenchantments &6addenchant &7<enchant> <level>",
                "&e/eliteenchantments &6attribute &7<attribute> [level] [percent]",
                "",
                "&eUse &6/help 2 &eto view the other commands",
                "",
                "&7<> &8- &fRequire Argument",
                "&e[] &8- &fOptional Argument",
                "",
                "&6&lAliases: &e<eliteenchantments, eliteenchantment, ee>"
        );
        }
    }

    @SuppressWarnings("null")
	@Subcommand("upload")
    @Syntax("<group>")
    @CommandPermission("eliteenchantments.webpanel")
    public void upload(CommandSender sender) {
        if (!(sender instanceof Player)) {
            Chat.msg(sender, "&cOnly players can use this command");
            return;
        }
        final int groupsAmount = EliteEnchantments.getEnchantGroups().keySet().size();
        // One page per started block of nine groups plus one, truncated: 8 groups gives 0.89 and 1
        // page, 9 gives 1.0 and 2 pages, 18 gives 3 pages.
        final float dividedGroups = (float) groupsAmount / 9;
        final int pages = (int) (1 + dividedGroups);
        Gui gui = new Gui("Select a group", pages);
        // One book per group key. Each click handler captures its own group name, so clicking a
        // book uploads that group.
        for (String groupName : EliteEnchantments.getEnchantGroups().keySet()) {
            gui.addItem(new ItemStackBuilder(Material.BOOK)
                    .setName("&e" + groupName)
                    .addLore("&7Click to select this group to upload")
                    .addLore("&7to the panel")
                    .addLore("")
                    .addLore("&cPLEASE NOTE")
                    .addLore("&cOnce you select a group it will generate")
                    .addLore("&ca link to the panel")
                    .addLore("&cYou will then be on cooldown for &43 minutes")
                    .build(), (player, event) -> {
                        // generateLink only schedules the async work and returns, so the inventory
                        // closes right away while the request is still running.
                        generateLink(player, groupName);
                        player.closeInventory();
                    });
        }
        // Only players reach this point; the console was refused above.
        gui.open((Player) sender);
    }

    /**
     * Joins the lines with no separator, so multi-line JSON still parses as one string. Any
     * exception, including one from a null stream, returns null, which callers treat as an
     * unreadable body.
     */
    private StringBuilder buildStream(InputStream is) {
        try {
            StringBuilder builder = new StringBuilder();
            BufferedReader reader = new BufferedReader(new InputStreamReader(is));
            String str = "";

            while ((str = reader.readLine()) != null) {
                builder.append(str);
            }
            return builder;
        } catch (Exception e) {
            return null;
        }
    }

    public void generateLink(Player player, String group) {
        Chat.msg(player, "&aCreating token...");
        // The panel request and the JSON building run off the main server thread so that the
        // network call cannot stall the server.
        Bukkit.getScheduler().runTaskAsynchronously(EliteEnchantments.getInstance(), () -> {
            try {
                // A group name missing from the groups map passes null to formatUpload, whose loop
                // then throws, and the outer catch reports the generic error.
                JSONArray data = formatUpload(EliteEnchantments.getEnchantGroups().get(group));
                panelAPI.generateTokenData(group, data.toString(), (conn) -> {
                    try {
                        // Statuses are checked in a fixed order: 429, 500, 400 and then anything
                        // else but 200. Only a 200 reaches the body parsing below.
                        if (conn.getResponseCode() == 429) {
                            Chat.msg(player, "&cYou are only allowed to do this once every 3 minutes");
                            return;
                        }
                        if (conn.getResponseCode() == 500) {
                            Chat.msg(player, "&cInternal error, please report this to the plugin author");
                            return;
                        }
                        if (conn.getResponseCode() == 400) {
                            Chat.msg(player, "&cBad request, please report this to the plugin author");
                            // The 400 body is read from the error stream and expected to be JSON
                            // with an "errors" array. Only the first entry's "msg" is shown, and
                            // an empty array throws into the generic handler below.
                            StringBuilder builder = buildStream(conn.getErrorStream());
                            if (builder != null) {
                                JSONObject error = new JSONObject(builder.toString());
                                if (!error.has("errors")) {
                                    return;
                                }
                                JSONArray errors = error.getJSONArray("errors");
                                JSONObject err = errors.getJSONObject(0);
                                String msg = err.getString("msg");
                                Chat.msg(player, "&cThis is what we know...", msg);
                            }
                            return;
                        }
                        // Status codes not handled above end with no message to the player.
                        if (conn.getResponseCode() != 200) {
                            return;
                        }
                        StringBuilder builder = buildStream(conn.getInputStream());
                        if (builder != null) {
                            JSONObject object = new JSONObject(builder.toString());
                            if (object.has("token")) {
                                // The link is the base URL, "/t/" and the token, for example base
                                // + "/t/abc123" for the token "abc123".
                                Chat.msg(player, "&aYour token has been generated, visit the website: &n" + this.panelBaseURL + "/t/" + object.getString("token"));
                                return;
                            } else {
                                Chat.msg(player, "&cThe token was not found in the response. Please report this.");
                                return;
                            }
                        } else {
                            Chat.msg(player, "&cRequest returned status code 200, but inputstream was null. Please report this");
                            return;
                        }
                    } catch (Exception ex) {
                        Chat.msg(player, "&cThere was an error trying to complete your request");
                    }
                });
            } catch (Exception e) {
                Chat.msg(player, "&cThere was an error trying to complete your request");
            }
        });
    }

    @Subcommand("download")
    @Syntax("<token>")
    @CommandPermission("eliteenchantments.webpanel")
    public void download(CommandSender sender, String token) {
        Chat.msg(sender, "&aFetching token data...");
        // As with upload, the fetch and its JSON parsing run on an async task; only the import
        // itself goes back to the main thread.
        Bukkit.getScheduler().runTaskAsynchronously(EliteEnchantments.getInstance(), () -> {
            try {
                panelAPI.getTokenData(token, (conn) -> {
                    try {
                        if (conn.getResponseCode() == 429) {
                            Chat.msg(sender, "&cSlow down, you are being rate limited");
                            return;
                        }
                        if (conn.getResponseCode() == 500) {
                            Chat.msg(sender, "&cInternal error, please report this to the plugin author");
                            return;
                        }
                        if (conn.getResponseCode() == 400) {
                            Chat.msg(sender, "&cBad request, please report this to the plugin author");
                            StringBuilder builder = buildStream(conn.getErrorStream());
                            if (builder != null) {
                                JSONObject error = new JSONObject(builder.toString());
                                if (!error.has("errors")) {
                                    return;
                                }
                                JSONArray errors = error.getJSONArray("errors");
                                JSONObject err = errors.getJSONObject(0);
                                String msg = err.getString("msg");
                                Chat.msg(sender, "&cThis is what we know...", msg);
                            }
                            return;
                        }
                        // A 404 here means the token does not exist, a case upload does not
                        // handle.
                        if (conn.getResponseCode() == 404) {
                            Chat.msg(sender, "&cToken not found");
                            return;
                        }
                        if (conn.getResponseCode() != 200) {
                            return;
                        }
                        StringBuilder builder = buildStream(conn.getInputStream());
                        if (builder != null) {
                            JSONObject object = new JSONObject(builder.toString());
                            // The enchant maps and config are changed on the main thread, not on
                            // this async task.
                            Bukkit.getScheduler().runTask(EliteEnchantments.getInstance(), () -> importJsonData(sender, object));
                        } else {
                            Chat.msg(sender, "&cRequest returned status code 200, but inputstream was null. Please report this");
                            return;
                        }
                    } catch (Exception ex) {
                        Chat.msg(sender, "&cThere was an error trying to complete your request");
                        ex.printStackTrace();
                    }
                });
            } catch (Exception e) {
                Chat.msg(sender, "&cThere was an error trying to complete your request");
            }
        });
    }

    /**
     * Expects "data" as an array of enchant objects and "group" as a non-empty string. A missing
     * data array, or a missing or empty group, stops the import before anything is touched.
     */
    private void importJsonData(CommandSender sender, JSONObject object) {
        JSONArray data = object.optJSONArray("data");
        String group = object.optString("group");
        if (data == null || group == null || group.isEmpty()) {
            Chat.msg(sender, "&cData object or group is missing. Please contact the plugin author");
            return;
        }
        // The backup is taken before the first enchant is touched, so a failed copy leaves the
        // maps and config unchanged.
        if (!backupFile()) {
            Chat.msg(sender, "&cThere was an error creating a backup file, see console for stacktrace. Nothing has been loaded");
            return;
        }
        Chat.msg(sender, "&aCreated backup file in backup/enchantments.yml, loading data into memory first...");
        // A failure in any entry stops the loop. Earlier entries are then already in the enchant
        // map and the in-memory config, but the regrouping and saveAndReloadFile below are
        // skipped, so nothing is written to disk.
        for (int i = 0; i < data.length(); i++) {
            try {
                JSONObject eObj = data.getJSONObject(i);
                if (eObj == null) {
                    continue;
                }
                String name = eObj.getString("name");
                String displayName = eObj.getString("displayName");
                String descriptionJoined = eObj.getString("description");
                // Splits the "_"-joined description that formatUpload builds. For example, "Burns
                // foes_for 3 seconds" becomes two lines, and a line that itself held "_" comes
                // back as separate lines.
                List<String> description = Arrays.stream(descriptionJoined.split("_")).map((str) -> str.replaceAll("_", "")).collect(Collectors.toList());
                String applies = eObj.getString("applies");
                String type = eObj.getString("type");
                String blacklist = "";
                if (eObj.has("blacklist")) {
                    blacklist = eObj.getString("blacklist");
                }
                // The max level is the number of entries in the levels array, not the highest
                // level number, so levels 1, 2 and 5 give 3.
                int maxLevel = eObj.getJSONArray("levels").length();
                EnchantmentTarget target;
                if (EliteEnchantments.getEnchantmentTargets().containsKey(applies)) {
                    target = EliteEnchantments.getEnchantmentTargets().get(applies);
                } else {
                    // An "applies" key not found in the targets map still creates the enchant, but
                    // with a target named "Invalid" that has an empty list.
                    target = new EnchantmentTarget("Invalid", Lists.newArrayList());
                }
                CustomEnchant customEnchant = new CustomEnchant(EliteEnchantments.getInstance(), name, displayName, description, group, target, type, maxLevel);
                // Put replaces any enchant already stored under the same name.
                EliteEnchantments.getEnchantMap().put(name, customEnchant);
                // Stuff for effect manager
                JSONArray levels = eObj.getJSONArray("levels");
                // Three views of the same levels: level number to effect names and level number to
                // a Level without effects, both for the EffectManager, plus a list of Levels with
                // effects for writing the config.
                HashMap<Integer, List<String>> enchantmentLevels = new HashMap<>();
                List<Level> effectLevels = Lists.newArrayList();
                HashMap<Integer, Level> levelData = Maps.newHashMap();
                for (int j = 0; j < levels.length(); j++) {
                    JSONObject level = levels.getJSONObject(j);
                    int levelNumber = level.getInt("level");
                    double chance = level.getDouble("chance");
                    // Souls and cooldown default to 0, and condition, sound and particle default
                    // to "" as LevelManager gives, when the panel omits them.
                    int soulsAmount = 0;
                    if (level.has("souls")) {
                        soulsAmount = level.getInt("souls");
                    }
                    int cooldown = 0;
                    if (level.has("cooldown")) {
                        cooldown = level.getInt("cooldown");
                    }
                    String condition = "";
                    if (level.has("condition")) {
                        condition = level.getString("condition");
                    }
                    String sound = "";
                    if (level.has("sound")) {
                        sound = level.getString("sound");
                    }
                    String particle = "";
                    if (level.has("particle")) {
                        particle = level.getString("particle");
                    }
                    JSONArray effectsArray = level.getJSONArray("effects");
                    List<String> effects = Lists.newArrayList();
                    for (int k = 0; k < effectsArray.length(); k++) {
                        JSONObject effectObj = effectsArray.getJSONObject(k);
                        effects.add(effectObj.getString("name"));
                    }
                    // The Level given to the EffectManager carries null effects, because that
                    // manager gets the effect names from enchantmentLevels instead.
                    levelData.put(levelNumber, new Level(levelNumber, chance, soulsAmount, cooldown, condition, sound, particle, null));
                    effectLevels.add(new Level(levelNumber, chance, soulsAmount, cooldown, condition, sound, particle, effects));
                    enchantmentLevels.put(levelNumber, effects);
                }
                // The config is written before the type is parsed, so an enchant with an invalid
                // type is still saved.
                addChangeToFile(name, displayName, description, applies, type, blacklist, group, effectLevels);
                try {
                    ArrayList<EffectType> effectTypes = Lists.newArrayList();
                    // "type" is a comma-separated list of EffectType constant names, matched
                    // case-sensitively. With an unknown name the enchant has no effect manager,
                    // but it stays in the map and the config, and the sender is told, as on load.
                    Arrays.asList(type.split(",")).forEach((str) -> effectTypes.add(EffectType.valueOf(str)));
                    // For example, "A,B" becomes [A, B]. The names are not trimmed, so "A, B"
                    // fails on " B". The manager is stored under the enchant name and replaces any
                    // earlier one.
                    EliteEnchantments.getEffectManagerHashMap().put(name, new EffectManager(EliteEnchantments.getInstance(), effectTypes, enchantmentLevels, levelData));
                } catch (NullPointerException | IllegalArgumentException | NoSuchMethodError e) {
                    Chat.msg(sender, "&c(!) The enchantment '" + name + "' has an invalid enchantment type therefore will not run any effects");
                }
            } catch (Exception e) {
                Chat.msg(sender, "&cThere was an error while downloading your token data. See console for the stacktrace");
                e.printStackTrace();
                return;
            }
        }
        // Generate new group within the enchant group map.
        for (String groupName : EliteEnchantments.getInstance().getGroupUtils().getGroups()) {
            if (groupName.equalsIgnoreCase(group)) {
                ArrayList<CustomEnchant> enchants = Lists.newArrayList();
                EliteEnchantments.getEnchantMap().forEach((name, enchantment) -> {
                    if (enchantment.getGroup().equalsIgnoreCase(groupName)) {
                        enchants.add(enchantment);
                    }
                });
                EliteEnchantments.getEnchantGroups().put(groupName, enchants);
            }
        }
        // Saving comes before reloading so that the reload reads the file that now holds the
        // imported enchants.
        saveAndReloadFile();
        Chat.msg(sender, "&aDownloaded and imported from token, saved to file");
    }

    /**
     * Changes only the in-memory YamlConfiguration; nothing reaches disk until saveAndReloadFile.
     */
    private void addChangeToFile(String name, String displayName, List<String> description, String applies, String type,
                                 String blacklist, String group, List<Level> levels) {
        YamlConfiguration file = EliteEnchantments.getInstance().enchant.getConfig();
        file.set("Enchants." + name + ".name", displayName);
        file.set("Enchants." + name + ".description", description);
        file.set("Enchants." + name + ".group", group);
        file.set("Enchants." + name + ".applies", applies);
        file.set("Enchants." + name + ".type", type);
        // An empty upload blacklist leaves any blacklist already in the config in place.
        if (!blacklist.equals("")) {
            file.set("Enchants." + name + ".blacklist", Arrays.asList(blacklist.split(",")));
        }
        String levelPath = "Enchants." + name + ".levels";
        ConfigurationSection levelsSection;
        // An existing levels section is reused, so levels or keys that the upload omits keep their
        // old values, and only the keys written below are replaced.
        if (file.contains(levelPath)) {
            levelsSection = file.getConfigurationSection(levelPath);
        } else {
            levelsSection = file.createSection(levelPath);
        }

        levels.forEach((level) -> {
            // Only positive numbers and non-empty strings are written, so a chance of 0 or an
            // empty sound leaves that key as it was before.
            if (level.getChance() > 0) {
                levelsSection.set(level.getLevel() + ".chance", level.getChance());
            }
            if (level.getSouls() > 0) {
                levelsSection.set(level.getLevel() + ".souls", level.getSouls());
            }
            if (level.getCooldown() > 0) {
                levelsSection.set(level.getLevel() + ".cooldown", level.getCooldown());
            }
            if (level.getCondition() != null && !level.getCondition().equals("")) {
                levelsSection.set(level.getLevel() + ".condition", level.getCondition());
            }
            if (level.getSound() != null && !level.getSound().equals("")) {
                levelsSection.set(level.getLevel() + ".sound", level.getSound());
            }
            if (level.getParticle() != null && !level.getParticle().equals("")) {
                levelsSection.set(level.getLevel() + ".particle", level.getParticle());
            }

            // Handle effects
           levelsSection.set(level.getLevel() + ".effects", level.getEffects());

        });

        // Stores the section back under the same path, so a newly created section ends up in the
        // file.
        file.set(levelPath, levelsSection);
    }

    private void saveAndReloadFile() {
        EliteEnchantments.getInstance().enchant.save();
        EliteEnchantments.getInstance().enchant.reload();
    }

    private boolean backupFile() {
        // Create a backup file
        File backupFolder = new File(EliteEnchantments.getInstance().getDataFolder(), "backup");
        try {
            if (!backupFolder.exists()) {
                backupFolder.mkdir();
            }
            File enchantBackupFile = new File(backupFolder, "enchantments.yml");
            // The copy's boolean result decides whether the import goes ahead; an exception also
            // counts as failure and is printed.
            return EliteEnchantments.getInstance().enchant.copy(enchantBackupFile);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Builds one JSON object per enchant, using the same keys that importJsonData reads, so a
     * downloaded token can rebuild the enchant.
     */
    private JSONArray formatUpload(List<CustomEnchant> enchants) {
        JSONArray data = new JSONArray();
        for (CustomEnchant enchantment : enchants) {
            JSONObject object = new JSONObject();
            object.put("name", enchantment.getName());
            object.put("displayName", enchantment.getDisplayName());
            String descriptionJoined = String.join("_", enchantment.getDescription());
            object.put("description", descriptionJoined);
            // The targets.yml key, as download and load resolve it.
            object.put("applies", EliteEnchantments.getInstance().enchant.getConfig().getString("Enchants." + enchantment.getName() + ".applies"));
            // Upper-cased to match the case-sensitive EffectType names that the download parses.
            object.put("type", enchantment.getType().toUpperCase());
            // The blacklist list is joined with "," and split again by addChangeToFile.
            List<String> blacklist = EliteEnchantments.getInstance().enchant.getConfig().getStringList("Enchants." + enchantment.getName() + ".blacklist");
            if (!blacklist.isEmpty()) {
                object.put("blacklist", String.join(",", blacklist));
            }
            // Effect managers are keyed by the enchant key.
            EffectManager effectManager = EliteEnchantments.getEffectManagerHashMap().get(enchantment.getName());
            // An enchant without an effect manager, such as one with an invalid type, is skipped
            // entirely and never added to the upload.
            if (effectManager == null) continue;
            JSONArray levels = new JSONArray();
            // Levels come from the effect manager's level-to-effects map, and each one is paired
            // with the Level stored under the same number for its chance, souls, cooldown and
            // strings.
            effectManager.getEnchantmentLevels().forEach((levelNumber, effectsList) -> {
                JSONObject level = new JSONObject();
                Level levelData = effectManager.getLevels().get(levelNumber);
                level.put("level", levelNumber);
                level.put("chance", levelData.getChance());
                level.put("cooldown", levelData.getCooldown());
                level.put("souls", levelData.getSouls());
                // If a sound, condition or particle is null, JSONObject.put drops that key, and
                // the download then falls back to "".
                level.put("sound", levelData.getSound());
                level.put("condition", levelData.getCondition());
                level.put("particle", levelData.getParticle());
                // handle effects
                JSONArray effects = new JSONArray();
                effectsList.forEach((effectName) -> {
                   JSONObject effect = new JSONObject();
                   // Each effect becomes an object with only a "name", the single field that
                   // importJsonData reads back.
                   effect.put("name", effectName);
                   effects.put(effect);
                });
                level.put("effects", effects);
                levels.put(level);
            });
            object.put("levels", levels);
            data.put(object);
        }
        return data;
    }

}
