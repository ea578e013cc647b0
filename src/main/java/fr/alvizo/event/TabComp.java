/*
 * Builds tab completions for the first argument of /event. Player senders get join, leave and
 * help, plus each admin subcommand whose event.<name> permission they hold, filtered by a
 * case-insensitive prefix match on what they have typed, so "Jo" yields "join".
 */
package fr.alvizo.event;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;

public class TabComp implements TabCompleter
{
	/**
	 * Both lists are kept between calls but filled at the start of each completion and cleared
	 * before returning, so every call starts from empty; a sender that is not a player therefore
	 * gets an empty result.
	 */
	List<String> arguments = new ArrayList<String>();
	List<String> perm = new ArrayList<String>();
	
	public List<String> onTabComplete(CommandSender sender, Command cmd, String arg, String[] args)
	{
		if(sender instanceof Player)
		{
			Player player = (Player) sender;
			arguments.add("join");
			arguments.add("leave");
			arguments.add("help");
			perm.add("spawn");
			perm.add("inventory");
			perm.add("kick");
			perm.add("open");
			perm.add("close");
			for(String i : perm)
			{
				if(player.hasPermission("event." + i))
					arguments.add(i);
			}
		}
		List<String> result = new ArrayList<String>();
		if(args.length >= 0)
		{
			for(String a : arguments)
			{
				if(a.toLowerCase().startsWith(args[0].toLowerCase()))
					result.add(a);
			}
			arguments.clear();
			perm.clear();
			return result;
		}
		return null;
	}

}
