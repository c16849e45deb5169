package fr.raldenor.core.api.locations;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.configuration.file.FileConfiguration;

/**
 * This Class gets And Store Location To FileConfiguration.
 * 
 */
public class LocationsData {

    /**
     * Return Location Stored In FileConfiguration.
     * 
     * @param server
     * @param data
     * @param path
     * @return loc
     */
    public Location getData(Server server, FileConfiguration data, String path) {
        if (data != null) {
            // Drops one trailing dot so "spawn." and "spawn" read the same keys.
            if (path.endsWith(".")) {
                path = path.substring(0, (path.length() - 1));
            }
            if (data.isSet(path)) {
                String worldName = data.getString(path + ".world");
                double x = data.getDouble(path + ".x");
                double y = data.getDouble(path + ".y");
                double z = data.getDouble(path + ".z");
                // World names match case-insensitively; the first match is returned at once.
                for (World temp : server.getWorlds()) {
                    if (temp.getName().equalsIgnoreCase(worldName)) {
                        return new Location(temp, x, y, z);
                    }
                }
                // Reached only when no world matched; missing coordinates read as 0.
                server.getLogger().severe("Could not load location:");
                server.getLogger().severe("(" + worldName + ", " + x + ", " + y + ", " + z + ")");
            }
        }
        // Null covers a null data, an unset path or an unknown world.
        return null;
    }

    /**
     * Set A Location To FileConfiguration.
     * 
     * @param data
     * @param path
     * @param loc
     */
    public void setData(FileConfiguration data, String path, Location loc) {
        if (data != null) {
            // Coordinates are stored as they are; a null world throws here.
            data.set(path + ".world", loc.getWorld().getName());
            data.set(path + ".x", loc.getX());
            data.set(path + ".y", loc.getY());
            data.set(path + ".z", loc.getZ());
        }
    }
}
