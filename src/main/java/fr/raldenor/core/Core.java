/*
 * Acts as the Bukkit plugin's entry point. On enable it hooks optional plugins, makes itself the
 * executor of the "mpcore" command, loads data through DataManager, and registers PlayerListener
 * only when the server API offers player UUIDs. On disable it saves data. Each command call builds
 * a chain of CommandsRegister objects (version, save, getUUID) and tries them in order. The first
 * whose execute returns true handles the call, and anything left over falls through to a help list
 * filtered by permission. The static permission field is filled from Vault's service registry when
 * a provider is registered.
 */
package fr.raldenor.core;

import fr.raldenor.core.api.commands.CommandsManager;
import fr.raldenor.core.api.commands.CommandsRegister;
import fr.raldenor.core.api.data.DataUpdater;
import fr.raldenor.core.api.hooks.HooksManager;
import fr.raldenor.core.api.messages.MessagesManager;
import fr.raldenor.core.api.permissions.PermissionsManager;
import fr.raldenor.core.api.uuids.UUIDsManager;
import fr.raldenor.core.data.DataManager;
import fr.raldenor.core.listener.PlayerListener;

import java.util.ArrayList;
import java.util.Date;
import java.util.UUID;

import net.milkbowl.vault.permission.Permission;

import org.bukkit.ChatColor;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

public class Core extends JavaPlugin implements CommandExecutor {
    // Variables
    public static Permission permission = null;
    /**
     * Assigned from the results of the HooksManager.execute calls in integrate.
     */
    public ArrayList<String> hooks = new ArrayList<String>();
    public MessagesManager messagesManager = new MessagesManager("MPCore");
    /**
     * Both managers are built when the plugin object is instantiated, before onEnable, and each
     * receives this plugin.
     */
    public DataManager dataManager = new DataManager(this);
    public UUIDsManager uuidsManager = new UUIDsManager(this);

    /**
     * Get plugin version from plugin.yml
     */
    String version = this.getDescription().getVersion();

    /**
     * Automatically called when the plugin is disabled
     */
    public void onDisable() {
        this.getLogger().info("MPCore is unloading and disabling...");

        // Writes whatever DataManager holds at shutdown, including anything changed since loadData
        // ran in onEnable.
        this.dataManager.saveData();

        this.getLogger().info("MPCore unloaded and disabled!");
    }

    /**
     * Automatically called when the plugin is enabled
     */
    public void onEnable() {
        this.getLogger().info("MPCore is loading and enabling...");

        // Integration with other plugins
        this.integrate();

        // Set command executor to this class
        this.getCommand("mpcore").setExecutor(this);

        // Load data
        this.getLogger().info("Loading data...");
        // Data is loaded before PlayerListener is registered below, so the listener only receives
        // events after loading has finished.
        this.dataManager.loadData();

        this.getLogger().info("Data loaded!");

        // Events registration
        this.getLogger().info("Registering events...");
        try {
            // Reflection probe: getMethod throws NoSuchMethodException when OfflinePlayer has no
            // getUniqueId, and the listener is then never registered, leaving only the warning.
            OfflinePlayer.class.getMethod("getUniqueId");
            this.getServer().getPluginManager().registerEvents(new PlayerListener(this), this);
        } catch (SecurityException | NoSuchMethodException e) {
            this.getLogger().warning("UUIDs are not supported by this version of the Bukkit API, please update ASAP.");
        }

        this.getLogger().info("Events registered!");

        this.getLogger().info("MPCore loaded and enabled!");
    }

    public DataManager getDataManager() {
        return this.dataManager;
    }

    public UUIDsManager getUUIDsManager() {
        return this.uuidsManager;
    }

    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        // Wraps the sender and raw args; every register below reads both through it, with args[0]
        // as the subcommand name.
        CommandsManager commandsManager = new CommandsManager(sender, args);

        // Matches "version" in args[0] ignoring case; because argsNumber is 0, extra arguments are
        // ignored and the type list is never checked.
        CommandsRegister versionRegister = new CommandsRegister(commandsManager, "version", 0, "", String.class) {
            public void run() {
                messagesManager.sendFormatted(this.sender, "Version " + version + " created by Jordan Reeve <jordan.reeve@mail.example>.");
            }
        };

        // The empty branches are intentional, because execute both tests and runs the register, so
        // a true result simply ends the chain here.
        if (versionRegister.execute()) {} /* Finish version */

        else {
            CommandsRegister saveRegister = new CommandsRegister(commandsManager, "save", 0, "mpcore.admin.save", String.class) {
                public void run() {
                    dataManager.saveData();
                    messagesManager.sendFormatted(this.sender, "Data saved!");
                }
            };

            if (saveRegister.execute()) {} /* Finish save */

            else {
                // Needs two arguments after the name: args[1] is checked against String.class,
                // which a String argument always satisfies, and args[2] must pass the Long check;
                // for example "/mpcore getUUID Steve 1400000000000".
                CommandsRegister getuuidRegister = new CommandsRegister(commandsManager, "getUUID", 2, "mpcore.admin.getuuid", new ArrayList<Class<?>>() {
                     { this.add(String.class); this.add(Long.class); }
                }) {
                    public void run() {
                        // args[2] has already passed the Long check in checkTypes, and new
                        // Date(long) reads it as milliseconds since the epoch.
                        UUID uuid = uuidsManager.getUUIDFromUUIDPlayerClassByDate(this.args[1], new Date(Long.parseLong(this.args[2])));

                        if (uuid != null) {
                            messagesManager.sendFormatted(this.sender, uuid.toString());
                        }

                        else {
                            messagesManager.sendFormatted(this.sender, "Player not found");
                        }
                    }
                };

                if (getuuidRegister.execute()) {} /* Finish getuuid */

                else {
                    // Reached when no register matched: no arguments, an unknown subcommand, a
                    // missing permission or a bad argument count or type.
                    if (new PermissionsManager(sender).has("mpcore.user.help")) {
                        this.messagesManager.sendFormatted(sender, ChatColor.BLUE + "----- Player commands -----");

                        this.messagesManager.sendFormatted(sender, "See version: /mpcore version");

                        // The admin section is nested, so it is shown only to senders who also
                        // hold the user help permission.
                        if (new PermissionsManager(sender).has("mpcore.admin.help")) {
                            this.messagesManager.sendFormatted(sender, ChatColor.BLUE + "----- Admin commands -----");

                            this.messagesManager.sendFormatted(sender, "Get the UUID associated with <name> at <UNIX time>: /mpcore getUUID <name> <UNIX time>");

                            this.messagesManager.sendFormatted(sender, "Save data: /mpcore save");
                        }
                    }

                    else {
                        this.messagesManager.sendFormatted(sender, ChatColor.RED + "You don't have the permission to use this command.");
                    }
                }
            }
        }

        // Always returns true, so Bukkit never prints the command's usage text, even when nothing
        // matched.
        return true;
    }

    /**
     * Integrate every other plugins
     */
    public void integrate() {
        this.hooks = new HooksManager(this.getServer()) {
            private void vault() {
                // Asks Bukkit's ServicesManager for a Vault Permission registration;
                // getRegistration gives null when no provider is registered.
                RegisteredServiceProvider<Permission> permissionProvider = Core.this.getServer().getServicesManager().getRegistration(Permission.class);

                // When no provider exists, Core.permission keeps its initial null, yet the log
                // line below is still printed.
                if (permissionProvider != null) { Core.permission = permissionProvider.getProvider(); }

                Core.this.getLogger().info("Using Vault for permissions.");
            }
        }.execute("Vault");

        // A second hooks manager covers MobArena and ProtocolLib, passed together as one list.
        this.hooks = new HooksManager(this.getServer()) {
            private void mobArena() {
                Core.this.getLogger().info("Integration with MobArena is done! =D Yay!");
            }

            private void protocolLib() {
                Core.this.getLogger().info("Integration with ProtocolLib is done! =D Yay!");
            }
        }.execute(new ArrayList<String>() {{
            this.add("MobArena");
            this.add("ProtocolLib");
        }});
    }

    /**
     * Steps data from 1.0.0 to 1.2.0: "1x0x0" maps to fromVersion1x0x0, which returns "1x1x0", and
     * fromVersion1x1x0 then returns "1x2x0", which matches the target and ends the loop.
     */
    public boolean updateData() throws Exception {
        DataUpdater dataUpdater = new DataUpdater(this.getServer()) {
            public String fromVersion1x0x0() {
                return "1x1x0";
            }

            public String fromVersion1x1x0() {
                return "1x2x0";
            }
        };

        // Passes on the updater's result: false if a step was missing, and exceptions from
        // reflective calls propagate to the caller.
        if (dataUpdater.execute("1.0.0", "1.2.0")) { return true; }

        return false;
    }
}
