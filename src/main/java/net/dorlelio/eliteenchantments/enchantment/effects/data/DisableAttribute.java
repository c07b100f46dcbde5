/*
 * Keeps a shared list of attribute names for each player UUID; execute adds a name and remove
 * takes it out again. Other code reads the lists through getDisabledAttributes. Each added name
 * stays until a matching remove call takes it out. The lists keep duplicates, so two adds need two
 * removes before the name is gone.
 */
package net.dorlelio.eliteenchantments.enchantment.effects.data;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import net.dorlelio.eliteenchantments.enchantment.effects.Effect;

import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class DisableAttribute extends Effect {

    /**
     * A player's list is created on the first add and stays in the map even after it becomes
     * empty.
     */
    private static HashMap<UUID, List<String>> disabledAttributes = Maps.newHashMap();

    public DisableAttribute() {
        super("DISABLE_ATTRIBUTE", "Disable any attributes applied to damagers sword", "DISABLE_ATTRIBUTE:[ATTRIBUTE]");
    }

    @Override
    public void execute(@NotNull Player player, @Nullable LivingEntity target, String[] arguments) {
        String attribute = arguments[1];
        // A null second argument is ignored, and neither the map nor any list changes.
        if (attribute == null)
            return;

        addAttribute(player, attribute);
    }

    @Override
    public void remove(@NotNull Player player, @Nullable LivingEntity target, String[] arguments) {
        String attribute = arguments[1];
        if (attribute == null)
            return;

        removeAttribute(player, attribute);
    }

    public void addAttribute(Player player, String attribute) {
        if (disabledAttributes.containsKey(player.getUniqueId())) {
            disabledAttributes.get(player.getUniqueId()).add(attribute);
        } else {
            disabledAttributes.put(player.getUniqueId(), Lists.newArrayList(attribute));
        }
    }

    public void removeAttribute(Player player, String attribute) {
        // List.remove(Object) drops only one occurrence of the name. A player with no list is left
        // alone.
        if (disabledAttributes.containsKey(player.getUniqueId()))
            disabledAttributes.get(player.getUniqueId()).remove(attribute);
    }

    public static HashMap<UUID, List<String>> getDisabledAttributes() {
        // Returns the static map itself, so callers see the shared state directly and can change
        // it.
        return disabledAttributes;
    }
}
