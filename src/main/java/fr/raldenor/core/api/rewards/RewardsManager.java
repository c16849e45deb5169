/*
 * Grants a reward set to a player. Console commands run whether or not the player is online, while
 * items and chat messages are given only when the player is online.
 */
package fr.raldenor.core.api.rewards;

import fr.raldenor.core.api.logger.LogManager;
import fr.raldenor.core.api.messages.MessagesManager;

import org.bukkit.ChatColor;
import org.bukkit.OfflinePlayer;
import org.bukkit.Server;
import org.bukkit.inventory.ItemStack;

public class RewardsManager {
    
    public void sendRewards(Server server, OfflinePlayer player, RewardsClass rewardsClass, LogManager logManager, MessagesManager messagesManager) {
        if (rewardsClass.getCommands().size() > 0) {
            for (String command : rewardsClass.getCommands()) {
                // Every <player> token becomes the name, so give <player> 5 for a player named Bob
                // runs give Bob 5.
                command = command.replace("<player>", player.getName());
                server.dispatchCommand(server.getConsoleSender(), command);
                logManager.log("Dispatching command " + command);
            }
        }
        if (player.isOnline()) {
            if (rewardsClass.getItems().size() > 0) {
                for (ItemStack item : rewardsClass.getItems()) {
                    player.getPlayer().getInventory().addItem(item);
                    logManager.log("Giving " + item + " to " + player.getName());
                }
            }
            if (rewardsClass.getMessages().size() > 0) {
                for (String message : rewardsClass.getMessages()) {
                    // Each line overwrites messagesManager's stored message, which ends as the
                    // closing line sent once after them all. For example, [10 coins] sends Vous
                    // avez reçu 10 coins, then Félicitations!
                    messagesManager.sendFormatted(player.getPlayer(), ChatColor.GREEN + "Vous avez re\u00e7u " + message);
                }
                messagesManager.sendFormatted(player.getPlayer(), "F\u00e9licitations!");
            }
        }
    }
    
}
