/*
 * These tests run the Event plug-in through the Server class from the stubs and act as its
 * players. Each test builds a fresh Server, which enables the plug-in. It then types commands,
 * fires quit and respawn events, and checks the players' chat lines, their toString and the YAML
 * files under plugins/Event. Expected messages are read from the config.yml that the plug-in
 * writes, so editing a message there does not break the tests. openEvent sets the spawn and the
 * kit before it opens the event, and stop() clears the event and all files so that no test sees
 * another's state.
 */
package fr.alvizo.event;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Stream;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Loads the plug-in as the stand-in server does and plays its players' part. The working folder
 * is target/test-server (see pom.xml).
 */
class EventTest
{
	/**
	 * The plug-in's shared file: spawn block X, Y and Z, Eye as [yaw, pitch], and the saved kit
	 * under Inventory.
	 */
	private static final File DATA = new File("plugins/Event/data.yml");
	/**
	 * How alice looks after start(). Tests compare against it to prove the plug-in gave back her
	 * place, view angles and slot-0 dirt.
	 */
	private static final String ALICE_HOME = "alice at 100.0 64.0 -21.0 yaw 45.0 pitch 10.0, holding 0:DIRT x5";
	/**
	 * Help lines for a player with no admin node. Each admin node held adds a line after these.
	 */
	private static final List<String> PLAYER_HELP = List.of("§e--------- §aEvent §e---------", "§e/event join", "§e/event leave", "§e/event help");

	private Server server;
	private Player admin;
	private Player alice;

	@BeforeEach
	void start() throws Exception
	{
		// Building the server loads plugin.yml, creates the main class and runs its onEnable,
		// which writes config.yml.
		server = new Server();
		// getPlayer creates a player on first use and returns that same object afterwards, so
		// later calls with "admin" reach this op.
		admin = server.getPlayer("admin");
		admin.setOp(true);
		alice = server.getPlayer("alice");
		alice.teleport(new Location(alice.getWorld(), 100, 64, -21, 45, 10));
		alice.getInventory().setContents(new ItemStack[] {new ItemStack("DIRT", 5)});
	}

	@AfterEach
	void stop() throws Exception
	{
		// Kick closes the event and forgets the joined players, which are static in the plug-in.
		server.command(admin, "event kick");
		server.stop();
		try (Stream<Path> paths = Files.walk(Path.of("plugins")))
		{
			// Reverse order deletes files before their folders, because File.delete does nothing
			// on a folder that is not empty. Removing config.yml gives the next test fresh
			// defaults.
			paths.sorted(Comparator.reverseOrder()).forEach(path -> path.toFile().delete());
		}
	}

	private String message(String key)
	{
		// Messages sit under the Message section with & colour codes. A missing key gives null
		// here and fails with a NullPointerException.
		return YamlConfiguration.loadConfiguration(new File("plugins/Event/config.yml")).getString("Message." + key).replace("&", "§");
	}

	private String last(Player player)
	{
		// Throws if the player has been sent no message.
		return player.getMessages().get(player.getMessages().size() - 1);
	}

	/**
	 * The admin sets the spawn and a kit with an empty slot in the middle, then opens the event.
	 */
	private void openEvent()
	{
		admin.teleport(new Location(admin.getWorld(), 10.7, 70, -3.2, 90, 15));
		// The null keeps slot 1 empty, and setContents pads the array to 36 slots.
		admin.getInventory().setContents(new ItemStack[] {new ItemStack("SWORD", 1), null, new ItemStack("BREAD", 8)});
		server.command(admin, "event spawn");
		server.command(admin, "event inventory");
		server.command(admin, "event open");
	}

	@Test
	void enableWritesConfigAndRegistersCommandAndListener() throws Exception
	{
		assertTrue(new File("plugins/Event/config.yml").exists());
		// NoJoin from both the command and the quit event proves that the executor and the quit
		// listener were both registered.
		server.command(alice, "event leave");
		server.call(new PlayerQuitEvent(alice));
		assertEquals(List.of(message("NoJoin"), message("NoJoin")), alice.getMessages());
	}

	@Test
	void helpShowsPlayerLinesAndAdminLinesByNode()
	{
		server.command(alice, "event");
		assertEquals(PLAYER_HELP, alice.getMessages());
		alice.addPermission("event.open");
		alice.getMessages().clear();
		List<String> withOpen = Stream.concat(PLAYER_HELP.stream(), Stream.of("§e/event open")).toList();
		server.command(alice, "event help");
		assertEquals(withOpen, alice.getMessages());
		alice.getMessages().clear();
		// An unknown word shows the help first. Only that head is compared, since more lines may
		// follow it.
		server.command(alice, "event dance");
		assertEquals(withOpen, alice.getMessages().subList(0, withOpen.size()));
	}

	@Test
	void spawnSavesBlockAndViewAngles()
	{
		admin.teleport(new Location(admin.getWorld(), 10.7, 70, -3.2, 90, 15));
		server.command(admin, "event spawn");
		YamlConfiguration data = YamlConfiguration.loadConfiguration(DATA);
		// Block coordinates are floored: 10.7 gives 10 and -3.2 gives -4, not -3.
		assertEquals(List.of(10, 70, -4), List.of(data.getInt("X"), data.getInt("Y"), data.getInt("Z")));
		assertEquals(List.of(90f, 15f), data.getFloatList("Eye"));
		assertEquals(message("Spawn"), last(admin));
	}

	@Test
	void inventorySavesKitWithEmptySlots()
	{
		admin.getInventory().setContents(new ItemStack[] {new ItemStack("SWORD", 1), null, new ItemStack("BREAD", 8)});
		server.command(admin, "event inventory");
		List<?> kit = YamlConfiguration.loadConfiguration(DATA).getList("Inventory");
		// Every slot is saved, empty ones included, so the list has the inventory's 36 entries.
		assertEquals(36, kit.size());
		assertEquals("SWORD x1", kit.get(0).toString());
		assertNull(kit.get(1));
		assertEquals("BREAD x8", kit.get(2).toString());
		assertEquals(message("Inventory"), last(admin));
	}

	@Test
	void openNeedsSpawnAndCloseStopsJoins()
	{
		server.command(admin, "event open");
		assertEquals(message("NoSpawn"), last(admin));
		server.command(admin, "event inventory");
		// A saved kit is not enough; open still needs a spawn.
		server.command(admin, "event open");
		assertEquals(message("NoSpawn"), last(admin));
		openEvent();
		assertEquals(message("Open"), last(admin));
		server.command(admin, "event close");
		assertEquals(message("Close"), last(admin));
		server.command(alice, "event join");
		assertEquals(message("NoEvent"), last(alice));
	}

	@Test
	void joinSavesPlayerAndGivesKitAtSpawn()
	{
		// Before any kit is saved, a player joins with an empty inventory.
		admin.teleport(new Location(admin.getWorld(), 10.7, 70, -3.2, 90, 15));
		server.command(admin, "event spawn");
		server.command(admin, "event open");
		Player bob = server.getPlayer("bob");
		server.command(bob, "event join");
		// Join moves the player to the stored block corner (10.0 and -4.0, not 10.7 and -3.2) and
		// clears the inventory, since no kit is saved yet.
		assertEquals("bob at 10.0 70.0 -4.0 yaw 90.0 pitch 15.0, holding nothing", bob.toString());
		// Sets the spawn again, now with the kit, and opens the event again.
		openEvent();
		server.command(alice, "event join");
		// Each joined player gets PlayerData/<name>.yml, holding the inventory and place they had
		// before joining.
		YamlConfiguration saved = YamlConfiguration.loadConfiguration(new File("plugins/Event/PlayerData/alice.yml"));
		assertEquals("DIRT x5", saved.getList("Inventory").get(0).toString());
		assertEquals(List.of(100, 64, -21), List.of(saved.getInt("X"), saved.getInt("Y"), saved.getInt("Z")));
		assertEquals(List.of(45f, 10f), saved.getFloatList("Eye"));
		assertEquals("alice at 10.0 70.0 -4.0 yaw 90.0 pitch 15.0, holding 0:SWORD x1 2:BREAD x8", alice.toString());
		server.command(alice, "event join");
		assertEquals(message("AlreadyJoin"), last(alice));
	}

	@Test
	void leaveGivesEverythingBack()
	{
		openEvent();
		server.command(alice, "event join");
		server.command(alice, "event leave");
		assertEquals(ALICE_HOME, alice.toString());
		// Leaving deletes the player's file.
		assertFalse(new File("plugins/Event/PlayerData/alice.yml").exists());
		server.command(alice, "event leave");
		assertEquals(message("NoJoin"), last(alice));
	}

	@Test
	void quitAndRespawnLeave() throws Exception
	{
		openEvent();
		Player bob = server.getPlayer("bob");
		// Bob is at the world spawn with nothing, which is what quitting must give back.
		String bobBefore = bob.toString();
		server.command(alice, "event join");
		server.command(bob, "event join");
		server.call(new PlayerQuitEvent(bob));
		server.respawn(alice);
		assertEquals(ALICE_HOME, alice.toString());
		assertEquals(bobBefore, bob.toString());
		// Quit and respawn each deleted their player's file.
		assertEquals(0, new File("plugins/Event/PlayerData").list().length);
	}

	@Test
	void kickSendsEveryoneBackAndCloses()
	{
		openEvent();
		Player bob = server.getPlayer("bob");
		server.command(alice, "event join");
		server.command(bob, "event join");
		server.command(admin, "event kick");
		assertEquals(message("Kick"), last(admin));
		assertEquals(ALICE_HOME, alice.toString());
		// Bob joined from the world spawn with nothing, so kick puts him back there.
		assertEquals("bob at 0.0 64.0 0.0 yaw 0.0 pitch 0.0, holding nothing", bob.toString());
		assertEquals(0, new File("plugins/Event/PlayerData").list().length);
		server.command(alice, "event join");
		assertEquals(message("NoEvent"), last(alice));
	}

	@Test
	void tabCompletionListsAllowedWords()
	{
		// The trailing space makes an empty last word, which matches every allowed word.
		assertEquals(List.of("join", "leave", "help"), server.tabComplete(alice, "event "));
		alice.addPermission("event.kick");
		assertEquals(List.of("join", "leave", "help", "kick"), server.tabComplete(alice, "event "));
		// Matching ignores case: "JO" still gives join.
		assertEquals(List.of("join"), server.tabComplete(alice, "event JO"));
		// The three player words come first, then the admin words; eight in all.
		assertEquals(List.of("spawn", "inventory", "kick", "open", "close"), server.tabComplete(admin, "event ").subList(3, 8));
		assertEquals(8, server.tabComplete(admin, "event ").size());
	}

	@Test
	void disableSendsJoinedPlayersBack()
	{
		openEvent();
		server.command(alice, "event join");
		// Disabling gives joined players back their state. The AfterEach then runs kick and stop a
		// second time.
		server.stop();
		assertEquals(ALICE_HOME, alice.toString());
		assertEquals(0, new File("plugins/Event/PlayerData").list().length);
	}

	@Test
	void adminWordsNeedTheirNodeOrWildcard()
	{
		for(String word : List.of("spawn", "inventory", "open", "close", "kick"))
		{
			server.command(alice, "event " + word);
			assertEquals(message("Permission"), alice.getMessages().get(0));
			alice.getMessages().clear();
		}
		// Player.hasPermission matches exact nodes only, so this test expects the plug-in to
		// accept the event.* wildcard itself.
		alice.addPermission("event.*");
		server.command(alice, "event spawn");
		assertEquals(message("Spawn"), last(alice));
		server.command(alice, "event open");
		assertEquals(message("Open"), last(alice));
	}
}
