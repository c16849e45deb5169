// Stand-in for a Bukkit server, the host that MPCore runs on here. It loads the plugin jars named on
// its command line, enables them after their softdepends, and runs console lines from standard input:
//   join <name> <uuid> [permission ...]   that player joins with those permissions
//   as <name> <command line>              that online player runs a command
//   stop (or the end of input)            the plugins are disabled and the host exits
//   any other line                        run by the console, which has every permission
// --present A,B names plugins that are there and enabled without code; with Vault among them, its
// Permission service is registered. What is sent to the console or a player is printed.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import net.milkbowl.vault.permission.Permission;

import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Host implements Server {
    private static Host loading;
    private PluginDescriptionFile loadingDescription;

    private final File pluginsFolder;
    private final PrintStream out;
    private final Logger logger;
    private final PluginManager pluginManager = new PluginManager();
    private final ServicesManager servicesManager = new ServicesManager();
    /**
     * There is always just this one world, named world, whereas a Bukkit server lists every world
     * it has loaded.
     */
    private final List<World> worlds = Collections.<World>singletonList(() -> "world");
    private final Map<String, PluginCommand> commands = new HashMap<String, PluginCommand>();
    private final Map<String, Player> players = new HashMap<String, Player>();
    private final List<JavaPlugin> loaded = new ArrayList<JavaPlugin>();
    private final List<JavaPlugin> enabled = new ArrayList<JavaPlugin>();
    private final List<PluginClassLoader> loaders = new ArrayList<PluginClassLoader>();
    private final CommandSender console = new CommandSender() {
        public void sendMessage(String message) {
            out.println("to CONSOLE: " + message);
        }

        public boolean hasPermission(String permission) {
            return true;
        }
    };

    /** Plugins keep their data in plugins/<name>/ under folder. */
    public Host(File folder, PrintStream out, Collection<String> present) {
        this.pluginsFolder = new File(folder, "plugins");
        this.out = out;
        this.logger = newLogger("");
        for (final String name : present) {
            pluginManager.addPlugin(new Plugin() {
                public String getName() {
                    return name;
                }

                public boolean isEnabled() {
                    return true;
                }
            });
        }
        if (present.contains("Vault")) {
            servicesManager.register(Permission.class, new Permission());
        }
    }

    public static void main(String[] args) throws Exception {
        List<String> present = new ArrayList<String>();
        List<File> jars = new ArrayList<File>();
        for (int i = 0; i < args.length; i++) {
            if (args[i].equals("--present") && i + 1 < args.length) {
                present.addAll(Arrays.asList(args[++i].split(",")));
            } else {
                jars.add(new File(args[i]));
            }
        }
        Host host = new Host(new File("."), new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8"), present);
        for (File jar : jars) {
            host.load(jar);
        }
        host.enable();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null && host.handle(line)) {}
        host.stop();
    }

    /** The host whose plugin is being made, for JavaPlugin's fields. */
    public static Host loading() {
        return loading;
    }

    public PluginDescriptionFile loadingDescription() {
        return loadingDescription;
    }

    public File getPluginsFolder() {
        return pluginsFolder;
    }

    public Logger newLogger(final String prefix) {
        Logger logger = Logger.getAnonymousLogger();
        logger.setUseParentHandlers(false);
        logger.addHandler(new Handler() {
            public void publish(LogRecord record) {
                out.println("[" + record.getLevel() + "] " + prefix + record.getMessage());
            }

            public void flush() {
                out.flush();
            }

            public void close() {}
        });
        return logger;
    }

    /** Loads a plugin from its jar, or from a folder of its classes, as its plugin.yml says. */
    public JavaPlugin load(File file) throws Exception {
        PluginClassLoader loader = new PluginClassLoader(file.toURI().toURL());
        loaders.add(loader);
        try (InputStream in = loader.findResource("plugin.yml").openStream()) {
            loadingDescription = new PluginDescriptionFile(in);
        }
        for (String command : loadingDescription.getCommands()) {
            commands.put(command.toLowerCase(Locale.ROOT), new PluginCommand(command));
        }
        loading = this;
        JavaPlugin plugin = loader.loadClass(loadingDescription.getMain()).asSubclass(JavaPlugin.class).getDeclaredConstructor().newInstance();
        // No onLoad is ever called, unlike Bukkit, which calls it on each plugin once the plugin
        // has been made.
        loaded.add(plugin);
        pluginManager.addPlugin(plugin);
        return plugin;
    }

    public void enable() {
        for (JavaPlugin plugin : loaded) {
            enable(plugin);
        }
    }

    private void enable(JavaPlugin plugin) {
        if (!plugin.isEnabled()) {
            for (JavaPlugin other : loaded) {
                if (plugin.getDescription().getSoftDepend().contains(other.getName())) {
                    enable(other);
                }
            }
            logger.info("Enabling " + plugin.getName());
            plugin.setEnabled(true);
            enabled.add(plugin);
        }
    }

    public void stop() {
        for (int i = enabled.size() - 1; i >= 0; i--) {
            logger.info("Disabling " + enabled.get(i).getName());
            enabled.get(i).setEnabled(false);
        }
        enabled.clear();
    }

    public Player join(String name, UUID uuid, String... permissions) {
        Player player = new HostPlayer(name, uuid, Arrays.asList(permissions));
        // A second join under the same name replaces the earlier player, whose isOnline then turns
        // false; Bukkit would instead kick the earlier player.
        players.put(name, player);
        logger.info(name + " joined the game with UUID " + uuid);
        pluginManager.callEvent(new PlayerJoinEvent(player));
        return player;
    }

    /** Runs one console line; false when it is stop. */
    public boolean handle(String line) {
        String[] words = line.trim().split("\\s+");
        try {
            if (words[0].equals("stop")) {
                return false;
            } else if (words[0].equals("join") && words.length >= 3) {
                join(words[1], UUID.fromString(words[2]), Arrays.copyOfRange(words, 3, words.length));
            } else if (words[0].equals("as") && words.length >= 3) {
                Player player = players.get(words[1]);
                if (player == null) {
                    logger.warning(words[1] + " is not online");
                } else {
                    dispatchCommand(player, line.trim().split("\\s+", 3)[2]);
                }
            } else if (!words[0].isEmpty()) {
                dispatchCommand(console, line);
            }
        } catch (RuntimeException e) {
            logger.severe("Could not run '" + line + "': " + e);
        }
        return true;
    }

    public PluginCommand getPluginCommand(String name) {
        return commands.get(name.toLowerCase(Locale.ROOT));
    }

    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        String[] words = commandLine.trim().split("\\s+");
        PluginCommand command = getPluginCommand(words[0]);
        if (command == null || command.getExecutor() == null) {
            sender.sendMessage("Unknown command: " + words[0]);
            return false;
        }
        // Runs the executor straight away: unlike Bukkit, it checks neither the command's
        // permission nor whether its plugin is enabled.
        return command.getExecutor().onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length));
    }

    public Logger getLogger() {
        return logger;
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public ServicesManager getServicesManager() {
        return servicesManager;
    }

    public List<World> getWorlds() {
        return worlds;
    }

    public CommandSender getConsoleSender() {
        return console;
    }

    /** A plugin's classes; it also finds those of the other plugins, whose API a plugin may call. */
    private class PluginClassLoader extends URLClassLoader {
        PluginClassLoader(URL url) {
            super(new URL[] {url}, Host.class.getClassLoader());
        }

        Class<?> findOwn(String name) throws ClassNotFoundException {
            Class<?> found = findLoadedClass(name);
            return found != null ? found : super.findClass(name);
        }

        @Override
        protected Class<?> findClass(String name) throws ClassNotFoundException {
            for (PluginClassLoader loader : loaders) {
                try {
                    return loader.findOwn(name);
                } catch (ClassNotFoundException e) {
                    // not this plugin's
                }
            }
            throw new ClassNotFoundException(name);
        }
    }

    private class HostPlayer implements Player {
        private final String name;
        private final UUID uuid;
        private final List<String> permissions;
        private final PlayerInventory inventory = new PlayerInventory();

        HostPlayer(String name, UUID uuid, List<String> permissions) {
            this.name = name;
            this.uuid = uuid;
            this.permissions = permissions;
        }

        public void sendMessage(String message) {
            out.println("to " + name + ": " + message);
        }

        /**
         * Only the permissions listed at join count; Bukkit also grants a permission that is not
         * set but whose default allows it, such as one for operators.
         */
        public boolean hasPermission(String permission) {
            return permissions.contains(permission);
        }

        public UUID getUniqueId() {
            return uuid;
        }

        public String getName() {
            return name;
        }

        /**
         * A player stays online until the host exits, since nothing removes one and no quit event
         * is called, as it would be on Bukkit.
         */
        public boolean isOnline() {
            return players.get(name) == this;
        }

        public Player getPlayer() {
            return isOnline() ? this : null;
        }

        public PlayerInventory getInventory() {
            return inventory;
        }
    }
}
