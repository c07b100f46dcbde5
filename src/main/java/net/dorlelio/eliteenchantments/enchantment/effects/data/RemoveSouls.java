/*
 * Removes AMOUNT souls through the soul gem manager from the target or the wielder, but only from
 * players that getSoulPlayers already lists.
 */
package net.dorlelio.eliteenchantments.enchantment.effects.data;

import net.dorlelio.eliteenchantments.EliteEnchantments;
import net.dorlelio.eliteenchantments.enchantment.effects.Effect;
import net.dorlelio.eliteenchantments.enchantment.items.SoulGem;

import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class RemoveSouls extends Effect {

    public RemoveSouls() {
        super("REMOVE_SOULS", "Remove souls from either player or target", "REMOVE_SOULS:[AMOUNT]:[PLAYER/TARGET]");
    }

    @Override
    public void execute(@NotNull Player player, @Nullable LivingEntity target, String[] args) {
        // AMOUNT is parsed first, so a non-integer throws even when nobody would lose souls.
        int amount = Integer.parseInt(args[1]);
        SoulGem soulGemManager = EliteEnchantments.getInstance().getSoulGemManager();
        // Only target, in any case, picks the target, which must be a player. PLAYER or any other
        // value picks the wielder.
        if (args[2].equalsIgnoreCase("target")) {
            if (target instanceof Player) {
                Player entity = (Player) target;
                if (soulGemManager.getSoulPlayers().containsKey(entity.getUniqueId())) {
                    soulGemManager.removeSouls(entity, amount);
                }
            }
        } else {
            if (!soulGemManager.getSoulPlayers().containsKey(player.getUniqueId())) return;
            soulGemManager.removeSouls(player, amount);
        }
    }

    @Override
    public void remove(@NotNull Player player, @Nullable LivingEntity target, String[] args) {

    }

}
