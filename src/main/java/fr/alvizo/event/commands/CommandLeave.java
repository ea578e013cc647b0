/*
 * Ends a player's participation. Leave restores the inventory and block position saved in the
 * player's data file, drops them from the kick list, deletes the file and returns the restore
 * location. Quitting and respawning both go through leave, so a disconnected or dead participant
 * is returned too.
 */
package fr.alvizo.event.commands;

import fr.alvizo.event.main;

import java.io.File;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.inventory.ItemStack;

public class CommandLeave implements Listener
{
	private main PrivateMain;
	
	public CommandLeave(main main)
	{
		PrivateMain = main;
	}
	
	/**
	 * Returns null after sending the NoJoin message when the player has no data file, so callers
	 * must handle a null location.
	 */
	public Location leave(Player player)
	{
		final File playerfile = new File("plugins//Event//PlayerData//" + player.getName() + ".yml");
		YamlConfiguration Get = YamlConfiguration.loadConfiguration(playerfile);
		if(playerfile.exists())
		{
			player.getInventory().clear();
			ItemStack[] contents = player.getInventory().getContents();
			List<?> list = Get.getList("Inventory");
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
			// Dropping the player from the kick list means a later kick no longer touches them.
			CommandKick.removePlayer(player);
			playerfile.delete();
			return location;
		}
		else
			player.sendMessage(PrivateMain.getConfig().getString("Message.NoJoin").replace("&", "§"));
		return null;
	}
	
	/**
	 * Runs for every quitting player, so anyone without a data file is sent the NoJoin message as
	 * they leave.
	 */
	@EventHandler
	public void onQuit(PlayerQuitEvent e)
	{
		Player player = e.getPlayer();
		leave(player);
	}
	
	/**
	 * The existence check means leave finds the file here and returns a location rather than null.
	 */
	@EventHandler
	public void onRespawn(PlayerRespawnEvent e)
	{
		Player player = e.getPlayer();
		// Respawning also ends participation, and the player respawns where they joined; a
		// player who is not in the event respawns as usual.
		if(new File("plugins//Event//PlayerData//" + player.getName() + ".yml").exists())
			e.setRespawnLocation(leave(player));
	}
}
