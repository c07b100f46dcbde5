package net.dorlelio.eliteenchantments;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.dorlelio.eliteenchantments.enchantment.Level;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.Test;

/** /ee upload and /ee download against the stand-in panel (config.yml Panel.url, see StandInTest). */
class PanelTest extends StandInTest {

    /** Waits (ticking, at most 5 s) for the async upload/download to print a line with the text. */
    private static String await(String text) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            for (String line : new ArrayList<>(server.getOutput())) {
                if (line.contains(text)) return line;
            }
            Thread.sleep(25);
            server.tick(1);
        }
        return fail("No line with '" + text + "' in " + server.getOutput());
    }

    @Test
    void uploadsAGroupAndDownloadsItBack() throws Exception {
        EliteEnchantments plugin = EliteEnchantments.getInstance();
        Path file = plugin.getDataFolder().toPath().resolve("enchantments.yml");
        String oldFile = Files.readString(file);
        // An enchant keyed with capitals, whose level has no condition, sound or particle.
        YamlConfiguration config = plugin.enchant.getConfig();
        config.set("Enchants.HookBlade.name", "Hook Blade");
        config.set("Enchants.HookBlade.description", List.of("Panel test"));
        config.set("Enchants.HookBlade.group", "LEGENDARY");
        config.set("Enchants.HookBlade.applies", "SWORDS");
        config.set("Enchants.HookBlade.type", "ATTACK");
        config.set("Enchants.HookBlade.levels.1.chance", 1.0);
        config.set("Enchants.HookBlade.levels.1.effects", List.of("MESSAGE:Hook Blade struck:player"));
        plugin.reloadEnchantments();
        int slot = new ArrayList<>(EliteEnchantments.getEnchantGroups().keySet()).indexOf("LEGENDARY");
        try {
            join("PanAda");
            run("PanAda /ee upload", "PanAda click " + slot);
            String link = await("[to PanAda] Your token has been generated, visit the website: ");
            Matcher token = Pattern.compile(Pattern.quote(panelUrl() + "/t/") + "(\\S+)").matcher(link);
            assertTrue(token.find(), link);
            run("PanAda /ee upload", "PanAda click " + slot);
            await("[to PanAda] You are only allowed to do this once every 3 minutes");

            config.set("Enchants.HookBlade", null);
            plugin.reloadEnchantments();
            assertFalse(EliteEnchantments.getEnchantMap().containsKey("HookBlade"));
            run("PanAda /ee download " + token.group(1));
            await("[to PanAda] Downloaded and imported from token, saved to file");
            assertTrue(Files.exists(plugin.getDataFolder().toPath().resolve("backup/enchantments.yml")));
            assertEquals("SWORDS", YamlConfiguration.loadConfiguration(file.toFile()).getString("Enchants.HookBlade.applies"));
            assertSame(EliteEnchantments.getEnchantmentTargets().get("SWORDS"), EliteEnchantments.getEnchantMap().get("HookBlade").getTarget());
            Level level = EliteEnchantments.getEffectManagerHashMap().get("HookBlade").getLevels().get(1);
            assertEquals(Arrays.asList("", "", ""), Arrays.asList(level.getCondition(), level.getSound(), level.getParticle()));
            join("PanBea");
            List<String> out = run("PanAda give diamond_sword", "PanAda /ee addenchant HookBlade 1", "PanAda attack PanBea");
            assertTrue(printed(out, "[to PanAda] Hook Blade struck"), out.toString());
        } finally {
            Files.writeString(file, oldFile);
            Files.deleteIfExists(plugin.getDataFolder().toPath().resolve("backup/enchantments.yml"));
            Files.deleteIfExists(plugin.getDataFolder().toPath().resolve("backup"));
            plugin.enchant.reload();
            plugin.reloadEnchantments();
        }
    }

    @Test
    void unknownTokenIsNotFound() throws InterruptedException {
        join("PanCal");
        run("PanCal /ee download nosuchtoken");
        await("[to PanCal] Token not found");
    }
}
