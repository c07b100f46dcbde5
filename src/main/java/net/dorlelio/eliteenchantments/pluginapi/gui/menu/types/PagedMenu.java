package net.dorlelio.eliteenchantments.pluginapi.gui.menu.types;

import net.dorlelio.eliteenchantments.pluginapi.gui.menu.Menu;

/**
 * A menu whose pages are set from a Template.
 */
public abstract class PagedMenu extends Menu {

    public PagedMenu(String title, int size) {
        super(title, size);
    }
}
