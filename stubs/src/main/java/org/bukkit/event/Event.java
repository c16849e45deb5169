// Stand-in for the Bukkit API: an event that the server calls on listeners.
package org.bukkit.event;

public abstract class Event {
    public abstract HandlerList getHandlers();
}
