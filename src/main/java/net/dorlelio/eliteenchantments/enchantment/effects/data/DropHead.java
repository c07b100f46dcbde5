/*
 * Drops a player head skinned with the target's name when the target is a player. The head lands
 * at either the target's location or the triggering player's. remove does nothing.
 */
package net.dorlelio.eliteenchantments.enchantment.effects.data;

import net.dorlelio.eliteenchantments.enchantment.effects.Effect;
import com.cryptomorin.xseries.SkullUtils;
import com.cryptomorin.xseries.XMaterial;

import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.SkullMeta;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class DropHead extends Effect {

    public DropHead() {
        super("DROP_HEAD", "Drops player's head", "DROP_HEAD:[PLAYER/TARGET]");
    }

    @Override
    public void execute(@NotNull Player player, @Nullable LivingEntity target, String[] arguments) {
        // Mobs and a missing target both stop here, since instanceof is false for null.
        if (!(target instanceof Player))
            return;

        // XMaterial supplies the player head item, and its meta is cast to SkullMeta so
        // SkullUtils.applySkin can set the skin.
        ItemStack item = XMaterial.PLAYER_HEAD.parseItem();
        SkullMeta skullMeta = (SkullMeta) item.getItemMeta();

        // The argument chooses where the target's head is dropped
        if (arguments[1].equalsIgnoreCase("target")) {
            item.setItemMeta(SkullUtils.applySkin(skullMeta, target.getName()));

            target.getLocation().getWorld().dropItem(target.getLocation(), item);
        } else {
            // Any value other than target, such as PLAYER, still uses the target's name; only the
            // drop location moves to the triggering player.
            item.setItemMeta(SkullUtils.applySkin(skullMeta, target.getName()));

            player.getLocation().getWorld().dropItem(player.getLocation(), item);
        }
    }

    @Override
    public void remove(@NotNull Player player, @Nullable LivingEntity target, String[] arguments) {
    }

}
