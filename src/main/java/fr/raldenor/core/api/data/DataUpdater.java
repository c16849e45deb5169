/*
 * Migrates stored data between versions by chaining step methods. A subclass declares methods
 * named fromVersion plus a version such as 1x0x0, each returning the next version key. execute
 * gathers them by reflection into a map keyed by the lowercased suffix, then updateData turns
 * dotted versions into the x form and invokes steps until the target is reached. preUpdate runs
 * before the steps and postUpdate after them. A missing step logs an error and returns false
 * without running postUpdate.
 */
package fr.raldenor.core.api.data;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.logging.Logger;

import org.bukkit.Server;

public class DataUpdater {
    Server server;
    Logger logger;

    /**
     * Maps a lowercased version key, such as "1x0x0", to the method that upgrades from it.
     */
    HashMap<String, Method> map;

    public DataUpdater(Server server) {
        this(server, server.getLogger());
    }

    public DataUpdater(Server server, Logger logger) {
        this.map = new HashMap<String, Method>();

        this.server = server;
        this.logger = logger;
    }

    public boolean updateData(String from, String to) throws Exception {
        this.logger.info("Updating config version " + from + " to version " + to);

        // Pre-update
        this.logger.info("Started pre-update...");
        this.preUpdate();
        this.logger.info("Finished pre-update...");

        Method method;
        // "1.0.0" becomes "1x0x0", matching the key form used by addMethods.
        from = from.replace(".", "x").toLowerCase();
        while (!from.equalsIgnoreCase(to.replace(".", "x").toLowerCase())) {
            if (this.map.containsKey(from)) {
                method = this.map.get(from);
                // Needed because step methods may be declared in a non-public class, such as an
                // anonymous subclass.
                method.setAccessible(true);
                // The step's returned string becomes the next lookup key, so every step must
                // return the next version in x form.
                from = (String) method.invoke(this);
            }

            else {
                // Its return value is unused, and preUpdate has already run at this point.
                this.fromVersionUnknown();

                return false;
            }
        }

        // Post-update
        this.logger.info("Started post-update...");
        this.postUpdate();
        this.logger.info("Finished post-update...");

        this.logger.info("Config version updated !");

        return true;
    }

    /**
     * Method called before update
     */
    public void preUpdate() {}
    /**
     * Method called after update
     */
    public void postUpdate() {}

    private String fromVersionUnknown() {
        this.logger.severe("Unknown version!");

        return "Unknown";
    }

    /**
     * Add all the class methods to the hashmap IF they start with "fromVersion" BUT are not "fromVersionUnknown"
     */
    private void addMethods() {
        // getClass() is the runtime subclass, and getDeclaredMethods lists only that class's own
        // methods, not inherited ones.
        for (Method temp: this.getClass().getDeclaredMethods()) {
            if (temp.getName().startsWith("fromVersion") && !temp.getName().equalsIgnoreCase("fromVersionUnknown")) {
                this.logger.info("Found method: " + temp.getName());

                this.map.put(temp.getName().replace("fromVersion", "").toLowerCase(), temp);
            }
        }
    }

    /**
     * Add a custom method to the hashmap
     * @param method The method to add to the hashmap
     */
    public void addMethod(Method method) {
        this.logger.info("Adding custom method: " + method.getName());

        // Keyed like addMethods, so it replaces any existing step with the same key.
        this.map.put(method.getName().replace("fromVersion", "").toLowerCase(), method);
    }

    public boolean execute(String from, String to) throws Exception {
        // Rescans the methods on every call before running the update.
        this.addMethods();

        return this.updateData(from, to);
    }
}
