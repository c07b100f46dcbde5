/*
 * Reduces a hand, taken from an event object or an EquipmentSlot, to MAIN_HAND or OFF_HAND,
 * caching each event class's getHand method by class name.
 */
package net.dorlelio.eliteenchantments.utils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.inventory.EquipmentSlot;

public enum CompatibleHand {

	MAIN_HAND,
	OFF_HAND
	;
	
	private static Map<String, Method> methodCache;

	static {
		methodCache = new HashMap<>();
	}
	
	public static CompatibleHand getHand(Object event) {
		try {
			Method getHand;
			Class eventClass = event.getClass();
			String className = eventClass.getName();
			if (methodCache.containsKey(className)) {
				getHand = methodCache.get(className);
			} else {
				// getDeclaredMethod sees only methods that the event's own class declares, so an
				// inherited getHand throws NoSuchMethodException and the result falls back to
				// MAIN_HAND.
				getHand = eventClass.getDeclaredMethod("getHand");
				methodCache.put(className, getHand);
			}
			return (EquipmentSlot) getHand.invoke(event) == EquipmentSlot.OFF_HAND ? OFF_HAND : MAIN_HAND;
		} catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
			return MAIN_HAND;
		}
	}
	
	public static CompatibleHand getHand(EquipmentSlot slot) {
		// Any slot other than HAND, including null, counts as OFF_HAND.
		return slot == EquipmentSlot.HAND ? MAIN_HAND : OFF_HAND;
	}

}
