/*
 * Checks one sender's permissions, through Core.permission when that static field is set and
 * through Bukkit's own check otherwise.
 */
package fr.raldenor.core.api.permissions;

import fr.raldenor.core.Core;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class PermissionsManager {

    CommandSender sender;

    public PermissionsManager(CommandSender sender) {
        this.sender = sender;
    }

    public PermissionsManager(Player sender) {
        this.sender = sender;
    }

    public boolean has(String perm) {
        // An empty node always grants; null does not match here.
        if ("".equals(perm)) {
            return true;
        }
        if (Core.permission != null) {
            return Core.permission.has(sender, perm);
        } else {
            return sender.hasPermission(perm);
        }
    }

}
