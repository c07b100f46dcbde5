/*
 * Fills the plugin's shared effect list, reached through EliteEnchantments.getEffectList(), with
 * one effect instance per upper-case name. Config entries are then resolved by those names.
 * registerEffects holds the built-in set, and register is the single path by which each entry is
 * added.
 */
package net.dorlelio.eliteenchantments.enchantment.effects;

import net.dorlelio.eliteenchantments.EliteEnchantments;
import net.dorlelio.eliteenchantments.enchantment.effects.data.AddDurability;
import net.dorlelio.eliteenchantments.enchantment.effects.data.AddDurabilityItem;
import net.dorlelio.eliteenchantments.enchantment.effects.data.ArmorCancel;
import net.dorlelio.eliteenchantments.enchantment.effects.data.Attribute;
import net.dorlelio.eliteenchantments.enchantment.effects.data.Breaker;
import net.dorlelio.eliteenchantments.enchantment.effects.data.Command;
import net.dorlelio.eliteenchantments.enchantment.effects.data.Cure;
import net.dorlelio.eliteenchantments.enchantment.effects.data.CurePermanent;
import net.dorlelio.eliteenchantments.enchantment.effects.data.Damage;
import net.dorlelio.eliteenchantments.enchantment.effects.data.DamageArmor;
import net.dorlelio.eliteenchantments.enchantment.effects.data.DamageCancel;
import net.dorlelio.eliteenchantments.enchantment.effects.data.DamageDistance;
import net.dorlelio.eliteenchantments.enchantment.effects.data.DamageIncrease;
import net.dorlelio.eliteenchantments.enchantment.effects.data.DisableAttribute;
import net.dorlelio.eliteenchantments.enchantment.effects.data.DisableEnchantment;
import net.dorlelio.eliteenchantments.enchantment.effects.data.DisableEnchantmentType;
import net.dorlelio.eliteenchantments.enchantment.effects.data.DropHead;
import net.dorlelio.eliteenchantments.enchantment.effects.data.Drops;
import net.dorlelio.eliteenchantments.enchantment.effects.data.Exp;
import net.dorlelio.eliteenchantments.enchantment.effects.data.Extinguish;
import net.dorlelio.eliteenchantments.enchantment.effects.data.Feed;
import net.dorlelio.eliteenchantments.enchantment.effects.data.FillOxygen;
import net.dorlelio.eliteenchantments.enchantment.effects.data.Fireball;
import net.dorlelio.eliteenchantments.enchantment.effects.data.Fish;
import net.dorlelio.eliteenchantments.enchantment.effects.data.Flame;
import net.dorlelio.eliteenchantments.enchantment.effects.data.Fly;
import net.dorlelio.eliteenchantments.enchantment.effects.data.Frost;
import net.dorlelio.eliteenchantments.enchantment.effects.data.Heal;
import net.dorlelio.eliteenchantments.enchantment.effects.data.Health;
import net.dorlelio.eliteenchantments.enchantment.effects.data.HidePlayer;
import net.dorlelio.eliteenchantments.enchantment.effects.data.Immune;
import net.dorlelio.eliteenchantments.enchantment.effects.data.KillMob;
import net.dorlelio.eliteenchantments.enchantment.effects.data.Knockback;
import net.dorlelio.eliteenchantments.enchantment.effects.data.Lightning;
import net.dorlelio.eliteenchantments.enchantment.effects.data.Message;
import net.dorlelio.eliteenchantments.enchantment.effects.data.Particle;
import net.dorlelio.eliteenchantments.enchantment.effects.data.Potion;
import net.dorlelio.eliteenchantments.enchantment.effects.data.Pumpkin;
import net.dorlelio.eliteenchantments.enchantment.effects.data.Rage;
import net.dorlelio.eliteenchantments.enchantment.effects.data.Rain;
import net.dorlelio.eliteenchantments.enchantment.effects.data.ReduceHearts;
import net.dorlelio.eliteenchantments.enchantment.effects.data.Reduction;
import net.dorlelio.eliteenchantments.enchantment.effects.data.RemoveArmor;
import net.dorlelio.eliteenchantments.enchantment.effects.data.RemoveSouls;
import net.dorlelio.eliteenchantments.enchantment.effects.data.Repair;
import net.dorlelio.eliteenchantments.enchantment.effects.data.RotDecay;
import net.dorlelio.eliteenchantments.enchantment.effects.data.Shackle;
import net.dorlelio.eliteenchantments.enchantment.effects.data.Silence;
import net.dorlelio.eliteenchantments.enchantment.effects.data.Smelt;
import net.dorlelio.eliteenchantments.enchantment.effects.data.Sound;
import net.dorlelio.eliteenchantments.enchantment.effects.data.Spawn;
import net.dorlelio.eliteenchantments.enchantment.effects.data.SpawnArrows;
import net.dorlelio.eliteenchantments.enchantment.effects.data.StealExp;
import net.dorlelio.eliteenchantments.enchantment.effects.data.StealMoney;
import net.dorlelio.eliteenchantments.enchantment.effects.data.StealMoneyPercent;
import net.dorlelio.eliteenchantments.enchantment.effects.data.Teleblock;
import net.dorlelio.eliteenchantments.enchantment.effects.data.Teleport;
import net.dorlelio.eliteenchantments.enchantment.effects.data.TeleportBehind;
import net.dorlelio.eliteenchantments.enchantment.effects.data.TeleportDrops;
import net.dorlelio.eliteenchantments.enchantment.effects.data.Throw;
import net.dorlelio.eliteenchantments.enchantment.effects.data.Tnt;
import net.dorlelio.eliteenchantments.enchantment.effects.data.Trench;
import net.dorlelio.eliteenchantments.enchantment.effects.data.Wait;
import net.dorlelio.eliteenchantments.enchantment.effects.data.Web;
import net.dorlelio.eliteenchantments.enchantment.effects.data.Wrath;

public class EffectRegistration {

    /**
     * This has to run before any effect is looked up by name, or the list holds none of these
     * entries. Each call here creates a new instance for its name. The names are upper-case with
     * underscores and each appears once in this method.
     */
    public void registerEffects() {
        register("ADD_DURABILITY", new AddDurability());
        register("ADD_DURABILITY_ITEM", new AddDurabilityItem());
        register("ARMOR_CANCEL", new ArmorCancel());
        register("ATTRIBUTE", new Attribute());
        register("BREAKER", new Breaker());
        register("COMMAND", new Command());
        register("CURE", new Cure());
        register("CURE_PERMANENT", new CurePermanent());
        register("DAMAGE", new Damage());
        register("DAMAGE_ARMOR", new DamageArmor());
        register("DAMAGE_CANCEL", new DamageCancel());
        register("DAMAGE_DISTANCE", new DamageDistance());
        register("DAMAGE_INCREASE", new DamageIncrease());
        register("DISABLE_ATTRIBUTE", new DisableAttribute());
        register("DISABLE_ENCHANTMENT", new DisableEnchantment());
        register("DISABLE_ENCHANTMENT_TYPE", new DisableEnchantmentType());
        register("DROP_HEAD", new DropHead());
        register("DROPS", new Drops());
        register("EXP", new Exp());
        register("EXTINGUISH", new Extinguish());
        register("FEED", new Feed());
        register("FILL_OXYGEN", new FillOxygen());
        register("FIREBALL", new Fireball());
        register("FISH", new Fish());
        register("FLAME", new Flame());
        register("FLY", new Fly());
        register("FROST", new Frost());
        register("HEAL", new Heal());
        register("HEALTH", new Health());
        register("HIDE_PLAYER", new HidePlayer());
        register("IMMUNE", new Immune());
        register("KILL_MOB", new KillMob());
        register("KNOCKBACK", new Knockback());
        register("LIGHTNING", new Lightning());
        register("MESSAGE", new Message());
        register("PARTICLE", new Particle());
        register("POTION", new Potion());
        register("PUMPKIN", new Pumpkin());
        register("RAGE", new Rage());
        register("RAIN", new Rain());
        register("REDUCE_HEARTS", new ReduceHearts());
        register("REDUCTION", new Reduction());
        register("REMOVE_ARMOR", new RemoveArmor());
        register("REMOVE_SOULS", new RemoveSouls());
        register("REPAIR", new Repair());
        register("ROT_DECAY", new RotDecay());
        register("SHACKLE", new Shackle());
        register("SILENCE", new Silence());
        register("SMELT", new Smelt());
        register("SOUND", new Sound());
        register("SPAWN", new Spawn());
        register("SPAWN_ARROWS", new SpawnArrows());
        register("STEAL_EXP", new StealExp());
        register("STEAL_MONEY", new StealMoney());
        register("STEAL_MONEY_PERCENT", new StealMoneyPercent());
        register("TELEBLOCK", new Teleblock());
        register("TELEPORT", new Teleport());
        register("TELEPORT_BEHIND", new TeleportBehind());
        register("TELEPORT_DROPS", new TeleportDrops());
        register("THROW", new Throw());
        register("TNT", new Tnt());
        register("TRENCH", new Trench());
        register("WAIT", new Wait());
        register("WEB", new Web());
        register("WRATH", new Wrath());
    }

    /**
     * The entry is stored through put on the static list from EliteEnchantments, so registrations
     * are shared across the plugin rather than kept in this object. Because this method is public,
     * callers outside registerEffects can add further names the same way.
     */
    public void register(String name, Effect effect) {
        EliteEnchantments.getEffectList().put(name, effect);
    }

}
