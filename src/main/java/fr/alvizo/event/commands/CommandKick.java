/*
 * Tracks joined players in a static list. On kick, each of them gets back the inventory and
 * position saved in their data file, that file is deleted and the list is emptied. Join adds to
 * the list, leave removes from it, and both the kick subcommand and plugin disable call kick.
 */
package fr.alvizo.event.commands;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class CommandKick
{
	/**
	 * Static, so join, leave and kick all share this one list.
	 */
	static ArrayList<Player> PlayerList = new ArrayList<Player>();
	
	public static void setPlayer(Player player)
	{
		PlayerList.add(player);
	}
	
	public static void removePlayer(Player player)
	{
		PlayerList.remove(player);
	}
	
	public static void kick()
	{
		for(Player player : PlayerList)
		{
			final File playerfile = new File("plugins//Event//PlayerData//" + player.getName() + ".yml");
			YamlConfiguration Get = YamlConfiguration.loadConfiguration(playerfile);
			player.getInventory().clear();
			ItemStack[] contents = player.getInventory().getContents();
			List<?> list = Get.getList("Inventory");
			for (int i = 0; i < list.size(); i++)
			{
				contents[i] = (ItemStack)list.get(i);
			}
			player.getInventory().setContents(contents);
			list.clear();
			List<Float> listF = Get.getFloatList("Eye");
			Float yaw = listF.get(0);
			Float pitch = listF.get(1);
			Location location = new Location(player.getWorld(), Get.getInt("X"), Get.getInt("Y"), Get.getInt("Z"), yaw, pitch);
			player.teleport(location);
			playerfile.delete();
		}
		// Cleared after the loop rather than removing entries inside it, since removing from the
		// list during the for-each would end the iteration with an exception.
		PlayerList.clear();
	}
}
