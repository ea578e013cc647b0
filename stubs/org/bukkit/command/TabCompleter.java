// Stand-in for the Bukkit API: suggests the words that may follow a command.
package org.bukkit.command;

import java.util.List;

public interface TabCompleter
{
	List<String> onTabComplete(CommandSender sender, Command command, String label, String[] args);
}
