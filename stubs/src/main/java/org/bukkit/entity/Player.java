// Stand-in for the Bukkit API: an online player, who can also be sent messages and run commands.
package org.bukkit.entity;

import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;

public interface Player extends CommandSender, OfflinePlayer {
    PlayerInventory getInventory();
}
