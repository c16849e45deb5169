/*
 * Holds a player's name, current UUID and a history map from recording time to UUID; the map is
 * stored as given rather than copied, so addUUID changes the caller's map.
 */
package fr.raldenor.core.api.uuids;

import java.util.Date;
import java.util.HashMap;
import java.util.UUID;

public class UUIDPlayerClass {
	
	String name;
	UUID uuid;
	HashMap<Date, UUID> UUIDs;
	
	public UUIDPlayerClass(String name, UUID uuid, HashMap<Date, UUID> UUIDs) 
	{
		this.name = name;
		this.uuid = uuid;
		this.UUIDs = UUIDs;
	}
	
	public String getName() 
	{
		return this.name;
	}
	
	public void setUUID(UUID uuid) 
	{
		this.uuid = uuid;
	}
	
	public UUID getUUID() 
	{
		return this.uuid;
	}
	
	public HashMap<Date, UUID> getUUIDs() 
	{
		return this.UUIDs;
	}
	
	public void setUUIDs(HashMap<Date, UUID> UUIDs) 
	{
		this.UUIDs = UUIDs;
	}
	
	public void addUUID(Date date, UUID uuid) 
	{
		// A second UUID recorded at an equal Date replaces the earlier one.
		this.UUIDs.put(date, uuid);
	}

}
