/*
 * Static helpers that turn '&'-coded text into Bukkit chat colors and send it to players, command
 * senders or the console. They also join arguments, format durations and decimals, build progress
 * bars and return fixed symbol strings. Every send path runs each line through color() first, and
 * the prefixed variants mark only the first line. The only shared state is one US-ASCII encoder
 * used by the character check.
 */
package net.dorlelio.eliteenchantments.pluginapi.chat;

import java.nio.charset.Charset;
import java.nio.charset.CharsetEncoder;
import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Chat {
    /**
     * Reused across calls to isValidCharacter, where only its canEncode check is used.
     */
    private static final CharsetEncoder ASCII = Charset.forName("US-ASCII").newEncoder();

    // ============================================================================================
    // SenderMessage and Logging Text
    // ============================================================================================

    public static String color(String string) {
        // Null and empty strings come back unchanged, so callers may pass either safely.
        if (string == null || string.isEmpty()) {
            return string;
        }
        return ChatColor.translateAlternateColorCodes('&', string);
    }

    public static void msg(CommandSender sender, String... message) {
        Arrays.stream(message).forEach(m -> sender.sendMessage(color(m)));
    }

    public static void msg(Player player, String... message) {
        Arrays.stream(message).forEach(m -> player.sendMessage(color(m)));
    }

    public static void msgPrefix(Player player, ChatColor prefixColor, String... message) {
        // The message array needs at least one element, or indexing it throws. The color is
        // repeated after the bold marker because a color code resets formatting, so with RED the
        // line becomes "§c§l[!] §cText" and only the marker is bold.
        player.sendMessage(color(prefixColor + "&l[!] " + prefixColor + message[0]));
        if (message.length > 1) {
            // Later lines are sent colored but without the marker.
            Arrays.asList(Arrays.copyOfRange(message, 1, message.length)).forEach(msg -> player.sendMessage(color(msg)));
        }
    }

    public static void msgPrefix(CommandSender sender, ChatColor prefixColor, String... message) {
        sender.sendMessage(color(prefixColor + "&l[!] " + prefixColor + message[0]));
        if (message.length > 1) {
            Arrays.asList(Arrays.copyOfRange(message, 1, message.length)).forEach(msg -> sender.sendMessage(color(msg)));
        }
    }

    public static void msgError(Player player, String... message) {
        msgPrefix(player, ChatColor.RED, message);
    }

    public static void msgError(CommandSender sender, String... message) {
        msgPrefix(sender, ChatColor.RED, message);
    }

    public static void log(String... message) {
        // Console output goes through the same '&' translation as player messages.
        Arrays.stream(message).forEach(m -> Bukkit.getConsoleSender().sendMessage(color(m)));
    }

    public static boolean isValidCharacter(String input) {

        // Every character must be ASCII-encodable, except the section sign used by color codes,
        // which is let through. An empty string returns true.
        for (char character : input.toCharArray()) {
            if ('§' != character) {
                if (!ASCII.canEncode(character)) {
                    return false;
                }
            }
        }
        return true;

    }

    // ============================================================================================
    // Message Manipulation
    // ============================================================================================

    public static String buildMessageFromArgs(String[] args, int index) {
        StringBuilder message = new StringBuilder();
        // Joins the args from index onward with single spaces, and trim drops the trailing one.
        // For {"a","b","c"} with index 1 this gives "b c", and an index at or past the end gives
        // "".
        for (int i = index; i < args.length; i++) {
            message.append(args[i]).append(" ");
        }
        return message.toString().trim();
    }

    public static String buildMessageFromArgs(List<String> args, int index) {
        StringBuilder message = new StringBuilder();

        for (int i = index; i < args.size(); i++) {
            message.append(args.get(i)).append(" ");
        }
        return message.toString().trim();
    }

    public static String formatTime(long milliseconds) {
        // Peels off whole days, hours, minutes and seconds in turn, subtracting each from the
        // remainder, and drops leftover milliseconds. For example, 90061000 ms becomes 1d 1h 1m
        // 1s.
        long days = TimeUnit.MILLISECONDS.toDays(milliseconds);
        milliseconds -= TimeUnit.DAYS.toMillis(days);
        long hours = TimeUnit.MILLISECONDS.toHours(milliseconds);
        milliseconds -= TimeUnit.HOURS.toMillis(hours);
        long minutes = TimeUnit.MILLISECONDS.toMinutes(milliseconds);
        milliseconds -= TimeUnit.MINUTES.toMillis(minutes);
        long seconds = TimeUnit.MILLISECONDS.toSeconds(milliseconds);

        StringBuilder sb = new StringBuilder();
        // Zero units are skipped and the leading space is trimmed, so 3600000 gives "1h" and
        // anything under a second gives "".
        if (days > 0) {
            sb.append(days + "d");
        }
        if (hours > 0) {
            sb.append(" ");
            sb.append(hours + "h");
        }
        if (minutes > 0) {
            sb.append(" ");
            sb.append(minutes + "m");
        }
        if (seconds > 0) {
            sb.append(" ");
            sb.append(seconds + "s");
        }
        return sb.toString().trim();
    }


    public static String formatDouble(String format, double value) {
        // A new DecimalFormat is built for each call from the given pattern.
        return new DecimalFormat(format).format(value);
    }

    public static String formatDouble(double value) {
        // Always two decimals, e.g. 3.14159 gives "3.14".
        return formatDouble("0.00", value);
    }

    public static String formatDoubleSeparator(double value) {
        // Groups thousands and keeps at most two decimals, using the default locale's symbols. For
        // example, 1234567.891 gives "1,234,567.89".
        return formatDouble("###,###,###.##", value);
    }

    public static String getProgressBar(String sym, double state, int length, String completeColor, String incompleteColor) {

        StringBuilder bar = new StringBuilder(color(completeColor));
        // The state is a percentage and the completed count is truncated. State 45 with length 10
        // gives 4 completed and 6 incomplete. Above 100 the remainder goes negative, so the second
        // loop adds nothing.
        int completed = (int) (state * 0.01 * length), progressing = (length - completed);
        for (int i = 0; i < completed; i++) bar.append(sym);

        bar.append(color(incompleteColor));
        for (int i = 0; i < progressing; i++) bar.append(sym);

        return bar.toString();
    }

    public static String getProgressBar(double state, int length, String completeColor, String incompleteColor) {
        return getProgressBar("|", state, length, completeColor, incompleteColor);
    }

    public static String getProgressBar(double state, int length) {
        // Defaults to green for completed cells and red for the rest.
        return getProgressBar("|", state, length, "&a", "&c");
    }

    public static String getHeavyCheckMark() {
        return "✔";
    }

    public static String getCheckMark() {
        return "✓";
    }


    public static String getHeavyCross() {
        return "✘";
    }

    public static String getRightPointingArrow(){
        return "➥";
    }

    public static String getRightPointingDoubleArrow(){
        return "»";
    }
    public static String getHeavyTriangleRightArrow(){
        return "➞";
    }

    public static String getBlackStar(){
        return "⭐";
    }
}
