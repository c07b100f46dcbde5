// Stand-in for the Bukkit server's event bus (SimplePluginManager/JavaPluginLoader): written for this project's tests and start.
package standin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.LinkedHashSet;
import java.util.Set;

import org.bukkit.event.Event;
import org.bukkit.event.EventException;
import org.bukkit.event.EventHandler;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;
import org.bukkit.plugin.EventExecutor;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.RegisteredListener;

/**
 * Registers listeners and calls events the way Bukkit does.
 */
public final class Events {

    /**
     * Unlike Bukkit, where SimplePluginManager.registerEvents throws when the plugin is not
     * enabled, registering here performs no enabled check.
     */
    private Events() {
    }

    /**
     * Registers every method of the listener annotated with EventHandler and taking one Event,
     * into the HandlerList of the event class (or the nearest superclass declaring getHandlerList).
     */
    public static void register(Listener l, Plugin p) {
        Set<Method> methods = new LinkedHashSet<>();
        for (Method m : l.getClass().getMethods()) {
            methods.add(m);
        }
        for (Method m : l.getClass().getDeclaredMethods()) {
            methods.add(m);
        }
        for (Method method : methods) {
            EventHandler eh = method.getAnnotation(EventHandler.class);
            if (eh == null || method.isBridge() || method.isSynthetic()) {
                continue;
            }
            if (method.getParameterCount() != 1 || !Event.class.isAssignableFrom(method.getParameterTypes()[0])) {
                System.err.println(p.getName() + " attempted to register an invalid EventHandler method signature \"" + method.toGenericString() + "\" in " + l.getClass());
                continue;
            }
            Class<? extends Event> eventClass = method.getParameterTypes()[0].asSubclass(Event.class);
            method.setAccessible(true);
            EventExecutor executor = (listener, event) -> {
                if (!eventClass.isAssignableFrom(event.getClass())) {
                    return;
                }
                try {
                    method.invoke(listener, event);
                } catch (InvocationTargetException ex) {
                    throw new EventException(ex.getCause());
                } catch (Throwable t) {
                    throw new EventException(t);
                }
            };
            handlerList(eventClass).register(new RegisteredListener(l, executor, eh.priority(), p, eh.ignoreCancelled()));
        }
    }

    /** Runs the handlers of the event's HandlerList in priority order; handler exceptions are printed. */
    public static <T extends Event> T call(T e) {
        // Bukkit's callEvent throws IllegalStateException when a synchronous event is fired off
        // the main thread or an asynchronous one is fired under a lock; this stub performs no
        // thread checks and reports handler failures on System.err instead of the plugin's logger.
        for (RegisteredListener registration : e.getHandlers().getRegisteredListeners()) {
            if (!registration.getPlugin().isEnabled()) {
                continue;
            }
            try {
                registration.callEvent(e);
            } catch (EventException ex) {
                Throwable cause = ex.getCause() == null ? ex : ex.getCause();
                System.err.println("Could not pass event " + e.getEventName() + " to " + registration.getPlugin().getName());
                cause.printStackTrace();
            } catch (Throwable ex) {
                System.err.println("Could not pass event " + e.getEventName() + " to " + registration.getPlugin().getName());
                ex.printStackTrace();
            }
        }
        return e;
    }

    /** The HandlerList of the class, or of the nearest superclass declaring getHandlerList. */
    static HandlerList handlerList(Class<? extends Event> clazz) {
        Class<?> c = clazz;
        while (c != null && Event.class.isAssignableFrom(c) && c != Event.class) {
            try {
                Method method = c.getDeclaredMethod("getHandlerList");
                method.setAccessible(true);
                return (HandlerList) method.invoke(null);
            } catch (NoSuchMethodException ex) {
                c = c.getSuperclass();
            } catch (ReflectiveOperationException ex) {
                throw new IllegalStateException("Cannot get the handler list of " + clazz.getName(), ex);
            }
        }
        // Bukkit throws IllegalPluginAccessException here; this stub throws IllegalStateException.
        throw new IllegalStateException("Unable to find handler list for event " + clazz.getName() + ". Static getHandlerList method required!");
    }
}
