// Stand-in for the Bukkit API: a player of the stand-in server. Each message it is sent is
// printed with its name and kept.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;

public class Player implements CommandSender
{
	private final String name;
	private final World world;
	private Location location;
	private final PlayerInventory inventory = new PlayerInventory();
	private boolean op;
	private final Set<String> permissions = new HashSet<String>();
	private final List<String> messages = new ArrayList<String>();

	public Player(String name, World world)
	{
		this.name = name;
		this.world = world;
		location = world.getSpawnLocation();
	}

	public String getName()
	{
		return name;
	}

	public World getWorld()
	{
		return world;
	}

	public Location getLocation()
	{
		return location;
	}

	public void teleport(Location location)
	{
		this.location = location;
	}

	public PlayerInventory getInventory()
	{
		return inventory;
	}

	public void setOp(boolean op)
	{
		this.op = op;
	}

	public void addPermission(String node)
	{
		permissions.add(node);
	}

	/**
	 * An operator has every node; anyone else has the nodes granted one by one.
	 */
	public boolean hasPermission(String node)
	{
		return op || permissions.contains(node);
	}

	public void sendMessage(String message)
	{
		System.out.println("[" + name + "] " + message);
		messages.add(message);
	}

	public List<String> getMessages()
	{
		return messages;
	}

	@Override
	public String toString()
	{
		return name + " at " + location + ", holding" + inventory;
	}
}
