/*
 * Puts a player into the event. If joining is open and the player has no data file yet, their
 * inventory, block position and view direction are saved to a per-player YAML file. They then
 * receive the kit and are teleported to the spawn held in data.yml. The per-player file marks
 * participation: leave, kick and respawn restore from it and delete it.
 */
package fr.alvizo.event.commands;

import fr.alvizo.event.main;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class CommandJoin
{
	private main PrivateMain;
	
	public CommandJoin(main main)
	{
		PrivateMain = main;
	}
	
	public void join(Player player)
	{
		final File playerfile = new File("plugins//Event//PlayerData//" + player.getName() + ".yml");
		YamlConfiguration Save = YamlConfiguration.loadConfiguration(playerfile);
		final File file = new File("plugins//Event//data.yml");
		YamlConfiguration Get = YamlConfiguration.loadConfiguration(file);
				
		if(main.getOpen())
		{
			// The per-player file doubles as the already-joined flag, so the save and teleport
			// happen at most once until leave or kick deletes it.
			if(!playerfile.exists())
			{
				// Registers the player so that a later kick or plugin disable can restore them.
				CommandKick.setPlayer(player);
				ArrayList<ItemStack> listSave = new ArrayList<ItemStack>();
				for(ItemStack item : player.getInventory().getContents())
				{
					listSave.add(item);
				}
				Save.set("Inventory", listSave);
				// Only block coordinates are stored, so restoring puts the player on the block
				// corner: X 12.7 is saved as 12 and comes back as 12.0.
				Save.set("X", player.getLocation().getBlockX());
				Save.set("Y", player.getLocation().getBlockY());
				Save.set("Z", player.getLocation().getBlockZ());
				ArrayList<Float> listFloat = new ArrayList<Float>();
				listFloat.add(player.getLocation().getYaw());
				listFloat.add(player.getLocation().getPitch());
				Save.set("Eye", listFloat);
				try
				{
					Save.save(playerfile);
				}
				catch (IOException e)
				{
					System.out.println("[Event] Error: Write data.yml");
				}
				player.getInventory().clear();
				ItemStack[] contents = player.getInventory().getContents();
				// This assumes /event spawn wrote data.yml; with no kit from /event inventory the
				// player gets an empty inventory.
				List<?> list = Get.getList("Inventory", new ArrayList<ItemStack>());
				// Item i goes into slot i, so the kit keeps the slot layout it had when /event
				// inventory saved it.
				for (int i = 0; i < list.size(); i++)
				{
					contents[i] = (ItemStack)list.get(i);
				}
				player.getInventory().setContents(contents);
				List<Float> listF = Get.getFloatList("Eye");
				Float yaw = listF.get(0);
				Float pitch = listF.get(1);
				Location location = new Location(player.getWorld(), Get.getInt("X"), Get.getInt("Y"), Get.getInt("Z"), yaw, pitch);
				player.teleport(location);
			}
			else
				player.sendMessage(PrivateMain.getConfig().getString("Message.AlreadyJoin").replace("&", "§"));
		}
		else
			player.sendMessage(PrivateMain.getConfig().getString("Message.NoEvent").replace("&", "§"));
	}
}
