/*
 * Rebuilds this plugin's enchant and group files from the configuration of the
 * AdvancedEnchantments plugin (classes under n3kas.ae). convert() runs convertGroups() first, then
 * wipes the "Enchants" section and writes one entry per source enchant: its name, description,
 * type, group, first "applies" entry, and per-level chance and cooldown. Each file is saved and
 * then reloaded, so the plugin reads back what was written. Effects are not carried over: every
 * level gets an empty effects list.
 */
package net.dorlelio.eliteenchantments.enchantment.controllers;

import com.google.common.collect.Lists;

import java.util.Arrays;
import java.util.List;

import lombok.Getter;
import lombok.RequiredArgsConstructor;

import n3kas.ae.Core;
import n3kas.ae.enchanthandler.enchantments.AdvancedEnchantment;

import net.dorlelio.eliteenchantments.EliteEnchantments;

import org.bukkit.configuration.file.YamlConfiguration;

@RequiredArgsConstructor
public class ConversionController {

    @Getter private final EliteEnchantments plugin;

    public void convert() {

        convertGroups();

        YamlConfiguration config = plugin.enchant.getConfig();

        // Clearing the whole section first means enchants that exist only in the old file are
        // dropped rather than mixed with converted ones.
        config.set("Enchants", null);

        AdvancedEnchantment.getFe().getConfigurationSection("").getKeys(false).forEach(enchant -> {
            String path = "Enchants." + enchant + ".";

            config.set(path + "name", AdvancedEnchantment.getFe().getString(enchant + ".display"));

            // A multi-line description is split at each newline into a YAML list, one line per
            // entry; a single-line one becomes a one-entry list.
            List<String> list = Lists.newArrayList();
            if (AdvancedEnchantment.getFe().getString(enchant + ".description").contains("\n"))
                list.addAll(Arrays.asList(AdvancedEnchantment.getFe().getString(enchant + ".description").split("\n")));
            else
                list.add(AdvancedEnchantment.getFe().getString(enchant + ".description"));

            config.set(path + "description", list);

            // Only the first comma-separated type is kept, untrimmed: "SWORD,AXE" gives "SWORD".
            if (AdvancedEnchantment.getFe().getString(enchant + ".type").contains(","))
                config.set(path + "type", AdvancedEnchantment.getFe().getString(enchant + ".type").split(",")[0]);
            else
                config.set(path + "type", AdvancedEnchantment.getFe().getString(enchant + ".type"));

            config.set(path + "group", AdvancedEnchantment.getFe().getString(enchant + ".group"));
            // Only the first "applies" entry is kept; with none the key is left out.
            config.set(path + "applies", AdvancedEnchantment.getFe().getStringList(enchant + ".applies").stream().findFirst().orElse(null));

            // Levels keep their source keys as they stand, so a source level "3" becomes
            // Enchants.<name>.levels.3.
            AdvancedEnchantment.getFe().getConfigurationSection(enchant + ".levels").getKeys(false).forEach(level -> {

                double chance = AdvancedEnchantment.getFe().getDouble(enchant + ".levels." + level + ".chance");
                // getDouble gives 0 for a missing key, so a missing chance and a chance of exactly
                // 0 are both left out of the output.
                if (!(chance == 0)) config.set(path + "levels." + level + ".chance", chance);

                double cooldown = AdvancedEnchantment.getFe().getDouble(enchant + ".levels." + level + ".cooldown");
                if (!(cooldown == 0)) config.set(path + "levels." + level + ".cooldown", cooldown);

                // Every level gets an empty effects list, which has to be filled in by hand after
                // conversion.
                config.set(path + "levels." + level + ".effects", Lists.newArrayList());
            });
        });

        // The file is saved and then reloaded so the in-memory config matches what is on disk.
        plugin.enchant.save();
        plugin.enchant.reload();
    }

    public void convertGroups() {
        // The old Groups section is wiped so only groups present in the source remain.
        plugin.groups.getConfig().set("Groups", null);

        Core.getGroups().get().getConfigurationSection("groups").getKeys(false).forEach(group -> {

            plugin.groups.getConfig().set("Groups." + group + ".color", Core.getGroups().get().getString("groups." + group + ".global-color"));
            // The display name is the global colour string placed directly in front of the group
            // name, with no separator.
            plugin.groups.getConfig().set("Groups." + group + ".display-name", Core.getGroups().get().getString("groups." + group + ".global-color") + Core.getGroups().get().getString("groups." + group + ".group-name"));
            // The material is always BOOK; the source holds no material to copy.
            plugin.groups.getConfig().set("Groups." + group + ".material", "BOOK");
        });

        plugin.groups.save();
        plugin.groups.reload();
    }
}
