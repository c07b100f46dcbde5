/*
 * Checks that the plugin is enabled with its enchantments loaded, and that an op player running a
 * bare /ee gets page 1 of the two-page command help.
 */
package net.dorlelio.eliteenchantments;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

class StartTest extends StandInTest {

    @Test
    void enablesAndShowsTheHelpPage() {
        assertTrue(EliteEnchantments.getInstance().isEnabled());
        assertTrue(EliteEnchantments.getInstance().isEnchantsLoaded());
        // A non-empty enchant map shows that enchantments.yml was actually parsed.
        assertFalse(EliteEnchantments.getEnchantMap().isEmpty());
        join("Alex");
        List<String> out = run("Alex /ee");
        assertTrue(printed(out, "[to Alex] ----- EliteEnchantments Commands ----- [Page: 1/2]"), out.toString());
    }
}
