/*
 * Builds the particle parameter object for particles textured with an item. Below Minecraft
 * version 13 it uses the parent class's encoding of material and data. From version 13 on, it
 * reflectively turns the held Bukkit stack into a server-side copy and passes that copy, with the
 * effect's server object, to the item-particle constructor; any failure yields null.
 */
package net.dorlelio.eliteenchantments.pluginapi.particlelib.data.texture;

import xyz.xenondevs.particle.utils.ReflectionUtils;
import xyz.xenondevs.particle.ParticleConstants;
import xyz.xenondevs.particle.PropertyType;

import org.bukkit.inventory.ItemStack;

/**
 * A particle texture targeting an item.
 */
public class ItemTexture extends ParticleTexture {

    private final ItemStack itemStack;

    /**
     * Create a new item texture with the given item stack.
     *
     * @param stack item stack to use.
     */
    public ItemTexture(ItemStack stack) {
        // A null stack gives a null material, so toNMSData returns null before it reaches any
        // reflection.
        super(stack == null ? null : stack.getType(), (byte) 0);
        itemStack = stack;
    }

    @Override
    public Object toNMSData() {
        // Returns null unless an effect is set and that effect has the REQUIRES_ITEM property.
        if (getMaterial() == null || getData() < 0 || getEffect() == null || !getEffect().hasProperty(PropertyType.REQUIRES_ITEM)) {
            return null;
        }
        if (ReflectionUtils.MINECRAFT_VERSION < 13) {
            return super.toNMSData();
        }

        try {
            return ParticleConstants.PARTICLE_PARAM_ITEM_CONSTRUCTOR.newInstance(getEffect().getNMSObject(), toNMSItemStack(getItemStack()));
        } catch (Exception ignored) {}
        return null;
    }

    public ItemStack getItemStack() {
        return itemStack;
    }

    /**
     * Returns null for a null stack or when the reflective static call throws.
     */
    public static Object toNMSItemStack(ItemStack bukkit) {
        if (bukkit == null) {
            return null;
        }
        try {
            return ParticleConstants.CRAFT_ITEM_STACK_AS_NMS_COPY_METHOD.invoke(null, bukkit);
        } catch (Exception ignored) {}
        return null;
    }
}
