/*
 * Bukkit event reporting that a player is now linked to a new UUID, carrying the player and both
 * UUIDs. Both handler accessors return the same static HandlerList, as Bukkit's event system
 * needs.
 */
package fr.raldenor.core.api.events;

import java.util.UUID;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public class PlayerChangedUUIDEvent extends Event {
    /**
     * Shared by all instances of this event type.
     */
    static final HandlerList handlers = new HandlerList();

    Player player;
    UUID oldUUID;
    UUID newUUID;

    public PlayerChangedUUIDEvent(Player player, UUID oldUUID, UUID newUUID) {
        this.player = player;
        this.oldUUID = oldUUID;
        this.newUUID = newUUID;
    }

    public Player getPlayer() { return this.player; }
    public UUID getOldUUID() { return this.oldUUID; }
    public UUID getNewUUID() { return this.newUUID; }

    public HandlerList getHandlers() { return handlers; }
    public static HandlerList getHandlerList() { return handlers; }
}
