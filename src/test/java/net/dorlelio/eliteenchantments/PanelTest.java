/*
 * Tests the /ee upload and /ee download commands against the panel whose address config.yml names,
 * judging each step by the lines the server prints. Around each test, enchantments.yml is saved
 * and then written back, the import's backup is deleted and the plugin reloads, so one test's
 * import never leaks into the next. Uploads and downloads finish off the calling thread, so await
 * polls the output and ticks the server to let any work handed back to the main thread run. Tokens
 * come from an upload via the command and menu click, or from posting enchant data straight to the
 * panel's tokens endpoint.
 */
package net.dorlelio.eliteenchantments;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

import java.net.ServerSocket;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpRequest.BodyPublishers;
import java.net.http.HttpResponse.BodyHandlers;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.dorlelio.eliteenchantments.enchantment.Level;

import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.json.JSONObject;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.StandInConsole;

/** /ee upload and /ee download against the stand-in panel (config.yml Panel.url, see StandInTest). */
class PanelTest extends StandInTest {

    /**
     * Text of enchantments.yml as read before each test, written back after it.
     */
    private String savedEnchantments;

    /** Waits (ticking, at most 5 s) for the async upload/download to print a line with the text. */
    private static String await(String text) throws InterruptedException {
        // 200 rounds of a 25 ms sleep bound the wait to about 5 s. Each round also ticks once, so
        // tasks the async code schedules on the main thread get run.
        for (int i = 0; i < 200; i++) {
            // The output is copied before scanning because async work may print while the loop
            // reads it. await never clears the output, so it relies on run having cleared it; a
            // line printed earlier could otherwise match.
            for (String line : new ArrayList<>(server.getOutput())) {
                if (line.contains(text)) return line;
            }
            Thread.sleep(25);
            server.tick(1);
        }
        // fail always throws; its generic return type only satisfies the String return.
        return fail("No line with '" + text + "' in " + server.getOutput());
    }

    @BeforeEach
    void keepEnchantments() throws Exception {
        savedEnchantments = Files.readString(enchantmentsFile());
    }

    /** Puts enchantments.yml back as it was, drops the import's backup and reloads. */
    @AfterEach
    void restoreEnchantments() throws Exception {
        EliteEnchantments plugin = EliteEnchantments.getInstance();
        Files.writeString(enchantmentsFile(), savedEnchantments);
        // The file goes first because deleteIfExists fails on a directory that is not empty.
        Files.deleteIfExists(plugin.getDataFolder().toPath().resolve("backup/enchantments.yml"));
        Files.deleteIfExists(plugin.getDataFolder().toPath().resolve("backup"));
        // The enchant config is reread from the restored file before the enchant maps are rebuilt
        // from it.
        plugin.enchant.reload();
        plugin.reloadEnchantments();
    }

    private static Path enchantmentsFile() {
        return EliteEnchantments.getInstance().getDataFolder().toPath().resolve("enchantments.yml");
    }

    @Test
    void uploadsAGroupAndDownloadsItBack() throws Exception {
        EliteEnchantments plugin = EliteEnchantments.getInstance();
        // An enchant keyed with capitals, which formatUpload must look up as written.
        YamlConfiguration config = plugin.enchant.getConfig();
        config.set("Enchants.PanelBlade.name", "Panel Blade");
        config.set("Enchants.PanelBlade.description", List.of("Panel test"));
        config.set("Enchants.PanelBlade.group", "LEGENDARY");
        config.set("Enchants.PanelBlade.applies", "SWORDS");
        config.set("Enchants.PanelBlade.type", "ATTACK");
        config.set("Enchants.PanelBlade.levels.1.chance", 1.0);
        config.set("Enchants.PanelBlade.levels.1.effects", List.of("EXP:1"));
        config.set("Enchants.PanelBlade.blacklist", List.of("vampire"));
        plugin.reloadEnchantments();
        // The upload is driven by clicking the slot at LEGENDARY's position in the group map's key
        // order.
        int slot = new ArrayList<>(EliteEnchantments.getEnchantGroups().keySet()).indexOf("LEGENDARY");
        join("PanAda");
        run("PanAda /ee upload", "PanAda click " + slot);
        String link = await("[to PanAda] Your token has been generated, visit the website: ");
        Matcher token = Pattern.compile(Pattern.quote(panelUrl() + "/t/") + "(\\S+)").matcher(link);
        assertTrue(token.find(), link);
        // An immediate second upload must be refused by the 3 minute limit. run clears the output
        // first, so the await below cannot match old lines.
        run("PanAda /ee upload", "PanAda click " + slot);
        await("[to PanAda] You are only allowed to do this once every 3 minutes");

        // Removing the enchant means only the download can bring it back.
        config.set("Enchants.PanelBlade", null);
        plugin.reloadEnchantments();
        assertFalse(EliteEnchantments.getEnchantMap().containsKey("PanelBlade"));
        run("PanAda /ee download " + token.group(1));
        await("[to PanAda] Downloaded and imported from token, saved to file");
        // The import keeps a backup of the previous enchantments.yml.
        assertTrue(Files.exists(plugin.getDataFolder().toPath().resolve("backup/enchantments.yml")));
        assertEquals("SWORDS", YamlConfiguration.loadConfiguration(enchantmentsFile().toFile()).getString("Enchants.PanelBlade.applies"));
        // assertSame checks that the imported enchant points at the very target object registered
        // under SWORDS, not a copy.
        assertSame(EliteEnchantments.getEnchantmentTargets().get("SWORDS"), EliteEnchantments.getEnchantMap().get("PanelBlade").getTarget());
        assertEquals(List.of("vampire"), plugin.enchant.getConfig().getStringList("Enchants.PanelBlade.blacklist"));
    }

    @Test
    void downloadedLevelsWithoutConditionSoundOrParticleStillFire() throws Exception {
        // Panel data as the panel's editor may hold it: the level has no condition, sound or particle.
        String data = "[{name: PanelEdge, displayName: Panel Edge, description: Panel made, applies: SWORDS, type: ATTACK,"
                + " levels: [{level: 1, chance: 1.0, effects: [{name: 'MESSAGE:Panel Edge struck:player'}]}]}]";
        // The token is created directly through the panel's API, bypassing /ee upload. The
        // response's "token" field is read when downloading.
        String body = HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create(panelUrl() + "/api/v1/tokens"))
                .POST(BodyPublishers.ofString("{group: ULTIMATE, data: " + data + "}")).build(), BodyHandlers.ofString()).body();
        join("PanBea");
        join("PanBo");
        run("PanBea /ee download " + new JSONObject(body).getString("token"));
        await("[to PanBea] Downloaded and imported from token, saved to file");
        Level level = EliteEnchantments.getEffectManagerHashMap().get("PanelEdge").getLevels().get(1);
        // Missing condition, sound and particle must come back as empty strings, not null.
        assertEquals(Arrays.asList("", "", ""), Arrays.asList(level.getCondition(), level.getSound(), level.getParticle()));
        // With chance 1.0, the MESSAGE effect should fire on this first hit.
        List<String> out = run("PanBea give diamond_sword", "PanBea /ee addenchant PanelEdge 1", "PanBea attack PanBo");
        assertTrue(printed(out, "[to PanBea] Panel Edge struck"), out.toString());
    }

    @Test
    void unknownTokenIsNotFoundAndAnUnreachablePanelAnError() throws Exception {
        Player p = join("PanCal");
        run("PanCal /ee download nosuchtoken");
        await("[to PanCal] Token not found");
        // The command as built while Panel.url names a port nothing listens on.
        FileConfiguration config = EliteEnchantments.getInstance().getConfig();
        // Binding port 0 picks a free port. Closing the socket leaves nothing listening there, so
        // the request is refused.
        try (ServerSocket closed = new ServerSocket(0)) {
            config.set("Panel.url", "http://127.0.0.1:" + closed.getLocalPort());
        }
        try {
            // Panel.url is restored as soon as download returns. The test therefore relies on
            // download reading the URL before it hands work off.
            new EliteEnchantmentsCMD().download(p, "anytoken");
        } finally {
            config.set("Panel.url", panelUrl());
        }
        await("[to PanCal] There was an error trying to complete your request");
    }

    /** The download's import changes the enchant maps and config on the main thread. */
    @Test
    void downloadImportsOnTheMainThread() throws Exception {
        String data = "[{name: PanelTick, displayName: Panel Tick, description: Panel made, applies: SWORDS, type: ATTACK,"
                + " levels: [{level: 1, chance: 1.0, effects: [{name: 'MESSAGE:Tick:player'}]}]}]";
        String body = HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create(panelUrl() + "/api/v1/tokens"))
                .POST(BodyPublishers.ofString("{group: SIMPLE, data: " + data + "}")).build(), BodyHandlers.ofString()).body();
        List<Thread> importedOn = new CopyOnWriteArrayList<>();
        // Records which thread sends the import's success message.
        CommandSender console = new StandInConsole(server) {
            @Override
            public void sendMessage(String message) {
                if (message.contains("Downloaded and imported")) importedOn.add(Thread.currentThread());
                super.sendMessage(message);
            }
        };
        new EliteEnchantmentsCMD().download(console, new JSONObject(body).getString("token"));
        await("[console] Downloaded and imported from token, saved to file");
        // await ticks the server from this test thread, so a one-element list with it shows the
        // message was sent once, from the ticking thread.
        assertEquals(List.of(Thread.currentThread()), importedOn);
        assertTrue(EliteEnchantments.getEnchantMap().containsKey("PanelTick"));
    }
}
