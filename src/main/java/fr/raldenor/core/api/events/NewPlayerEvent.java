package fr.raldenor.core.api.events;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

/**
 * Called on a player's first join, once the UUID is stored.
 */
public class NewPlayerEvent extends Event {
    static final HandlerList handlers = new HandlerList();

    Player player;

    public NewPlayerEvent(Player player) {
        this.player = player;
    }

    public Player getPlayer() { return this.player; }

    public HandlerList getHandlers() { return handlers; }
    public static HandlerList getHandlerList() { return handlers; }
}
