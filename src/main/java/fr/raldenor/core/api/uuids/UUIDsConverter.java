package fr.raldenor.core.api.uuids;

import com.google.common.collect.ImmutableList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Callable;

/**
 * Resolves player names to UUIDs by splitting them into batches of at most 100 names and merging
 * each batch's result into one map.
 */
public class UUIDsConverter implements Callable<Map<String, UUID>> 
{
	private List<List<String>> namesList;
	private List<UUIDsConverterThread> threads = new ArrayList<UUIDsConverterThread>();

	public UUIDsConverter(List<String> names)
	{
		// Split namesList into multiple sublists, each of 100 elements at most
		ImmutableList.Builder<List<String>> splitList = ImmutableList.builder();
		
		// Example: 250 names give batches 0-99, 100-199 and 200-249. An empty list gives no
		// batches, and call then returns an empty map.
		for (int start = 0; start < names.size(); start += 100) 
		{
			List<String> sublist = names.subList(start, Math.min(start + 100, names.size()));
			splitList.add(ImmutableList.copyOf(sublist));
		}
		
		this.namesList = splitList.build();
	}

	@Override
	public Map<String, UUID> call() throws Exception
	{
		Map<String, UUID> uuidMap = new HashMap<String, UUID>();
		// Create and run a converter thread for each sublist
		for (List<String> namesSublist : namesList) 
		{
			UUIDsConverterThread thread = new UUIDsConverterThread(namesSublist);									
			// run executes on the calling thread, so each batch finishes before the next one is
			// created.
			thread.run();
			threads.add(thread);
		}		
		// Collect the UUIDs; if at least one thread yielded an error, throw that error
		Iterator<UUIDsConverterThread> iterator = threads.iterator();
		while (iterator.hasNext()) 
		{
			UUIDsConverterThread thread = iterator.next();
			thread.join();
			// A batch counts as successful only with a result map and no exception.
			if (thread.getUUIDMap() != null && thread.getException() == null) 
			{
				uuidMap.putAll(thread.getUUIDMap());
			} 
			else {
				for (UUIDsConverterThread leftThread : threads) 
				{
					if (leftThread.isAlive()) {
						leftThread.setStopped(true);
					}
				}
				// The first failing batch aborts the whole call, and results merged from earlier
				// batches are discarded.
				throw thread.getException();
			}
		}
		// Otherwise, return the UUID map
		return uuidMap;		
	}
	
}
