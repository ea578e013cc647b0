/*
 * Saves the sender's current inventory into data.yml as the kit that join hands out, one list
 * entry per slot in slot order. The existing file is loaded first and written back whole, so
 * setting the kit leaves the stored spawn in place.
 */
package fr.alvizo.event.commands;

import fr.alvizo.event.main;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class Commandinventory
{
	private main PrivateMain;
	
	public Commandinventory(main main)
	{
		PrivateMain = main;
	}
	
	public void inventory(Player player)
	{	
		final File file = new File("plugins//Event//data.yml");
		YamlConfiguration Save = YamlConfiguration.loadConfiguration(file);

        ArrayList<ItemStack> listSave = new ArrayList<ItemStack>();
        for(ItemStack item : player.getInventory().getContents())
        {
            listSave.add(item);
        }
        Save.set("Inventory", listSave);
		
		try
		{
			Save.save(file);
			player.sendMessage(PrivateMain.getConfig().getString("Message.Inventory").replace("&", "§"));
		}
		catch (IOException e)
		{
			System.err.println("[Event] Error: Write data.yml");
		}
	}
}
