package net.dorlelio.eliteenchantments.attributes.effects;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.function.Consumer;

import net.dorlelio.eliteenchantments.attributes.AttributeManager;
import net.dorlelio.eliteenchantments.attributes.Attributes;
import net.dorlelio.eliteenchantments.pluginapi.item.nbt.NBTItem;

import org.bukkit.event.Event;
import org.bukkit.event.EventPriority;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.RegisteredListener;

/**
 * Base for attribute effects. Subclasses register raw handlers in init and read attribute data
 * from item NBT.
 */
public abstract class Effect {

    private final Plugin plugin;

    /**
     * One shared owner object for every handler registered by any effect.
     */
    private static Listener listener = new Listener() {
        @Override
        public int hashCode() {
            return super.hashCode();
        }
    };
    /**
     * Reflective handle to HandlerList.allLists, looked up once and then reused.
     */
    private static Field handlerField;

    public abstract void init();

    /**
     * Check if an item has an attribute.
     * @param itemStack item to check.
     * @return (boolean)
     */

    public boolean hasAttribute(ItemStack itemStack) {
        NBTItem item = new NBTItem(itemStack);
        if (item.hasNBTData()) {
            if (item.hasKey("titan-attribute-name")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Get the attribute name stored on an item.
     * @param itemStack item to check.
     * @return (String)
     */

    public String getAttribute(ItemStack itemStack) {
        return new NBTItem(itemStack).getString("titan-attribute-name");
    }

    /**
     * Checks if an item has a certain effect.
     * @param itemStack item to check effect for.
     * @param effect effect that is being checked against.
     * @return (boolean)
     */

    public boolean hasEffect(ItemStack itemStack, String effect) {
        if (hasAttribute(itemStack)) {
            String name = new NBTItem(itemStack).getString("titan-attribute-name");
            if (AttributeManager.getAttributesMap().containsKey(name)) {
                // Only the text before the first ':' names the effect, compared ignoring case. For
                // example, an effect of "atlas:2" matches ATLAS.
                return getEffect(itemStack).split(":")[0].equalsIgnoreCase(effect);
            }
        }
        return false;
    }

    /**
     * Get the effect from an item containing an attribute
     * @param itemStack item that contains an attribute.
     * @return (String)
     */

    public String getEffect(ItemStack itemStack) {
        if (hasAttribute(itemStack)) {
            // The item's name must be a key of the attributes map; hasEffect checks this before
            // calling.
            return AttributeManager.getAttributesMap().get(getAttribute(itemStack)).getEffect();
        }
        return "";
    }

    /**
     * Get the level of a certain attribute.
     * @param itemStack item to check the level of.
     * @return (int)
     */

    public int getLevel(ItemStack itemStack) {
        NBTItem nbtItem = new NBTItem(itemStack);
        if (hasAttribute(itemStack)) {
            // Items without the attribute tag report level 0.
            return nbtItem.getInteger("titan-attribute-level");
        }
        return 0;
    }

    /**
     * Register a handler for an event, adding the event's handler list back to
     * Bukkit's list of all handler lists when it is missing there.
     * @param eventType the event to be registered.
     * @param trigger handler run for the event.
     * @param <T> extended event.
     */

    @SuppressWarnings({"rawtypes", "unchecked"})
    protected <T extends org.bukkit.event.Event> void registerEvent(Class<T> eventType, Consumer<T> trigger) {
        try {
            HandlerList list;
            Method method;
            // EntityDamageByEntityEvent uses EntityDamageEvent's handler list and declares no
            // getHandlerList, so the lookup goes to the parent class.
            if (eventType == EntityDamageByEntityEvent.class) {
                method = EntityDamageEvent.class.getDeclaredMethod("getHandlerList");
            } else {
                method = eventType.getDeclaredMethod("getHandlerList");
            }
            list = (HandlerList) method.invoke(null);
            // A list missing from HandlerList's static allLists is added by reflection, so Bukkit
            // operations over all lists include it.
            if (HandlerList.getHandlerLists().stream().noneMatch(a -> a == list)) {
                if (handlerField == null) {
                    handlerField = HandlerList.class.getDeclaredField("allLists");
                    handlerField.setAccessible(true);
                }
                List<HandlerList> allHandlerList = (List<HandlerList>) handlerField.get(null);
                allHandlerList.add(list);
            }
            // NORMAL priority, and cancelled events are ignored. Because the list can be shared
            // with subclasses, only events of exactly eventType reach trigger; a plain
            // EntityDamageEvent is dropped.
            list.register(new RegisteredListener(listener, (l, event) -> {
                if (event.getClass() == eventType) {
                    trigger.accept((T) event);
                }
            }, EventPriority.NORMAL, getPlugin(), true));
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException | NoSuchFieldException e) {
            // Reflection failures are only printed, and the effect is then left without a handler.
            e.printStackTrace();
        }
    }

    public Effect(Plugin plugin) {
        this.plugin = plugin;
    }

    public Plugin getPlugin() {
        return plugin;
    }
}
