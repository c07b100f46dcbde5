package net.dorlelio.eliteenchantments.enchantment.effects.data;

import net.dorlelio.eliteenchantments.EliteEnchantments;
import net.dorlelio.eliteenchantments.enchantment.effects.Effect;
import com.cryptomorin.xseries.XMaterial;

import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scheduler.BukkitRunnable;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class Pumpkin extends Effect {

    public Pumpkin() {
        super("PUMPKIN", "Replace current helmet with a carved pumpkin for some time", "PUMPKIN:[TIME]");
    }

    @Override
    public void execute(@NotNull Player player, @Nullable LivingEntity target, String[] args) {
        // The old helmet, which may be null or empty, is kept so it can be put back. A pumpkin
        // already on the head (from an earlier call still running) is left to that call's timer.
        ItemStack current = player.getInventory().getHelmet();
        if (XMaterial.PUMPKIN.parseItem().isSimilar(current)) return;
        player.getInventory().setHelmet(XMaterial.PUMPKIN.parseItem());

        // args[1] is a delay in ticks, not seconds, so 100 restores the helmet after five seconds.
        // Whatever is worn at that moment is overwritten.
        new BukkitRunnable() {
            public void run() {
                player.getInventory().setHelmet(current);
            }
        }.runTaskLater(EliteEnchantments.getInstance(), Long.parseLong(args[1]));
    }

    @Override
    public void remove(@NotNull Player player, @Nullable LivingEntity target, String[] args) {

    }

}
