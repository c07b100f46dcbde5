/*
 * Evaluates one space-separated condition string, such as "playerHealth >= 5", against the acting
 * player and an optional target. The first word is matched case-insensitively against
 * ConditionsEnum's config names, and the remaining words are the arguments. Health conditions pass
 * through healthCheck. Unknown names, and cases that break out of the switch without returning,
 * are logged as parse errors and give false.
 */
package net.dorlelio.eliteenchantments.enchantment.effects;

import java.util.Arrays;

import net.dorlelio.eliteenchantments.pluginapi.chat.Chat;

import org.bukkit.Material;
import org.bukkit.entity.Creature;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.jetbrains.annotations.Nullable;

public class Conditions {

    public boolean parseConditions(Player player, @Nullable LivingEntity target, String condition) {
        // Arguments are split on single spaces, so "targetHealth >= 5" gives ["targetHealth",
        // ">=", "5"]. The number of words an argument needs must match what the case reads.
        String[] parts = condition.split(" ");

        ConditionsEnum conditionsEnum = ConditionsEnum.getName(parts[0].trim());
        if (conditionsEnum == null) {
            Chat.log("ERROR: Could not parse condition: " + condition);
            return false;
        }

        switch (conditionsEnum) {
            // Checks the target's hand, not the player's; no target holds nothing.
            case IS_HOLDING:
                String item = parts[1].trim();
                ItemStack itemInHand = target == null ? null : target.getEquipment().getItemInHand();
                if (itemInHand != null && itemInHand.getType() != Material.AIR) {
                    String held = itemInHand.getType().toString();

                    // A full name with an underscore must equal the whole material name. A short
                    // name is compared with the second "_" segment of the held material, so "AXE"
                    // matches DIAMOND_AXE, because "DIAMOND_AXE".split("_")[1] is "AXE". Any other
                    // combination leaves the switch and is logged.
                    if (item.contains("_") && held.contains("_")) {
                        return item.equalsIgnoreCase(held);
                    } else if (held.contains("_") && !item.contains("_")) {
                        return item.equalsIgnoreCase(held.split("_")[1]);
                    }
                } else return false;
                break;
            case IS_HOLDING_PLAYER:
                String playerItem = parts[1].trim();
                ItemStack playerItemInHand = player.getEquipment().getItemInHand();

                // An empty hand, whether null or AIR, returns false without logging.
                if (playerItemInHand == null || playerItemInHand.getType() == Material.AIR) return false;

                String playerHeld = playerItemInHand.getType().toString();

                if (playerItem.contains("_") && playerHeld.contains("_")) {
                    return playerItem.equalsIgnoreCase(playerHeld);
                } else if (playerHeld.contains("_") && !playerItem.contains("_")) {
                    return playerItem.equalsIgnoreCase(playerHeld.split("_")[1]);
                }
                break;
            case PLAYER_HEALTH:
                String playerOperator = parts[1].trim();
                // Integer.parseInt throws NumberFormatException on a non-integer such as "4.5",
                // and it is not caught here.
                int playerHealth = Integer.parseInt(parts[2]);

                return healthCheck(player, playerOperator, playerHealth);
            case TARGET_HEALTH:
                String targetOperator = parts[1].trim();
                int targetHealth = Integer.parseInt(parts[2]);

                // With no target the check is false and healthCheck is not called.
                return target != null && healthCheck(target, targetOperator, targetHealth);
            case IS_BLOCKING:
                return player.isBlocking();
            case IS_CROUCHING:
                return player.isSneaking();
            case IS_FLYING:
                return player.isFlying();
            case IS_RUNNING:
                return player.isSprinting();
            case IS_PLAYER:
                // A null target is not an instance of anything, so it gives false here and for
                // IS_MOB.
                return target instanceof Player;
            case IS_MOB:
                return target instanceof Creature;
            case IS_MOB_EXACT:
                // EntityType.valueOf is case-sensitive and throws IllegalArgumentException for an
                // unknown name, for example "zombie" instead of "ZOMBIE".
                EntityType type = EntityType.valueOf(parts[1].trim());
                if (target != null && target.getType() == type) return true;

                break;
        }
        // A case that breaks out of the switch ends here, so a plain non-match is logged the same
        // way as an unknown condition name.
        Chat.log("ERROR: Could not parse condition: " + condition);
        return false;
    }

    /**
     * The entity's health is a double and is compared with the whole number. At 4.5 health, "< 5"
     * is true, but "== 4" and "== 5" are both false. An operator not listed gives false.
     */
    public boolean healthCheck(LivingEntity target, String operator, int health) {
        switch (operator) {
            case "==":
                return target.getHealth() == health;
            case ">":
                return target.getHealth() > health;
            case ">=":
                return target.getHealth() >= health;
            case "<":
                return target.getHealth() < health;
            case "<=":
                return target.getHealth() <= health;
        }

        return false;
    }

    public enum ConditionsEnum {
        /*
         * Name of the condition in config | description or values
         */
        IS_HOLDING("isHolding", "[ITEM] (Example: AXE)"),
        IS_HOLDING_PLAYER("isHoldingPlayer", "[ITEM] (Example: AXE)"),
        PLAYER_HEALTH("playerHealth", "[VARIABLE] [VALUE] (Example: >= 5)"),
        TARGET_HEALTH("targetHealth", "[VARIABLE] [VALUE] (Example: >= 5)"),
        IS_BLOCKING("isBlocking", ""),
        IS_CROUCHING("isCrouching", ""),
        IS_RUNNING("isRunning", ""),
        IS_PLAYER("isPlayer", ""),
        IS_FLYING("isFlying", ""),
        IS_MOB("isMob", ""),
        IS_MOB_EXACT("isMobExact", "[MOB] (Example: ZOMBIE)");

        /**
         * name is the spelling used in config and matched by getName; arguments is the usage text
         * for the words that follow it.
         */
        public String name;
        public String arguments;

        ConditionsEnum(String name, String arguments) {
            this.name = name;
            this.arguments = arguments;
        }


        /**
         * Matching ignores case, so "ISHOLDING" finds IS_HOLDING. An unknown value gives null,
         * which parseConditions reports as a parse error.
         */
        public static ConditionsEnum getName(String value) {
            return Arrays.stream(ConditionsEnum.values()).filter(conditionsEnum -> conditionsEnum.name.equalsIgnoreCase(value)).findFirst().orElse(null);
        }
    }
}
