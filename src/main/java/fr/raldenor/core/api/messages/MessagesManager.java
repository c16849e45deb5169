/*
 * Builds chat lines from a template holding %prefix% and %message% placeholders and sends them to
 * a sender or player. The prefix, template and last message are stored state. The overloads that
 * take a message overwrite the stored one, so later no-argument calls reuse it.
 */
package fr.raldenor.core.api.messages;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class MessagesManager {
    
    String formatting;
    String prefix;
    String message;
    
    public MessagesManager() {
        this("");
    }
    
    public MessagesManager(String prefix) {
        this(prefix, "");
    }
    
    /**
     * Default template: with prefix Core and message Hi, the result is an aqua [Core] followed by
     * a gold Hi.
     */
    public MessagesManager(String prefix, String message) {
        this(prefix, ChatColor.AQUA + "[%prefix%] " + ChatColor.GOLD + "%message%", message);
    }
    
    public MessagesManager(String prefix, String formatting, String message) {
        this.prefix = prefix;
        this.formatting = formatting;
        this.message = message;
    }

    public String getFormatting() {
        return formatting;
    }

    public void setFormatting(String formatting) {
        this.formatting = formatting;
    }

    public String getPrefix() {
        return prefix;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
    
    public String getFormatted(String message) {
        this.message = message;
        return getFormatted();
    }
    
    /**
     * The prefix is substituted first, so a prefix containing %message% is itself replaced by the
     * message.
     */
    public String getFormatted() {
        // Throws if prefix or message is null; the one- and no-argument constructors start with an
        // empty message.
        return formatting.replace("%prefix%", prefix).replace("%message%", message);
    }
    
    public void sendFormatted(CommandSender sender) {
        sender.sendMessage(getFormatted());
    }
    
    /**
     * Chosen over the CommandSender overload when the static type is Player; the output is the
     * same.
     */
    public void sendFormatted(Player player) {
        player.sendMessage(getFormatted());
    }
    
    public void sendFormatted(CommandSender sender, String message) {
        this.message = message;
        sendFormatted(sender);
    }
    
    public void sendFormatted(Player player, String message) {
        this.message = message;
        sendFormatted(player);
    }
    
}
