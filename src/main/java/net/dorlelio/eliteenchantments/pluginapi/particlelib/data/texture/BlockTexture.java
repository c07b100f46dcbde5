package net.dorlelio.eliteenchantments.pluginapi.particlelib.data.texture;

import java.lang.reflect.Field;

import xyz.xenondevs.particle.utils.ReflectionUtils;
import xyz.xenondevs.particle.ParticleConstants;
import xyz.xenondevs.particle.PropertyType;

import org.bukkit.Material;

/**
 * A particle texture targeting a block/material type.
 */
public class BlockTexture extends ParticleTexture {

    /**
     * Create a new block texture with the given material.
     *
     * @param material material to use.
     */
    public BlockTexture(Material material) {
        // The data byte defaults to 0 when only a material is given.
        super(material, (byte) 0);
    }

    /**
     * Create a new block texture with the given material and data.
     *
     * @param material material to use.
     * @param data data value to use.
     */
    public BlockTexture(Material material, byte data) {
        super(material, data);
    }

    @Override
    public Object toNMSData() {
        // Null unless the material is a block and the effect declares it needs block data.
        if (getMaterial() == null || !getMaterial().isBlock() || getEffect() == null || !getEffect().hasProperty(PropertyType.REQUIRES_BLOCK)) {
            return null;
        }
        // Before version 13 the superclass encoding is used. From 13 on, a particle parameter is
        // built from the block's data.
        if (ReflectionUtils.MINECRAFT_VERSION < 13) {
            return super.toNMSData();
        }

        Object data = getBlockData(getMaterial());
        if (data == null) {
            return null;
        }
        try {
            return ParticleConstants.PARTICLE_PARAM_BLOCK_CONSTRUCTOR.newInstance(getEffect().getNMSObject(), data);
        } catch (Exception ignored) {}
        return null;
    }

    /**
     * Looks up a static field on the blocks class named exactly as the material's enum name. A
     * material with no such field gives null.
     */
    public Object getBlockData(Material material) {
        try {
            Field field = ReflectionUtils.getFieldOrNull(ParticleConstants.BLOCKS_CLASS, material.name(), false);
            if (field == null) {
                return null;
            }
            Object block = ReflectionUtils.readField(field, null);
            return ParticleConstants.BLOCK_GET_BLOCK_DATA_METHOD.invoke(block);
        } catch (Exception ignored) {}
        return null;
    }
}
