// Stand-in for the game server: one world, the players online, the plugin that plugin.yml names, and a console that reads typed lines.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Server {

	public final File folder;
	public final World world = new World("world");
	public final Location spawn = new Location(world, 0, 64, 0);
	public final Map<String, Player> players = new LinkedHashMap<>();
	public final CommandSender console = message -> System.out.println("[console] " + message);
	private final PluginManager pluginManager = new PluginManager();
	public JavaPlugin plugin;

	public Server(File folder) {
		this.folder = folder;
		Bukkit.server = this;
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	/** Loads the plugin that plugin.yml names, as a server does: makes its main class and enables it. */
	public JavaPlugin load() throws Exception {
		YamlConfiguration description = new YamlConfiguration();
		description.load(new InputStreamReader(getClass().getResourceAsStream("/plugin.yml"), StandardCharsets.UTF_8));
		plugin = (JavaPlugin) Class.forName(description.getString("main")).getDeclaredConstructor().newInstance();
		plugin.init(this, description);
		plugin.onEnable();
		return plugin;
	}

	/** The player comes online at the spawn, with full health, in SURVIVAL, with an empty inventory. */
	public Player join(String name) {
		Player player = new Player(name, spawn);
		players.put(name.toLowerCase(), player);
		return player;
	}

	/** Runs a typed line such as "/duel join"; when the executor answers false the sender gets the usage. */
	public void command(CommandSender sender, String line) {
		String[] words = line.trim().substring(1).split(" +");
		Command command = plugin.getCommand(words[0]);
		if (command == null) {
			sender.sendMessage("Unknown command.");
		} else if (!command.executor.onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length))) {
			sender.sendMessage(command.usage.replace("<command>", words[0]));
		}
	}

	public void kill(Player player) {
		// Unlike a real death, the inventory stays and nothing drops; only the plugin's restores
		// change it.
		player.setHealth(0);
		pluginManager.callEvent(new PlayerDeathEvent(player));
	}

	/** The respawn location starts at the spawn; listeners may move it. */
	public void respawn(Player player) {
		PlayerRespawnEvent event = new PlayerRespawnEvent(player, spawn);
		pluginManager.callEvent(event);
		player.teleport(event.getRespawnLocation());
		player.setHealth(player.getMaxHealth());
	}

	public void quit(Player player) {
		pluginManager.callEvent(new PlayerQuitEvent(player));
		players.remove(player.getName().toLowerCase());
	}

	/** Reads console lines until "stop" or the end of input; the first argument is the server folder. */
	public static void main(String[] args) throws Exception {
		Server server = new Server(new File(args.length > 0 ? args[0] : "target/server"));
		server.load();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
			try {
				server.console(line.trim());
			} catch (RuntimeException e) {
				System.out.println("[console] " + e);
			}
		}
		server.plugin.onDisable();
	}

	private void console(String line) {
		String[] w = line.split(" +");
		Player player = w.length > 1 ? players.get(w[1].toLowerCase()) : null;
		String lines = "[console] Lines: join NAME, op NAME, tp NAME X Y Z, give NAME MATERIAL [AMOUNT], NAME /duel ..., /duel ..., kill NAME, respawn NAME, quit NAME, look NAME, stop";
		if (line.startsWith("/")) {
			command(console, line);
		} else if (w.length > 1 && w[1].startsWith("/")) {
			command(players.get(w[0].toLowerCase()), line.substring(w[0].length()));
		} else if (w[0].equals("join")) {
			join(w[1]);
		} else if (player == null) {
			System.out.println(lines);
		} else switch (w[0]) {
			case "op" -> player.setOp(true);
			case "tp" -> player.teleport(new Location(world, Double.parseDouble(w[2]), Double.parseDouble(w[3]), Double.parseDouble(w[4])));
			case "give" -> player.getInventory().setItem(Arrays.asList(player.getInventory().getContents()).indexOf(null), new ItemStack(Material.matchMaterial(w[2]), w.length > 3 ? Integer.parseInt(w[3]) : 1));
			case "kill" -> kill(player);
			case "respawn" -> respawn(player);
			case "quit" -> quit(player);
			case "look" -> {
				System.out.println("[look] " + player.getName() + " at " + player.getLocation() + ", " + player.getGameMode() + ", health " + player.getHealth());
				for (int i = 0; i < 36; i++) {
					if (player.getInventory().getItem(i) != null) {
						System.out.println("[look] slot " + i + ": " + player.getInventory().getItem(i));
					}
				}
			}
			default -> System.out.println(lines);
		}
	}
}
