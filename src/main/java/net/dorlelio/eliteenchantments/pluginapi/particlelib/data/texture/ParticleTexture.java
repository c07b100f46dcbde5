package net.dorlelio.eliteenchantments.pluginapi.particlelib.data.texture;

import xyz.xenondevs.particle.PropertyType;
import xyz.xenondevs.particle.data.ParticleData;

import org.bukkit.Material;

/**
 * Particle data made of a material and a data byte, the base of BlockTexture and ItemTexture.
 * toNMSData here is the encoding servers before 1.13 take: an int array of material id and data.
 */
public class ParticleTexture extends ParticleData {

    private final Material material;
    private final byte data;

    public ParticleTexture(Material material, byte data) {
        this.material = material;
        this.data = data;
    }

    public Material getMaterial() {
        return material;
    }

    public byte getData() {
        return data;
    }

    /**
     * Item particles take {id, data}; block particles take one int, id with the data in bits 12
     * and up. Null without material or effect, or for an effect that takes neither.
     */
    @Override
    @SuppressWarnings("deprecation")
    public Object toNMSData() {
        if (material == null || data < 0 || getEffect() == null) return null;
        if (getEffect().hasProperty(PropertyType.REQUIRES_ITEM)) return new int[]{material.getId(), data};
        if (getEffect().hasProperty(PropertyType.REQUIRES_BLOCK)) return new int[]{material.getId() | (data << 12)};
        return null;
    }
}
