// Stand-in for the Bukkit API: a plugin as other plugins see it.
package org.bukkit.plugin;

public interface Plugin {
    String getName();

    boolean isEnabled();
}
