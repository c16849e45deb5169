/*
 * Decides whether an integration may run and, if so, runs it. integrate checks the enabled flag,
 * then whether a plugin with the given name (ignoring case) is present and enabled on the server.
 * Only then does it invoke the supplied method on the stored object, with the name as its one
 * argument, and return that method's boolean result. Progress goes to the logger, with extra lines
 * gated by debug.
 */
package fr.raldenor.core.api.integrations;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.plugin.Plugin;

public class IntegrationsManager {

    Server server;
    Object object;
    Logger logger;
    boolean debugEnabled;
    int debugLevel;

    /**
     * Uses the server's logger with debug output off.
     */
    public IntegrationsManager(Server server, Object object) {
        this(server, object, server.getLogger());
    }

    public IntegrationsManager(Server server, Object object, Logger logger) {
        this(server, object, logger, false, 0);
    }

    public IntegrationsManager(Server server, Object object, Logger logger, boolean debugEnabled, int debugLevel) {
        this.server = server;
        this.object = object;
        this.logger = logger;
        this.debugEnabled = debugEnabled;
        this.debugLevel = debugLevel;
    }

    public boolean integrate(String name, boolean enabled, Method method) {
        try {
            debug(2, "Integration with " + name + " is set to: " + enabled);
            if (enabled) {
                debug(1, "Trying to enable integration with " + name + "...");
                boolean hasPlugin = false;
                // Every plugin is scanned without stopping early; a match that is present but
                // disabled leaves hasPlugin false.
                for (Plugin temp : server.getPluginManager().getPlugins()) {
                    if (temp != null && temp.getName().equalsIgnoreCase(name)) {
                        if (temp.isEnabled()) {
                            hasPlugin = true;
                        }
                    }
                }
                if (hasPlugin) {
                    logger.info("Integration with " + name + " is enabled!");
                    method.setAccessible(true);
                    // The invoked method must return a boolean. Any exception thrown here or by
                    // the callee, including a null result failing to unbox, is printed and the
                    // call returns false.
                    if ((Boolean) method.invoke(object, name)) {
                        logger.info("Integration with " + name + " is done!");
                        return true;
                    } else {
                        logger.info("Integration with" + name + " has failed!");
                        return false;
                    }
                } else {
                    logger.warning("Integration with " + name + " is disabled: plugin not found!");
                    return false;
                }
            } else {
                debug(1, "Integration with " + name + " is disabled: config");
                return false;
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
    
    public void debug(int level, String message) {
        // With debugLevel 1, level-1 messages are logged and level-2 ones are not; nothing is
        // logged while debugEnabled is false.
        if (debugEnabled && level <= debugLevel) {
            logger.info("[IntegrationsManager] " + message);
        }
    }
    
}
