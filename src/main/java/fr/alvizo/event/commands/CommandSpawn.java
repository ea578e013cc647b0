/*
 * Stores the sender's block position and view direction in data.yml as the event spawn. Join
 * teleports players to it, and open requires it. The file is loaded before writing, so a kit saved
 * by /event inventory is kept and the two can be set in either order.
 */
package fr.alvizo.event.commands;

import fr.alvizo.event.main;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class CommandSpawn
{
	private main PrivateMain;
	
	public CommandSpawn(main main)
	{
		PrivateMain = main;
	}
	
	public void spawn(Player player)
	{	
		final File file = new File("plugins//Event//data.yml");
		try
		{
			// createNewFile returns false without error when the file already exists, so repeated
			// calls leave it in place.
			file.createNewFile();
		}
		catch (IOException e1)
		{
			System.out.println("[Event] Error: create date.yml");
		}
		YamlConfiguration Save = YamlConfiguration.loadConfiguration(file);
		
		Save.set("X", player.getLocation().getBlockX());
		Save.set("Y", player.getLocation().getBlockY());
		Save.set("Z", player.getLocation().getBlockZ());
		ArrayList<Float> listFloat = new ArrayList<Float>();
		listFloat.add(player.getLocation().getYaw());
		listFloat.add(player.getLocation().getPitch());
		Save.set("Eye", listFloat);
		
		try
		{
			Save.save(file);
			// The confirmation is sent only after a successful save; a failure is reported on the
			// console instead.
			player.sendMessage(PrivateMain.getConfig().getString("Message.Spawn").replace("&", "§"));
		}
		catch (IOException e)
		{
			System.err.println("[Event] Error: Write data.yml");
		}
	}
}
