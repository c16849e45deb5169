/*
 * Persists the player-name-to-UUID history cache in player_uuid.yml in the plugin's data folder,
 * under keys data.<name>.uuid and data.<name>.uuids.<millis>. The file is read once in the
 * constructor. loadData builds the in-memory map, which other code reads and updates through
 * getPlayerUUIDClasses and setPlayerUUIDClass. saveData merges that map into the configuration and
 * writes it to disk. loadData must run before setPlayerUUIDClass or savePlayerUUIDClasses, because
 * the map starts out null.
 */
package fr.raldenor.core.data;

import fr.raldenor.core.Core;
import fr.raldenor.core.api.uuids.UUIDPlayerClass;

import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class DataManager 
{
	Core plugin;

	File dataFile;
    FileConfiguration data;
    
    /**
     * Null until loadData or setPlayerUUIDClasses assigns it.
     */
    HashMap<String, UUIDPlayerClass> playerUUIDClasses;
    
    public DataManager(Core plugin)
    {
    	this.plugin = plugin;
    	this.dataFile = new File(plugin.getDataFolder(), "player_uuid.yml");
    	// Read once here; saving writes this in-memory configuration, so changes made to the file
    	// on disk in the meantime are overwritten.
    	this.data = YamlConfiguration.loadConfiguration(dataFile);
    }
    
    public HashMap<String, UUIDPlayerClass> loadPlayerUUIDClasses() 
    {
    	HashMap<String, UUIDPlayerClass> map = new HashMap<String, UUIDPlayerClass>();
		
    	if (data.isSet("data"))
    	{
    		// Each direct child of data is a player name; getKeys(false) leaves out the nested
    		// uuid and uuids keys.
    		Set<String> names = data.getConfigurationSection("data").getKeys(false);
    		if (names.size() > 0)
        	{
        		for (String playerName : names)
        		{
        			// load current uuid
        			UUID uuid = UUID.fromString(data.getString("data." + playerName + ".uuid"));
            		HashMap<Date, UUID> uuids = new HashMap<Date, UUID>();
            		if (data.isSet("data." + playerName + ".uuids"))
            		{
            			Set<String> UUIDsString = data.getConfigurationSection("data." + playerName + ".uuids").getKeys(false);
                		if (UUIDsString.size() > 0)
                    	{
                    		for (String temp : UUIDsString)
                    		{
                    			// History keys are epoch milliseconds as written by
                    			// savePlayerUUIDClasses, so key 1500000000000 becomes the Date for
                    			// that millisecond; a non-numeric key throws
                    			// NumberFormatException.
                    			Date cachedDate = parseDate(Long.parseLong(temp));
                    			UUID cachedUUID = UUID.fromString(data.getString("data." + playerName + ".uuids." + temp));
                    			
                    			uuids.put(cachedDate, cachedUUID);
                    			plugin.getLogger().info("Found UUID " + cachedUUID + " at " + cachedDate.toString() + " for player " + playerName);
                    		}            		
                    	}
            		}
            		
            		// A player without a stored history gets one entry for the current UUID dated
            		// now, so every loaded history has at least one entry for the date lookup.
            		if (uuids.size() == 0)
            		{
            			uuids.put(new Date(), uuid);
            		}
            		
            		map.put(playerName, new UUIDPlayerClass(playerName, uuid, uuids));
        		}
        	}
    	}
		return map;
    }
    
    public void savePlayerUUIDClasses()
    {
    	// Keys are only set here and never deleted, so entries already in the file stay even when
    	// absent from the map.
    	if (playerUUIDClasses.size() > 0)
    	{
    		for (Map.Entry<String, UUIDPlayerClass> entry : playerUUIDClasses.entrySet()) 
    		{
    			data.set("data." + entry.getKey() + ".uuid", entry.getValue().getUUID().toString());
    			HashMap<Date, UUID> uuids = entry.getValue().getUUIDs();
    			if (uuids.size() > 0)
    	    	{
    	    		for (Map.Entry<Date, UUID> UUIDsEntry : uuids.entrySet()) 
    	    		{
    	    			// Each entry is keyed by its Date's millisecond value, the same format
    	    			// loadPlayerUUIDClasses parses back.
    	    			data.set("data." + entry.getKey() + ".uuids." + UUIDsEntry.getKey().getTime(), UUIDsEntry.getValue().toString());
    	    			plugin.getLogger().info("Saving UUID " + UUIDsEntry.getValue().toString() + " at " + UUIDsEntry.getKey().getTime() + " for player " + entry.getKey());
    	    		}
    	    	}
    			else
    			{
    				// An empty history is saved as one entry for the current UUID, stamped with
    				// the save time.
    				data.set("data." + entry.getKey() + ".uuids." + new Date().getTime(), entry.getValue().getUUID().toString());
	    			plugin.getLogger().info("Saving UUID " + entry.getValue().getUUID().toString() + " at " + new Date().getTime() + " for player " + entry.getKey());

    			}    			    	
    		}
    	}    	
    }
    
    public HashMap<String, UUIDPlayerClass> getPlayerUUIDClasses()
    {
    	return this.playerUUIDClasses;
    }
    
    public void setPlayerUUIDClasses(HashMap<String, UUIDPlayerClass> map)
    {
    	this.playerUUIDClasses = map;
    }
    
    public void setPlayerUUIDClass(String playerName, UUIDPlayerClass uuidClass)
    {
    	// Replaces any class already stored for the name; the map must have been set by loadData
    	// or setPlayerUUIDClasses first.
    	if (this.playerUUIDClasses.containsKey(playerName))
    	{
    		this.playerUUIDClasses.remove(playerName);
    	}
    	this.playerUUIDClasses.put(playerName, uuidClass);
    }
	
	public void loadData() 
	{
		this.playerUUIDClasses = this.loadPlayerUUIDClasses();
	}
	
	public void saveData()
	{
		try 
		{
			// A null map means nothing was loaded, so the file is left as it is.
			if (this.playerUUIDClasses != null)
			{
				plugin.getLogger().info("Starting data saving of " + this.playerUUIDClasses.size() + " players");
				this.savePlayerUUIDClasses();
				// Writes the whole configuration, including keys loaded from the file, after the
				// map has been merged in.
				this.data.save(this.dataFile);
			}
			else
			{
				plugin.getLogger().severe("No data to save, should never occur.");
			}
			
		} 
		catch (IOException e) 
		{
			// Only write failures are caught; they are logged, and the in-memory data stays
			// unchanged.
			e.printStackTrace();
			plugin.getLogger().severe("Unable to save files");
		}
	}
	
	private Date parseDate(long millis)
	{
		return new Date(millis);
	}
	

}
