/*
 * Reads and writes a reward set of console commands, item stacks and messages under a
 * configuration path. Each list is stored as a section whose child keys are the indices 0, 1, 2
 * and so on. getData reads the children in key order and setData writes them back, so a stored set
 * reloads as the same lists.
 */
package fr.raldenor.core.api.rewards;

import java.util.ArrayList;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.inventory.ItemStack;

public class RewardsData {
    
    public RewardsClass getData(FileConfiguration data, String path) {
        ArrayList<String> commands = new ArrayList<String>();
        ArrayList<ItemStack> items = new ArrayList<ItemStack>();
        ArrayList<String> messages = new ArrayList<String>();
        // Null data, an unset path or absent sections give empty lists, never a null result.
        if (data != null) {
            // A trailing dot is dropped, so rewards.daily. and rewards.daily address the same
            // node.
            if (path.endsWith(".")) {
                path = path.substring(0, (path.length() - 1));
            }
            if (data.isSet(path)) {
                if (data.isSet(path + ".commands")) {
                    // getKeys(false) lists only direct children, and each value is read by its own
                    // full path.
                    for (String child : data.getConfigurationSection(path + ".commands").getKeys(false)) {
                        String command = data.getString(path + ".commands." + child);
                        commands.add(command);
                    }
                }
                if (data.isSet(path + ".items")) {
                    for (String child : data.getConfigurationSection(path + ".items").getKeys(false)) {
                        // Items rely on the configuration's ItemStack serialization, matching what
                        // setData stores.
                        ItemStack item = data.getItemStack(path + ".items." + child);
                        items.add(item);
                    }
                }
                if (data.isSet(path + ".messages")) {
                    for (String child : data.getConfigurationSection(path + ".messages").getKeys(false)) {
                        String message = data.getString(path + ".messages." + child);
                        messages.add(message);
                    }
                }
            }
        }
        return new RewardsClass(commands, items, messages);
    }
    
    public void setData(FileConfiguration data, String path, RewardsClass rewardsClass) {
        if (data != null) {
            if (path.endsWith(".")) {
                path = path.substring(0, (path.length() - 1));
            }
            // Each list replaces what was stored under it.
            data.set(path + ".commands", null);
            data.set(path + ".items", null);
            data.set(path + ".messages", null);
            if (rewardsClass.getCommands().size() > 0) {
                // Example: commands [a, b] become path.commands.0 = a and path.commands.1 = b. The
                // clearing above matters here, because an older third entry at path.commands.2
                // would otherwise survive and reload.
                for (int child = 0; child < rewardsClass.getCommands().size(); child++) {
                    data.set(path + ".commands." + child, rewardsClass.getCommands().get(child));
                }
            }
            if (rewardsClass.getItems().size() > 0) {
                for (int child = 0; child < rewardsClass.getItems().size(); child++) {
                    data.set(path + ".items." + child, rewardsClass.getItems().get(child));
                }
            }
            if (rewardsClass.getMessages().size() > 0) {
                for (int child = 0; child < rewardsClass.getMessages().size(); child++) {
                    data.set(path + ".messages." + child, rewardsClass.getMessages().get(child));
                }
            }
        }
    }
    
}
