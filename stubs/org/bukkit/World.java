// Stand-in for the Bukkit API: the one world of the stand-in server.
package org.bukkit;

public class World
{
	/**
	 * Where new players start and where they respawn, unless a listener moves the respawn.
	 */
	public Location getSpawnLocation()
	{
		// The spawn is fixed here, whereas a Bukkit world's spawn can be moved.
		return new Location(this, 0, 64, 0, 0, 0);
	}
}
