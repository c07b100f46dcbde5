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

/**
 * Copies enchant and group definitions from the AdvancedEnchantment and Core configs into this
 * plugin's enchant and group files, replacing whatever those files held.
 */
@RequiredArgsConstructor
public class ConversionController {

    @Getter private final EliteEnchantments plugin;

    /**
     * Groups are converted first, then the whole "Enchants" section is rebuilt from the source
     * keys.
     */
    public void convert() {

        convertGroups();

        YamlConfiguration config = plugin.enchant.getConfig();

        // Setting null removes the section, so enchants absent from the source do not survive a
        // conversion.
        config.set("Enchants", null);

        AdvancedEnchantment.getFe().getConfigurationSection("").getKeys(false).forEach(s -> {
            String s1 = "Enchants." + s + ".";

            config.set(s1 + "name", AdvancedEnchantment.getFe().getString(s + ".display"));

            List<String> list = Lists.newArrayList();
            // A multi-line description becomes one list entry per line; a single line becomes a
            // one-entry list.
            if (AdvancedEnchantment.getFe().getString(s + ".description").contains("\n"))
                list.addAll(Arrays.asList(AdvancedEnchantment.getFe().getString(s + ".description").split("\n")));
            else
                list.add(AdvancedEnchantment.getFe().getString(s + ".description"));

            config.set(s1 + "description", list);

            // Only the first comma-separated type is kept, untrimmed: "SWORD,AXE" gives "SWORD".
            // The split separator is just ",".
            if (AdvancedEnchantment.getFe().getString(s + ".type").contains(","))
                config.set(s1 + "type", AdvancedEnchantment.getFe().getString(s + ".type").split("" + ",".replace(" ", ""))[0]);
            else
                config.set(s1 + "type", AdvancedEnchantment.getFe().getString(s + ".type"));

            config.set(s1 + "group", AdvancedEnchantment.getFe().getString(s + ".group"));
            // Only the first "applies" entry is kept; with none the key is left out.
            config.set(s1 + "applies", AdvancedEnchantment.getFe().getStringList(s + ".applies").stream().findFirst().orElse(null));

            AdvancedEnchantment.getFe().getConfigurationSection(s + ".levels").getKeys(false).forEach(levels -> {

                double d = AdvancedEnchantment.getFe().getDouble(s + ".levels." + levels + ".chance");
                // getDouble yields 0 for a missing key, so zero or absent chance and cooldown are
                // left out of the output.
                if (!(d == 0)) config.set(s1 + "levels." + levels + ".chance", d);

                double d1 = AdvancedEnchantment.getFe().getDouble(s + ".levels." + levels + ".cooldown");
                if (!(d1 == 0)) config.set(s1 + "levels." + levels + ".cooldown", d1);

                // Effects are not converted; every level starts with an empty list.
                config.set(s1 + "levels." + levels + ".effects", Lists.newArrayList());
            });
        });

        // Saved before reload so the reload reads the converted file.
        plugin.enchant.save();
        plugin.enchant.reload();
    }

    public void convertGroups() {
        plugin.groups.getConfig().set("Groups", null);

        Core.getGroups().get().getConfigurationSection("groups").getKeys(false).forEach(s -> {

            plugin.groups.getConfig().set("Groups." + s + ".color", Core.getGroups().get().getString("groups." + s + ".global-color"));
            // The display name is the colour code followed by the group name, e.g. "&a" + "Common"
            // gives "&aCommon".
            plugin.groups.getConfig().set("Groups." + s + ".display-name", Core.getGroups().get().getString("groups." + s + ".global-color") + Core.getGroups().get().getString("groups." + s + ".group-name"));
            // Every converted group gets BOOK as its material.
            plugin.groups.getConfig().set("Groups." + s + ".material", "BOOK");
        });

        plugin.groups.save();
        plugin.groups.reload();
    }
}
