package net.dorlelio.eliteenchantments.pluginapi.gui.menu;

import net.dorlelio.eliteenchantments.pluginapi.gui.menu.actions.ClickAction;

import org.bukkit.inventory.ItemStack;

/**
 * One slot of a menu: the item shown and the action a click on it runs. A null action makes
 * BukkitMenuListener cancel the click.
 */
public class Button {

    private final ItemStack itemStack;
    private final ClickAction clickAction;

    public Button(ItemStack itemStack, ClickAction clickAction) {
        this.itemStack = itemStack;
        this.clickAction = clickAction;
    }

    public ItemStack getItemStack() {
        return itemStack;
    }

    public ClickAction getClickAction() {
        return clickAction;
    }
}
