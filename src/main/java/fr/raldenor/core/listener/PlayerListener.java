/*
 * Keeps the UUID cache current on each join. If the name is known and its UUID differs from the
 * cached one, the new UUID is appended to the history, becomes current, and a
 * PlayerChangedUUIDEvent carries the old and new UUIDs. If the name is unknown, it gets a fresh
 * one-entry history and a NewPlayerEvent.
 */
package fr.raldenor.core.listener;

import fr.raldenor.core.Core;
import fr.raldenor.core.api.events.NewPlayerEvent;
import fr.raldenor.core.api.events.PlayerChangedUUIDEvent;
import fr.raldenor.core.api.uuids.UUIDPlayerClass;

import java.util.Date;
import java.util.HashMap;
import java.util.UUID;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class PlayerListener implements Listener
{
	Core plugin;
	
	public PlayerListener(Core plugin)
	{
		this.plugin = plugin;
	}
	
	@EventHandler
	public void onPlayerJoin(PlayerJoinEvent e)
	{
		UUID uuid = e.getPlayer().getUniqueId();
		String playerName = e.getPlayer().getName();
		if (plugin.dataManager.getPlayerUUIDClasses().containsKey(playerName))
		{
			UUIDPlayerClass uuidClass = plugin.dataManager.getPlayerUUIDClasses().get(playerName);
			UUID cachedPlayerUUID = uuidClass.getUUID();
			if (!cachedPlayerUUID.equals(uuid))
			{
				// The history grows and the new UUID becomes the current one, so later joins are
				// compared against it.
				uuidClass.addUUID(new Date(), uuid);
				uuidClass.setUUID(uuid);
				plugin.getServer().getPluginManager().callEvent(new PlayerChangedUUIDEvent(e.getPlayer(), cachedPlayerUUID, uuid));
			}
			// The same object is already stored under this name, so this only puts it back in
			// place.
			plugin.dataManager.setPlayerUUIDClass(playerName, uuidClass);
		}
		else
		{
			HashMap<Date, UUID> map = new HashMap<Date, UUID>();
			map.put(new Date(), uuid);
			// The entry is stored before the event fires, so handlers can already find the player
			// in the cache.
			plugin.dataManager.setPlayerUUIDClass(playerName, new UUIDPlayerClass(playerName, uuid, map));
			plugin.getServer().getPluginManager().callEvent(new NewPlayerEvent(e.getPlayer()));
		}
		
	}

}
