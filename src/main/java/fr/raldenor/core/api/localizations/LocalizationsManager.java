/*
 * Keeps language names mapped to loaded configurations, plus one selected configuration, falling
 * back to an arbitrary stored language when a requested name is absent.
 */
package fr.raldenor.core.api.localizations;

import java.util.HashMap;

import org.bukkit.configuration.file.FileConfiguration;

public class LocalizationsManager {
    
    HashMap<String, FileConfiguration> locales;
    
    FileConfiguration selected;

    /**
     * A non-null map is kept as given, so the caller's later changes to it show here.
     */
    public LocalizationsManager(HashMap<String, FileConfiguration> locales) {
        if (locales != null) {
            this.locales = locales;
        } else {
            this.locales = new HashMap<String, FileConfiguration>();
        }
    }
    
    public void setLanguage(String language, FileConfiguration data) {
        if (locales.size() > 0) {
            if (locales.containsKey(language)) {
                locales.remove(language);
            }
        }
        locales.put(language, data);
    }
    
    public FileConfiguration getLanguage(String language) {
        if (locales.size() > 0) {
            if (locales.containsKey(language)) {
                return locales.get(language);
            } else {
                // The fallback is the first value in HashMap iteration order, which does not
                // follow insertion; an empty map gives null.
                return (FileConfiguration) locales.values().toArray()[0];
            }
        }
        return null;
    }
    
    /**
     * Returns true only on an exact, case-sensitive key match. Otherwise a fallback is selected
     * but false is returned, and an empty map leaves the selection unchanged.
     */
    public boolean setSelectedLanguage(String language) {
        if (locales.size() > 0) {
            if (locales.containsKey(language)) {
                selected = locales.get(language);
                return true;
            } else {
                selected = (FileConfiguration) locales.values().toArray()[0];
            }
        }
        return false;
    }
    
    public FileConfiguration getSelectedLanguage() {
        return selected;
    }
    
}
