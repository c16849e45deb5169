// Stand-in for the Bukkit API: an event kind's list of handlers. PluginManager finds the handlers
// itself, so this holds nothing.
package org.bukkit.event;

public class HandlerList {}
