package fr.raldenor.core.api.uuids;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Posts one batch of names to the profiles service, Mojang's unless the system property
 * mpcore.profiles.url names another, and keeps the names and UUIDs it answers. Unknown names are
 * left out of the answer.
 */
public class UUIDsConverterThread extends Thread
{
	private List<String> names;
	private volatile boolean stopped = false;
	private Map<String, UUID> uuidMap = null;
	private Exception exception = null;

	public UUIDsConverterThread(List<String> names)
	{
		this.names = names;
	}

	@Override
	public void run()
	{
		if (stopped)
		{
			return;
		}
		try
		{
			HttpURLConnection connection = (HttpURLConnection) new URL(System.getProperty("mpcore.profiles.url", "https://api.mojang.com/profiles/minecraft")).openConnection();
			connection.setRequestMethod("POST");
			connection.setRequestProperty("Content-Type", "application/json");
			connection.setDoOutput(true);
			try (OutputStream out = connection.getOutputStream())
			{
				out.write(new Gson().toJson(names).getBytes(StandardCharsets.UTF_8));
			}
			Map<String, UUID> map = new HashMap<String, UUID>();
			try (Reader in = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8))
			{
				for (JsonElement element : new Gson().fromJson(in, JsonArray.class))
				{
					// The id is the UUID's 32 hex digits without dashes
					JsonObject profile = element.getAsJsonObject();
					String id = profile.get("id").getAsString();
					map.put(profile.get("name").getAsString(), new UUID(Long.parseUnsignedLong(id.substring(0, 16), 16), Long.parseUnsignedLong(id.substring(16), 16)));
				}
			}
			uuidMap = map;
		}
		catch (Exception e)
		{
			exception = e;
		}
	}

	public Map<String, UUID> getUUIDMap()
	{
		return uuidMap;
	}

	public Exception getException()
	{
		return exception;
	}

	public void setStopped(boolean stopped)
	{
		this.stopped = stopped;
	}
}
