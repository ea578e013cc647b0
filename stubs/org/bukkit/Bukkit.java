// Stand-in for the Bukkit API: gives the running stand-in server.
package org.bukkit;

public final class Bukkit
{
	/**
	 * Each new Server overwrites this, whereas Bukkit refuses to replace its server.
	 */
	static Server server;

	public static Server getServer()
	{
		return server;
	}
}
