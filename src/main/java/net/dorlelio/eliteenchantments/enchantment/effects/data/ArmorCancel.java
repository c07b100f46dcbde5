package net.dorlelio.eliteenchantments.enchantment.effects.data;

import com.google.common.collect.Lists;

import java.util.List;
import java.util.UUID;

import net.dorlelio.eliteenchantments.EliteEnchantments;
import net.dorlelio.eliteenchantments.enchantment.effects.Effect;

import org.bukkit.Bukkit;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerItemDamageEvent;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ArmorCancel extends Effect implements Listener {

    /**
     * Holds one pending cancellation per execute call. The list keeps duplicates; a hit's damage
     * events drop one occurrence each at the end of its tick.
     */
    private static List<UUID> cancelList = Lists.newArrayList();

    public ArmorCancel() {
        super("ARMOR_CANCEL", "Cancel armor damage", "ARMOR_CANCEL");
    }

    @Override
    public void execute(@NotNull Player player, @Nullable LivingEntity target, String[] arguments) {
        // The entry stays until the tick of this player's next item damage event; nothing else
        // clears it.
        cancelList.add(player.getUniqueId());
    }

    @Override
    public void remove(@NotNull Player player, @Nullable LivingEntity target, String[] arguments) {
    }

    @EventHandler
    public void onBreak(PlayerItemDamageEvent event) {
        Player player = event.getPlayer();
        if (!cancelList.contains(player.getUniqueId()))
            return;

        // Cancels every item damage event of this player in that tick, one per armour piece a hit
        // wears
        event.setCancelled(true);
        // remove(Object) drops a single occurrence of the UUID at the end of the tick, once the
        // hit's other pieces have been spared too.
        Bukkit.getScheduler().runTask(EliteEnchantments.getInstance(), () -> cancelList.remove(player.getUniqueId()));
    }

}
