// Stand-in for a Bukkit server: it loads the plug-in that plugin.yml names, runs its players'
// commands, tab completion, quits and respawns, and disables it when it stops. Its main method is
// a console that reads these from standard input, one line each (see README.md).
package org.bukkit;

import java.io.BufferedReader;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server
{
	private final World world = new World();
	private final Map<String, Player> players = new HashMap<String, Player>();
	private final List<Listener> listeners = new ArrayList<Listener>();
	private final JavaPlugin plugin;

	public Server() throws ReflectiveOperationException
	{
		Bukkit.server = this;
		Map<String, Object> description = new Yaml().load(getClass().getClassLoader().getResourceAsStream("plugin.yml"));
		plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.onEnable();
	}

	public Server getPluginManager()
	{
		return this;
	}

	public void registerEvents(Listener listener, JavaPlugin owner)
	{
		// The owner is ignored here; Bukkit ties the handlers to it and drops them when it is
		// disabled.
		listeners.add(listener);
	}

	public Player getPlayer(String name)
	{
		// Unlike Bukkit, which gives null for a player who is not online, this creates the player
		// on first use.
		return players.computeIfAbsent(name, key -> new Player(key, world));
	}

	/**
	 * Runs a command line such as "event join" typed by the player; when the executor returns
	 * false, the player is shown the command's usage.
	 */
	public void command(Player player, String line)
	{
		String[] words = line.split(" ");
		PluginCommand command = plugin.getCommand(words[0]);
		if(!command.getExecutor().onCommand(player, command, words[0], Arrays.copyOfRange(words, 1, words.length)))
			player.sendMessage(command.getUsage().replace("<command>", words[0]));
	}

	/**
	 * Asks the completer for a line being typed; a trailing space starts an empty word.
	 */
	public List<String> tabComplete(Player player, String line)
	{
		String[] words = line.split(" ", -1);
		PluginCommand command = plugin.getCommand(words[0]);
		return command.getTabCompleter().onTabComplete(player, command, words[0], Arrays.copyOfRange(words, 1, words.length));
	}

	/**
	 * Calls each listener method marked @EventHandler that takes this kind of event.
	 */
	public void call(PlayerEvent event) throws ReflectiveOperationException
	{
		for(Listener listener : listeners)
		{
			// Handlers run in getMethods order, with none of Bukkit's priorities, and only an
			// exact event class matches.
			for(Method method : listener.getClass().getMethods())
			{
				if(method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0] == event.getClass())
					method.invoke(listener, event);
			}
		}
	}

	/**
	 * Respawns the player at the world's spawn, or where a listener moved the respawn location.
	 */
	public void respawn(Player player) throws ReflectiveOperationException
	{
		PlayerRespawnEvent event = new PlayerRespawnEvent(player, world.getSpawnLocation());
		call(event);
		player.teleport(event.getRespawnLocation());
	}

	public void stop()
	{
		plugin.onDisable();
	}

	public static void main(String[] args) throws Exception
	{
		System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8));
		Server server = new Server();
		BufferedReader input = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		String line;
		while((line = input.readLine()) != null && !line.equals("stop"))
		{
			String[] words = line.split(" ", 3);
			if(words.length < 2)
				continue;
			Player player = server.getPlayer(words[1]);
			String[] rest = words.length > 2 ? words[2].split(" ") : new String[0];
			try
			{
				switch(words[0])
				{
					case "op":
						player.setOp(true);
						break;
					case "perm":
						player.addPermission(rest[0]);
						break;
					case "tp":
						player.teleport(new Location(server.world, Double.parseDouble(rest[0]), Double.parseDouble(rest[1]), Double.parseDouble(rest[2]), Float.parseFloat(rest[3]), Float.parseFloat(rest[4])));
						break;
					case "give":
						ItemStack[] contents = player.getInventory().getContents();
						contents[Arrays.asList(contents).indexOf(null)] = new ItemStack(rest[0], Integer.parseInt(rest[1]));
						player.getInventory().setContents(contents);
						break;
					case "cmd":
						server.command(player, words[2].substring(1));
						break;
					case "tab":
						System.out.println("[" + words[1] + "] tab: " + server.tabComplete(player, words[2].substring(1)));
						break;
					case "quit":
						server.call(new PlayerQuitEvent(player));
						break;
					case "respawn":
						server.respawn(player);
						break;
					case "show":
						System.out.println(player);
						break;
					default:
						System.out.println("Unknown line: " + line);
				}
			}
			catch (Exception e)
			{
				// As a server does, a failing line is reported and the console goes on.
				System.out.println("Error: " + e);
			}
		}
		server.stop();
	}
}
