// Stand-in for the Bukkit server's item meta (CraftMetaItem and its kinds): written for this project's tests and start.
package standin;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.FireworkEffect;
import org.bukkit.OfflinePlayer;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.meta.EnchantmentStorageMeta;
import org.bukkit.inventory.meta.FireworkMeta;
import org.bukkit.inventory.meta.SkullMeta;

/**
 * One meta class for every item kind: name, lore, enchantments, flags, skull owner, firework
 * effects, stored enchantments and the per-item NBT tag map used by the NBT replacement.
 */
public class StandInItemMeta implements SkullMeta, FireworkMeta, EnchantmentStorageMeta {
    private String displayName;
    private List<String> lore;
    private Map<Enchantment, Integer> enchants = new LinkedHashMap<>();
    private Map<Enchantment, Integer> storedEnchants = new LinkedHashMap<>();
    private Set<ItemFlag> flags = EnumSet.noneOf(ItemFlag.class);
    private boolean unbreakable;
    private String owner;
    /** The head's profile (a com.mojang.authlib.GameProfile), set by reflection as on CraftMetaSkull. */
    private Object profile;
    private List<FireworkEffect> effects = new ArrayList<>();
    private int power;
    private Map<String, Object> tags = new LinkedHashMap<>();

    /** The live, mutable NBT tags (values String, Integer, Double or Map for a compound). */
    public Map<String, Object> getTags() {
        return tags;
    }

    /** True when nothing is set. */
    public boolean isEmpty() {
        return displayName == null && lore == null && enchants.isEmpty() && storedEnchants.isEmpty() && flags.isEmpty()
                && !unbreakable && owner == null && effects.isEmpty() && power == 0 && tags.isEmpty();
    }

    @Override
    public boolean hasDisplayName() {
        return displayName != null && !displayName.isEmpty();
    }

    @Override
    public String getDisplayName() {
        return displayName == null ? "" : displayName;
    }

    @Override
    public void setDisplayName(String name) {
        displayName = name;
    }

    @Override
    public boolean hasLore() {
        return lore != null && !lore.isEmpty();
    }

    @Override
    public List<String> getLore() {
        return lore == null ? null : new ArrayList<>(lore);
    }

    @Override
    public void setLore(List<String> lore) {
        this.lore = lore == null ? null : new ArrayList<>(lore);
    }

    @Override
    public boolean hasEnchants() {
        return !enchants.isEmpty();
    }

    @Override
    public boolean hasEnchant(Enchantment ench) {
        return enchants.containsKey(ench);
    }

    @Override
    public int getEnchantLevel(Enchantment ench) {
        return enchants.getOrDefault(ench, 0);
    }

    @Override
    public Map<Enchantment, Integer> getEnchants() {
        return new LinkedHashMap<>(enchants);
    }

    @Override
    public boolean addEnchant(Enchantment ench, int level, boolean ignoreLevelRestriction) {
        // Only the maximum is checked. The server also refuses a level below the enchantment's
        // start level unless the restriction is ignored.
        if (!ignoreLevelRestriction && level > ench.getMaxLevel()) {
            return false;
        }
        return !Objects.equals(enchants.put(ench, level), level);
    }

    @Override
    public boolean removeEnchant(Enchantment ench) {
        return enchants.remove(ench) != null;
    }

    @Override
    public void addItemFlags(ItemFlag... itemFlags) {
        flags.addAll(List.of(itemFlags));
    }

    @Override
    public Set<ItemFlag> getItemFlags() {
        return EnumSet.copyOf(flags.isEmpty() ? EnumSet.noneOf(ItemFlag.class) : flags);
    }

    @Override
    public boolean isUnbreakable() {
        return unbreakable;
    }

    @Override
    public void setUnbreakable(boolean unbreakable) {
        this.unbreakable = unbreakable;
    }

    @Override
    public String getOwner() {
        return owner;
    }

    @Override
    public boolean setOwner(String owner) {
        // Any name is accepted, null and names of any length included, where the server's skull
        // meta returns false for a name longer than sixteen characters.
        this.owner = owner;
        return true;
    }

    @Override
    public OfflinePlayer getOwningPlayer() {
        return owner == null ? null : Bukkit.getOfflinePlayer(owner);
    }

    @Override
    public boolean setOwningPlayer(OfflinePlayer player) {
        owner = player == null ? null : player.getName();
        return true;
    }

    @Override
    public void addEffect(FireworkEffect effect) {
        effects.add(effect);
    }

    @Override
    public List<FireworkEffect> getEffects() {
        return new ArrayList<>(effects);
    }

    @Override
    public int getPower() {
        return power;
    }

    @Override
    public void setPower(int power) {
        // Any value is kept, where the server's firework meta throws for a power below zero or
        // above 127.
        this.power = power;
    }

    @Override
    public boolean addStoredEnchant(Enchantment ench, int level, boolean ignoreLevelRestriction) {
        // The ignoreLevelRestriction flag is ignored and any level is stored, where the server
        // refuses a level outside the enchantment's range unless told to ignore it.
        return !Objects.equals(storedEnchants.put(ench, level), level);
    }

    @Override
    public StandInItemMeta clone() {
        try {
            StandInItemMeta m = (StandInItemMeta) super.clone();
            m.lore = lore == null ? null : new ArrayList<>(lore);
            m.enchants = new LinkedHashMap<>(enchants);
            m.storedEnchants = new LinkedHashMap<>(storedEnchants);
            m.flags = flags.isEmpty() ? EnumSet.noneOf(ItemFlag.class) : EnumSet.copyOf(flags);
            m.effects = new ArrayList<>(effects);
            m.tags = deepCopy(tags);
            return m;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> deepCopy(Map<String, Object> map) {
        Map<String, Object> copy = new LinkedHashMap<>();
        map.forEach((k, v) -> copy.put(k, v instanceof Map ? deepCopy((Map<String, Object>) v) : v));
        return copy;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof StandInItemMeta)) {
            return false;
        }
        StandInItemMeta m = (StandInItemMeta) o;
        return Objects.equals(displayName, m.displayName) && Objects.equals(lore, m.lore) && enchants.equals(m.enchants)
                && storedEnchants.equals(m.storedEnchants) && flags.equals(m.flags) && unbreakable == m.unbreakable
                && Objects.equals(owner, m.owner) && effects.equals(m.effects) && power == m.power && tags.equals(m.tags);
    }

    @Override
    public int hashCode() {
        return Objects.hash(displayName, lore, enchants, storedEnchants, flags, unbreakable, owner, power, tags);
    }

    @Override
    public String toString() {
        StringBuilder b = new StringBuilder("meta{");
        if (displayName != null) {
            b.append("name=").append(displayName).append(", ");
        }
        if (lore != null) {
            b.append("lore=").append(lore).append(", ");
        }
        if (!enchants.isEmpty()) {
            b.append("enchants=").append(enchants).append(", ");
        }
        if (!tags.isEmpty()) {
            b.append("tags=").append(tags).append(", ");
        }
        return b.append("}").toString().replace(", }", "}");
    }
}
