// Stand-in for the Bukkit API: what a plugin's plugin.yml says of it.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.yaml.snakeyaml.Yaml;

public class PluginDescriptionFile {
    private final Map<String, Object> yaml;

    /**
     * Checks nothing, so a missing name or main only gives null later; Bukkit's constructor throws
     * InvalidDescriptionException.
     */
    public PluginDescriptionFile(InputStream in) {
        this.yaml = new Yaml().load(in);
    }

    public String getName() {
        return (String) yaml.get("name");
    }

    public String getMain() {
        return (String) yaml.get("main");
    }

    public String getVersion() {
        return String.valueOf(yaml.get("version"));
    }

    @SuppressWarnings("unchecked")
    public Set<String> getCommands() {
        Map<String, Object> commands = (Map<String, Object>) yaml.get("commands");
        return commands == null ? Collections.<String>emptySet() : commands.keySet();
    }

    @SuppressWarnings("unchecked")
    public List<String> getSoftDepend() {
        List<String> softdepend = (List<String>) yaml.get("softdepend");
        return softdepend == null ? Collections.<String>emptyList() : softdepend;
    }
}
