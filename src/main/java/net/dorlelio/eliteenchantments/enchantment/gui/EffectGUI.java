/*
 * Shows every effect from EliteEnchantments.getEffectList() as a paper item in a six-row menu, one
 * page per call of open. Clicking an effect does nothing. Each arrow button rebuilds the whole
 * menu for the neighbouring page, so the effect list is read again on every page turn.
 */
package net.dorlelio.eliteenchantments.enchantment.gui;

import java.util.ArrayList;
import java.util.List;

import net.dorlelio.eliteenchantments.EliteEnchantments;
import net.dorlelio.eliteenchantments.enchantment.effects.Effect;
import net.dorlelio.eliteenchantments.utils.ItemStackBuilder;
import net.dorlelio.eliteenchantments.utils.gui.Gui;
import com.cryptomorin.xseries.XMaterial;

import org.bukkit.entity.Player;

/**
 * Lists every registered effect with its description and syntax, 45 to a page; the bottom row
 * holds the previous and next page buttons.
 */
public class EffectGUI {

    private static final int PER_PAGE = 45;

    private final Player player;

    public EffectGUI(Player player) {
        this.player = player;
    }

    public void open() {
        open(0);
    }

    private void open(int page) {
        List<Effect> effects = new ArrayList<>(EliteEnchantments.getEffectList().values());
        Gui gui = new Gui("&8Effects (page " + (page + 1) + ")", 6);

        // Page p covers indices p*45 up to, but not including, min(size, (p+1)*45): with 100
        // effects, page 2 shows indices 90 to 99.
        for (Effect effect : effects.subList(page * PER_PAGE, Math.min(effects.size(), (page + 1) * PER_PAGE))) {
            gui.addItem(new ItemStackBuilder(XMaterial.PAPER.parseMaterial())
                    .setName("&e" + effect.getName())
                    .addLore("&7" + effect.getDescription())
                    .addLore("&fSyntax: &7" + effect.getSyntax()).build(), (p, e) -> {
            });
        }

        // Slots 45 and 53 are the first and last slots of the bottom row of the 54-slot menu.
        if (page > 0) {
            gui.setItem(45, new ItemStackBuilder(XMaterial.ARROW.parseMaterial()).setName("&ePrevious page").build(),
                    (p, e) -> open(page - 1));
        }
        // Next appears only while later effects remain: with exactly 45 effects, 45 < 45 is false
        // on page 0, so no empty second page is offered.
        if ((page + 1) * PER_PAGE < effects.size()) {
            gui.setItem(53, new ItemStackBuilder(XMaterial.ARROW.parseMaterial()).setName("&eNext page").build(),
                    (p, e) -> open(page + 1));
        }

        gui.open(player);
    }
}
