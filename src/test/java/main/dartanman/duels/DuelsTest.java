/*
 * Drives the Duels plugin end to end on the test Server: players type commands, die, respawn and
 * quit, and the tests check the replies, places, game modes, health and inventories that follow.
 * The start method wipes the static maps of DuelsCmd and builds a new server. The restart method
 * builds another server on the same folder, so a second start must read back the config.yml and
 * Arenas.yml that the first one wrote. The said method drains a player's messages, so each check
 * sees only what came after the last drain.
 */
package main.dartanman.duels;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import main.dartanman.duels.commands.DuelsCmd;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Each test starts the plugin on the stand-in server in its own folder; players type /duel and
 * die, respawn or quit through the server.
 */
class DuelsTest {

	/**
	 * The arena helper stands Admin at 10.5 64 -3.2, and createArena keeps only block coordinates:
	 * floor(10.5) is 10 and floor(-3.2) is -4, which gives "10.0 64.0 -4.0".
	 */
	static final String BLUE_SPAWN = "world 10.0 64.0 -4.0";
	static final String RED_SPAWN = "world 20.0 65.0 5.0";

	/**
	 * JUnit gives each test an empty folder; the restart method reuses it, so the files written
	 * earlier in the same test survive.
	 */
	@TempDir
	File folder;
	Server server;

	@BeforeEach
	void start() throws Exception {
		// These maps are static, so without the clears the players, kits and spawns of an earlier
		// test would leak into this one.
		DuelsCmd.locMap.clear();
		DuelsCmd.kitMap.clear();
		DuelsCmd.spawnOne.clear();
		DuelsCmd.spawnTwo.clear();
		restart();
	}

	void restart() throws Exception {
		// Creating the Server points Bukkit at it, so the plugin's static Bukkit calls reach this
		// instance; load then enables a fresh plugin that reads the files in folder.
		server = new Server(folder);
		server.load();
	}

	/** What the player was sent since the last call. */
	String said(Player player) {
		// Messages are joined with newlines, so endsWith checks see the last message sent.
		String text = String.join("\n", player.messages);
		player.messages.clear();
		return text;
	}

	String run(Player player, String line) {
		server.command(player, line);
		return said(player);
	}

	/**
	 * Putting each player at x 70 x makes the place they typed from easy to recognise later:
	 * Respawn sends the loser back to the location in DuelsCmd.locMap, for example "world 1.0 70.0
	 * 1.0" for Blue.
	 */
	Player join(String name, double x) {
		Player player = server.join(name);
		player.teleport(new Location(server.world, x, 70, x));
		return player;
	}

	/** The op Admin sets SpawnPoint 1 at 10.5 64 -3.2 and SpawnPoint 2 at 20 65 5, then creates the arena. */
	String arena(String name) {
		// Server keys players by lower-case name, so other tests fetch this player as "admin".
		Player admin = server.join("Admin");
		admin.setOp(true);
		admin.teleport(new Location(server.world, 10.5, 64, -3.2));
		server.command(admin, "/duel setspawn1");
		admin.teleport(new Location(server.world, 20, 65, 5));
		server.command(admin, "/duel setspawn2");
		// The run method drains everything Admin got, so the setspawn replies are in the returned
		// text too; callers check with contains.
		return run(admin, "/duel createarena " + name);
	}

	void duel(Player blue, Player red) {
		// The first player to join is expected at the blue spawn.
		server.command(blue, "/duel join");
		server.command(red, "/duel join");
	}

	@Test
	void firstStartWritesTheFilesAndRestartLoadsTheArenas() throws Exception {
		File data = new File(folder, "plugins/Duels");
		assertTrue(Files.readString(new File(data, "config.yml").toPath()).contains("IRON_SWORD"));
		assertTrue(new File(data, "Arenas.yml").exists());
		arena("A");
		// The restart drops the in-memory arenas, so the duel below starts only if loadArenas
		// rebuilt A from ArenaList and its spawns from Arenas.yml.
		restart();
		// A second start must keep the default kit and must not empty the config.
		assertTrue(Files.readString(new File(data, "config.yml").toPath()).contains("IRON_SWORD"));
		Player blue = join("Blue", 1), red = join("Red", 2);
		duel(blue, red);
		assertEquals(BLUE_SPAWN, blue.getLocation().toString());
		assertEquals(RED_SPAWN, red.getLocation().toString());
	}

	@Test
	void helpAndAdminMenus() {
		Player player = server.join("P"), admin = server.join("Op");
		admin.setOp(true);
		assertTrue(run(player, "/duel").contains("Try /duels help"));
		assertTrue(run(player, "/duels help").contains("/duel challenge <player>"));
		assertEquals(run(player, "/duel help"), run(player, "/duel ?"));
		assertTrue(run(player, "/duel nothing").contains("Try /duels help"));
		assertTrue(run(player, "/duel admin").contains("You don't have permission for that!"));
		assertTrue(run(admin, "/duel admin").contains("/duel createkit <kitname>"));
	}

	@Test
	void kitsListsAndKitEquips() {
		Player player = server.join("P");
		// The endsWith check means that default is the last, and here the only, kit listed.
		assertTrue(run(player, "/duel kits").endsWith("Kits:\ndefault"));
		assertTrue(run(player, "/duel kit default").contains("Successfully equipped \"default\""));
		assertTrue(run(player, "/duel kit nope").contains("nope is not a kit!"));
	}

	@Test
	void createKitKeepsNameLoreAndEnchantsThroughTheConfigToTheDuel() throws Exception {
		arena("A");
		Player admin = server.players.get("admin");
		// Admin's inventory is still empty, so this kit holds no items.
		server.command(admin, "/duel createkit Empty");
		ItemStack sword = new ItemStack(Material.DIAMOND_SWORD);
		ItemMeta meta = sword.getItemMeta();
		// The & colour code is expected back with the section sign once the kit has gone through
		// the config.
		meta.setDisplayName("&6Blade");
		meta.setLore(List.of("Sharp"));
		meta.addEnchant(Enchantment.DAMAGE_ALL, 7, true);
		sword.setItemMeta(meta);
		// Slot 4 rather than 0 checks that the kit keeps slot numbers and not just the order of
		// the items.
		admin.getInventory().setItem(4, sword);
		assertTrue(run(admin, "/duel createkit Fancy").contains("Kit \"Fancy\" Created!"));
		// Kit names clash whatever their case, so "fancy" is refused after "Fancy" exists.
		assertTrue(run(admin, "/duel createkit fancy").endsWith("fancy already exists!"));
		// After the restart the kit must be read back from config.yml, where slot keys come back
		// as strings.
		restart();
		Player blue = join("Blue", 1), red = join("Red", 2);
		server.command(blue, "/duel kit fancy");
		server.command(red, "/duel kit empty");
		duel(blue, red);
		assertEquals("DIAMOND_SWORD x1 name \u00a76Blade lore [Sharp] enchants {DAMAGE_ALL=7}", blue.getInventory().getItem(4).toString());
		// Without a chosen kit, a duel gives an IRON_SWORD in slot 0, so an empty slot 0 shows
		// that the chosen Empty kit was used instead.
		assertNull(red.getInventory().getItem(0));
	}

	@Test
	void arenaSetupAndItsErrors() throws Exception {
		Player player = server.join("P");
		assertTrue(run(player, "/duel createarena A").contains("You don't have permission for that!"));
		Player admin = server.join("Admin");
		admin.setOp(true);
		assertTrue(run(admin, "/duel createarena A").contains("You must set both SpawnPoints first!"));
		assertTrue(run(admin, "/duel createarena").contains("Try /duels createarena <arena>"));
		assertTrue(arena("A").contains("Arena \"A\" Created!"));
		assertTrue(Files.readString(new File(folder, "plugins/Duels/Arenas.yml").toPath()).contains("- A"));
		assertTrue(arena("A").contains("An arena named A already exists!"));
	}

	@Test
	void joinStartsTheDuelWhenTheSecondPlayerJoins() {
		arena("A");
		Player blue = join("Blue", 1), red = join("Red", 2), late = join("Late", 3);
		// Joining twice must not fill both places, so the duel starts only when Red joins.
		assertTrue(run(blue, "/duel join").contains("You will join the next available game!"));
		assertTrue(run(blue, "/duel join").contains("You will join the next available game!"));
		server.command(red, "/duel join");
		assertTrue(said(blue).contains("Your duel is starting!"));
		assertTrue(said(red).contains("Your duel is starting!"));
		assertEquals(GameMode.ADVENTURE, blue.getGameMode());
		assertEquals(GameMode.ADVENTURE, red.getGameMode());
		assertEquals(BLUE_SPAWN, blue.getLocation().toString());
		assertEquals(RED_SPAWN, red.getLocation().toString());
		// No kit was chosen, so the default kit is expected.
		assertEquals("IRON_SWORD x1", blue.getInventory().getItem(0).toString());
		// The only arena is playing, so a third player is refused.
		assertTrue(run(late, "/duel join").contains("There are no available games right now! Try again later!"));
	}

	@Test
	void challengeAndAccept() {
		arena("A");
		Player alex = join("Alex", 1), sam = join("Sam", 2), c = join("C", 3), d = join("D", 4);
		assertTrue(run(alex, "/duel challenge Nobody").contains("Nobody is not online!"));
		// The name is matched in any case, and the reply uses the player's real name.
		assertTrue(run(alex, "/duel challenge sam").contains("Request sent to Sam"));
		assertTrue(said(sam).contains("Alex has requested to Duel you."));
		server.command(sam, "/duel accept");
		assertTrue(said(alex).contains("Your duel is starting!"));
		// The accepting player takes the blue spawn and the challenger the red one.
		assertEquals(BLUE_SPAWN, sam.getLocation().toString());
		assertEquals(RED_SPAWN, alex.getLocation().toString());
		// Arena A is still busy, so both players of a second pair are told there is no game.
		server.command(c, "/duel challenge D");
		server.command(d, "/duel accept");
		assertTrue(said(c).contains("There are no available games right now!"));
		assertTrue(said(d).contains("There are no available games right now!"));
	}

	@Test
	void deathEndsTheDuelAndTheLoserRespawnsRestored() {
		arena("A");
		Player blue = join("Blue", 1), red = join("Red", 2);
		blue.getInventory().setItem(3, new ItemStack(Material.COOKED_BEEF, 5));
		red.getInventory().setItem(0, new ItemStack(Material.BOW));
		duel(blue, red);
		server.kill(blue);
		assertTrue(said(blue).contains("You lost the Duel!"));
		assertTrue(said(red).contains("You won the Duel!"));
		// The winner gets back its place, SURVIVAL, full health and its own items; an empty slot 1
		// shows that the kit items are gone.
		assertEquals("world 2.0 70.0 2.0 SURVIVAL 20.0 BOW x1", red.getLocation() + " " + red.getGameMode() + " " + red.getHealth() + " " + red.getInventory().getItem(0));
		assertNull(red.getInventory().getItem(1));
		server.respawn(blue);
		// The loser's restore happens only on respawn, at the place it joined from, with its saved
		// items in their old slots.
		assertEquals("world 1.0 70.0 1.0 SURVIVAL COOKED_BEEF x5", blue.getLocation() + " " + blue.getGameMode() + " " + blue.getInventory().getItem(3));
		assertNull(blue.getInventory().getItem(0));

		// After blue lost the arena is empty again, so accept finds it; red's death ends that duel too.
		server.command(red, "/duel challenge Blue");
		server.command(blue, "/duel accept");
		assertTrue(said(blue).contains("Your duel is starting!"));
		server.kill(red);
		assertTrue(said(blue).contains("You won the Duel!"));
		// The winner dies again before the loser respawns.
		server.kill(blue);
		server.respawn(blue);
		// Red, the loser, still gets its saved inventory and its place from the challenge; after
		// that the arena's list is cleared, so a new duel can start.
		server.respawn(red);
		assertEquals("world 2.0 70.0 2.0 SURVIVAL BOW x1", red.getLocation() + " " + red.getGameMode() + " " + red.getInventory().getItem(0));
		duel(blue, red);
		assertTrue(said(red).contains("Your duel is starting!"));
	}

	@Test
	void quitEndsTheDuelAndTheNextDuelRestoresItsOwnPlayers() {
		arena("A");
		Player stays = join("Stays", 1), leaves = join("Leaves", 2), loser = join("Loser", 5);
		duel(loser, stays);
		// Loser never respawns, so its saved inventory stays in the arena; the later duels must
		// still restore their own players.
		server.kill(loser);
		server.quit(loser);
		said(stays);
		stays.getInventory().setItem(0, new ItemStack(Material.BOW));
		duel(stays, leaves);
		// Quitting in the middle of a duel ends it, with the other player as the winner.
		server.quit(leaves);
		assertTrue(said(stays).contains("You won the Duel!"));
		assertEquals("world 1.0 70.0 1.0 SURVIVAL BOW x1", stays.getLocation() + " " + stays.getGameMode() + " " + stays.getInventory().getItem(0));
		Player blue = join("Blue", 3), red = join("Red", 4);
		red.getInventory().setItem(0, new ItemStack(Material.ARROW, 9));
		duel(blue, red);
		server.kill(blue);
		assertEquals("ARROW x9", red.getInventory().getItem(0).toString());
	}

	@Test
	void consoleSenderAndThreeArguments() {
		List<String> console = new ArrayList<>();
		// A lambda sender collects the console's replies; "/duel help" is the usage line that
		// Server sends when the executor returns false.
		server.command(console::add, "/duel");
		assertEquals(List.of("You must be a Player to use this command!", "/duel help"), console);
		Player player = server.join("P"), admin = server.join("Op");
		admin.setOp(true);
		// Three arguments give an error reply, and Bukkit.broadcast sends a notice to every op.
		assertTrue(run(player, "/duel a b c").contains("An error has occurred! Online Admins have been contacted."));
		assertTrue(said(admin).contains("Broadcast To Admins"));
	}
}
