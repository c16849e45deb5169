// Stand-in for the Bukkit API: the base of a plugin's main class. standin.Host makes it; its
// description, data folder, server and logger answer from the start, in the subclass's field
// initializers too.
package org.bukkit.plugin.java;

import java.io.File;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

import standin.Host;

public abstract class JavaPlugin implements Plugin {
    private final Host host = Host.loading();
    private final PluginDescriptionFile description = host.loadingDescription();
    private final File dataFolder = new File(host.getPluginsFolder(), description.getName());
    private final Logger logger = host.newLogger("[" + description.getName() + "] ");
    private boolean enabled;

    public PluginDescriptionFile getDescription() {
        return description;
    }

    public File getDataFolder() {
        return dataFolder;
    }

    public Logger getLogger() {
        return logger;
    }

    public Server getServer() {
        return host;
    }

    public PluginCommand getCommand(String name) {
        // Gives any plugin's command; Bukkit gives null for a command that another plugin
        // declares.
        return host.getPluginCommand(name);
    }

    public String getName() {
        return description.getName();
    }

    public boolean isEnabled() {
        return enabled;
    }

    /** Called by the host: runs onEnable or onDisable. */
    public void setEnabled(boolean enabled) {
        if (this.enabled != enabled) {
            this.enabled = enabled;
            if (enabled) {
                onEnable();
            } else {
                onDisable();
            }
        }
    }

    public void onEnable() {}

    public void onDisable() {}
}
