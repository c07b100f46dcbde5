/*
 * Abstract menu layout storing up to 54 buttons by slot, with null for empty slots. Subclasses
 * apply it to a PagedMenu through set().
 */
package net.dorlelio.eliteenchantments.pluginapi.gui.menu;

import net.dorlelio.eliteenchantments.pluginapi.gui.menu.types.PagedMenu;

public abstract class Template {

    private final Button[] buttons = new Button[54];

    public void setButton(int slot, Button button) {
        buttons[slot] = button;
    }

    public abstract void set(PagedMenu menu);

    public Button[] getButtons() {
        return buttons;
    }

}
