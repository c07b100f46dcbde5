package net.dorlelio.eliteenchantments;

import java.util.List;
import org.junit.jupiter.api.Test;

class GuiTest extends StandInTest {
    static void show(String title, List<String> out) {
        System.err.println("=== " + title);
        out.forEach(l -> System.err.println("  " + l));
    }

    @Test
    void explore() {
        join("GuiA");
        show("titan", run("GuiA /titan", "GuiA click 11", "GuiA inv"));
        show("tinker", run("GuiA close", "GuiA /ee givebook GuiA lifesteal 1 100", "GuiA give diamond_sword", "GuiA /ee addenchant lifesteal 1", "GuiA inv", "GuiA /tinkerer", "GuiA click 81", "GuiA click 82", "GuiA close", "GuiA inv"));
        show("tinker2", run("GuiA /tinkerer", "GuiA click 81", "GuiA click 82", "GuiA click 0", "GuiA inv"));
        show("enchants", run("GuiA /ee enchants", "GuiA click 0", "GuiA /ee enchants", "GuiA click 8", "GuiA chat li", "wait 20"));
        show("effects", run("GuiA /ee effects", "GuiA click 53"));
        show("enchanter", run("GuiA /enchanter", "GuiA click 0"));
        show("alch", run("GuiA close", "GuiA /ee givebook GuiA lifesteal 1 100", "GuiA /ee givebook GuiA lifesteal 1 50", "GuiA /ee givebook GuiA vampire 1 50", "GuiA inv", "GuiA /alchemist"));
        show("convert", run("GuiA close", "GuiA /ee convert", "GuiA click 5"));
        show("enchant", run("GuiA give diamond_sword", "GuiA inv", "GuiA enchant 30", "GuiA inv"));
    }
}
