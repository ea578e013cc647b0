// Stand-in for the Bukkit API: a command declared in plugin.yml, with its executor and completer.
package org.bukkit.command;

public class PluginCommand extends Command
{
	private CommandExecutor executor;
	private TabCompleter completer;

	public PluginCommand(String usage)
	{
		super(usage);
	}

	public CommandExecutor getExecutor()
	{
		return executor;
	}

	public void setExecutor(CommandExecutor executor)
	{
		this.executor = executor;
	}

	public TabCompleter getTabCompleter()
	{
		return completer;
	}

	public void setTabCompleter(TabCompleter completer)
	{
		this.completer = completer;
	}
}
