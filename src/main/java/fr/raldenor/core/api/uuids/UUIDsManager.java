/*
 * Resolves a player name to its UUIDPlayerClass, first from the data manager's in-memory map and
 * otherwise through a one-name UUIDsConverter lookup whose result is cached back into that map.
 * The date lookups then pick which UUID in a player's history applied at a given time.
 */
package fr.raldenor.core.api.uuids;

import fr.raldenor.core.Core;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class UUIDsManager 
{
	Core plugin;
	
	public UUIDsManager(Core plugin) 
	{
		this.plugin = plugin;
	}
	
	public UUIDPlayerClass getUUIDPlayerClass(final String playerName)
	{
		UUIDPlayerClass uuidClass = plugin.dataManager.getPlayerUUIDClasses().get(playerName);						
		if (uuidClass != null)
		{
			return uuidClass;
		}
		else
		{
			UUID playerUUID = null;
			try 
			{
				// The one-element list becomes a single batch; a name the converter does not
				// resolve gives null from get.
				playerUUID = new UUIDsConverter(new ArrayList<String>() {{ add(playerName); }}).call().get(playerName);				
				if (playerUUID == null)
				{
					// Unresolved names are not cached, so a later call tries the lookup again.
					return null;
				}
				else
				{
					HashMap<Date, UUID> map = new HashMap<Date, UUID>();
					map.put(new Date(), playerUUID);
					uuidClass = new UUIDPlayerClass(playerName, playerUUID, map);
				}
					
			} 
			catch (Exception e) 
			{
				e.printStackTrace();
				// Any failure from the lookup is printed and reported as null, also without
				// caching.
				return null;
			}
		
			// Putting new UUID player class in data
			plugin.dataManager.setPlayerUUIDClass(playerName, uuidClass);
			return uuidClass;
		}		
	}
	
	/**
	 * Goes through getUUIDPlayerClass, so it may run a converter lookup and returns null when the
	 * name cannot be resolved.
	 */
	public UUID getUUIDFromUUIDPlayerClassByDate(String playerName, Date date)
	{
		UUIDPlayerClass uuidClass = getUUIDPlayerClass(playerName);
		return getUUIDFromUUIDPlayerClassByDate(uuidClass, date);
		
	}
	
	public UUID getUUIDFromUUIDPlayerClassByDate(UUIDPlayerClass uuidClass, Date date) 
	{
		if (uuidClass != null)
		{
			
			HashMap<Date, UUID> map = uuidClass.getUUIDs();
			ArrayList<Date> dates = new ArrayList<Date>();
			for (Map.Entry<Date, UUID> entry : map.entrySet())
			{
				dates.add(entry.getKey());
			}
			
			// A single-entry history answers for every date, so no sorting is needed.
			if (map.size() == 1)
			{
				return map.get(dates.get(0));
			}
	        Collections.sort(dates);
	        int i = 0;
	        // The UUID recorded last at or before the date; before every entry the earliest, after
	        // them all the last one
	        while (i < dates.size() - 1 && dates.get(i + 1).getTime() <= date.getTime())
	        	i++;
	        // Example: dates 10, 20 and 30 with a query of 25 move i to 1, because 20 <= 25 and 30
	        // > 25, so the UUID recorded at 20 is returned.
	        return map.get(dates.get(i));
		}	
		return null;
					
	}

}
