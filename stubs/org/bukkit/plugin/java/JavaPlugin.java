// Stand-in for the Bukkit API: the base of a plug-in, set up from the plugin.yml on its classpath.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.YamlConfiguration;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin implements CommandExecutor
{
	private final File dataFolder;
	private final Map<String, PluginCommand> commands = new HashMap<String, PluginCommand>();
	private YamlConfiguration config;

	@SuppressWarnings("unchecked")
	public JavaPlugin()
	{
		Map<String, Object> description = new Yaml().load(getClass().getClassLoader().getResourceAsStream("plugin.yml"));
		dataFolder = new File("plugins", (String) description.get("name"));
		Map<String, Map<String, String>> declared = (Map<String, Map<String, String>>) description.get("commands");
		for(String name : declared.keySet())
			commands.put(name, new PluginCommand(declared.get(name).get("usage")));
	}

	public void onEnable()
	{
	}

	public void onDisable()
	{
	}

	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args)
	{
		return false;
	}

	public PluginCommand getCommand(String name)
	{
		return commands.get(name);
	}

	/**
	 * Copies config.yml from the plug-in's resources to its data folder when it is not there yet.
	 */
	public void saveDefaultConfig()
	{
		File file = new File(dataFolder, "config.yml");
		if(!file.exists())
		{
			dataFolder.mkdirs();
			try (InputStream resource = getClass().getClassLoader().getResourceAsStream("config.yml"))
			{
				Files.copy(resource, file.toPath());
			}
			catch (IOException e)
			{
				throw new UncheckedIOException(e);
			}
		}
	}

	public YamlConfiguration getConfig()
	{
		if(config == null)
			config = YamlConfiguration.loadConfiguration(new File(dataFolder, "config.yml"));
		return config;
	}
}
