/*
 * Runs named integration routines by reflection, one per plugin name. execute hands each name to a
 * fresh IntegrationsManager, which checks that the plugin is installed and enabled. That manager
 * then calls back into this object's public integrate(String). integrate invokes the declared
 * method of the runtime class whose name matches the plugin name, ignoring case, with no
 * arguments, and execute returns the names that pass.
 */
package fr.raldenor.core.api.hooks;

import fr.raldenor.core.api.integrations.IntegrationsManager;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;

import org.bukkit.Server;

public class HooksManager {

    Server server;

    public HooksManager(Server server) {
        this.server = server;
    }

    /**
     * Single-name form: returns a list holding that name, or an empty list.
     */
    public ArrayList<String> execute(String plugin) {
        ArrayList<String> plugins = new ArrayList<String>();
        plugins.add(plugin);
        return execute(plugins);
    }

    public ArrayList<String> execute(ArrayList<String> plugins) {
        IntegrationsManager integrationsManager = new IntegrationsManager(this.server, this);
        ArrayList<String> list = new ArrayList<String>();
        for (String plugin : plugins) {
            try {
                // The callback is looked up on the runtime class, so a subclass override of
                // integrate is the one invoked.
                if (integrationsManager.integrate(plugin, true, getClass().getMethod("integrate", String.class))) {
                    list.add(plugin);
                }
            } catch (SecurityException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }
        }
        return list;
    }
    
    public boolean integrate(String plugin) {
        // Only methods declared on the runtime class itself are scanned, not inherited ones, and
        // each name is logged. A match that takes parameters fails the no-argument invoke with
        // IllegalArgumentException, which is printed before the scan goes on.
        for (Method temp : this.getClass().getDeclaredMethods()) {
            server.getLogger().info("Found integration method: " + temp.getName());
            if (temp.getName().equalsIgnoreCase(plugin)) {
                try {
                    server.getLogger().info("Executing method: " + temp.getName());
                    temp.setAccessible(true);
                    temp.invoke(this);
                    return true;
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }
    
}
