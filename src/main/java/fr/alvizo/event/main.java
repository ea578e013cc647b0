/*
 * Plugin entry point: registers the /event executor, the tab completer and the listener that ends
 * participation on quit or respawn, then dispatches each subcommand to its handler class. The
 * static open flag, read by join through getOpen, is set by open once a spawn exists and cleared
 * by close and kick. Disabling the plugin kicks every participant back to what they had before
 * joining.
 */
package fr.alvizo.event;

import fr.alvizo.event.commands.CommandJoin;
import fr.alvizo.event.commands.CommandKick;
import fr.alvizo.event.commands.CommandLeave;
import fr.alvizo.event.commands.CommandSpawn;
import fr.alvizo.event.commands.Commandinventory;

import java.io.File;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class main extends JavaPlugin
{
	/**
	 * Static so CommandJoin can read it without a plugin reference; it starts false on each load,
	 * so joining is closed after a restart.
	 */
	private static boolean open = false;

	@Override
	public void onEnable()
	{
		System.out.println("[Event] Enable");
		// Writes the bundled config.yml only if none exists; every player message below is read
		// from its Message section.
		saveDefaultConfig();
		getCommand("event").setExecutor(this);
		Bukkit.getServer().getPluginManager().registerEvents(new CommandLeave(this), this);
		getCommand("event").setTabCompleter(new TabComp());
	}

	@Override
	public void onDisable()
	{
		// Runs kick before shutdown so participants get back the inventory and position saved when
		// they joined.
		CommandKick.kick();
		System.out.println("[Event] Disable");
	}

	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args)
	{
		// Only the label "event" is handled here; other labels, and senders that are not players,
		// reach the superclass call at the end.
		if(label.equalsIgnoreCase("event"))
		{
			if(sender instanceof Player)
			{
				Player player = (Player) sender;
				if(args.length == 0)
				{
					help(player);
					return true;
				}
				else if(args.length >= 1)
				{
					// Handlers are recreated on each command; they hold nothing but the plugin
					// reference.
					CommandJoin commandjoin = new CommandJoin(this);
					CommandSpawn commandspawn = new CommandSpawn(this);
					Commandinventory commandinventory = new Commandinventory(this);
					if(args[0].equalsIgnoreCase("spawn"))
					{
						// The event.* node grants every admin subcommand here, although help lists
						// an admin command only for its own node.
						if(player.hasPermission("event.spawn") || player.hasPermission("event.*"))
						{
							commandspawn.spawn(player);
							return true;
						}
						else
						{
							// A denied permission only sends the message and then falls through to
							// the superclass call at the end.
							player.sendMessage(getConfig().getString("Message.Permission").replace("&", "§"));
						}
						
					}
					else if(args[0].equalsIgnoreCase("inventory"))
					{
						if(player.hasPermission("event.inventory") || player.hasPermission("event.*"))
						{
							commandinventory.inventory(player);
							return true;
						}
						else
						{
							player.sendMessage(getConfig().getString("Message.Permission").replace("&", "§"));
						}
					}
					else if(args[0].equalsIgnoreCase("open"))
					{
						if(player.hasPermission("event.open") || player.hasPermission("event.*"))
						{
							// Opening needs the spawn that /event spawn writes to data.yml, because join
							// reads the position from it.
							final File file = new File("plugins//Event//data.yml");
							// Only spawn writes the Eye key, so its presence shows a spawn has
							// been set.
							if(YamlConfiguration.loadConfiguration(file).contains("Eye"))
							{
								open = true;
								player.sendMessage(getConfig().getString("Message.Open").replace("&", "§"));
							}
							else
								player.sendMessage(getConfig().getString("Message.NoSpawn").replace("&", "§"));
							return true;
						}
						else
						{
							player.sendMessage(getConfig().getString("Message.Permission").replace("&", "§"));
						}	
					}
					else if(args[0].equalsIgnoreCase("close"))
					{
						if(player.hasPermission("event.close") || player.hasPermission("event.*"))
						{
							open = false;
							player.sendMessage(getConfig().getString("Message.Close").replace("&", "§"));
							return true;
						}
						else
						{
							player.sendMessage(getConfig().getString("Message.Permission").replace("&", "§"));
						}
					}
					else if(args[0].equalsIgnoreCase("kick"))
					{
						if(player.hasPermission("event.kick") || player.hasPermission("event.*"))
						{
							// Kick also closes joining, so players cannot rejoin until the next
							// open.
							CommandKick.kick();
							open = false;
							player.sendMessage(getConfig().getString("Message.Kick").replace("&", "§"));
							return true;
						}
						else
						{
							player.sendMessage(getConfig().getString("Message.Permission").replace("&", "§"));
						}
					}
					else if(args[0].equalsIgnoreCase("join"))
					{
						// Join and leave need no permission.
						commandjoin.join(player);
						return true;	
					}
					else if(args[0].equalsIgnoreCase("leave"))
					{
						CommandLeave commandleave = new CommandLeave(this);
						commandleave.leave(player);
						return true;
					}
					else if(args[0].equalsIgnoreCase("help"))
					{
						help(player);
						return true;
					}
					else
					{
						// An unknown subcommand shows help but still falls through to the
						// superclass call.
						help(player);
					}
				}
			}
		}
		return super.onCommand(sender, command, label, args);
	}
	
	public void help(Player player)
	{
		player.sendMessage("§e--------- §aEvent §e---------");
		player.sendMessage("§e/event join");
		player.sendMessage("§e/event leave");
		player.sendMessage("§e/event help");
		if(player.hasPermission("event.spawn"))
			player.sendMessage("§e/event spawn");
		if(player.hasPermission("event.inventory"))
			player.sendMessage("§e/event inventory");
		if(player.hasPermission("event.open"))
			player.sendMessage("§e/event open");
		if(player.hasPermission("event.close"))
			player.sendMessage("§e/event close");
		if(player.hasPermission("event.kick"))
			player.sendMessage("§e/event kick");
	}
	
	/**
	 * Lets CommandJoin check whether joining is open.
	 */
	public static boolean getOpen()
	{
		return open;
	}
}
