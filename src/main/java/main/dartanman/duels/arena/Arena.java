/*
 * Holds one duel arena's live state and runs a two-player duel in it. Joining players are kept by
 * name in currentPlayers, and checkToStart begins the duel once exactly two are present, treating
 * the first as blue and the second as red. start saves both inventories, switches both players to
 * adventure mode, teleports them to spawns read from the shared arena file and hands out kits. end
 * then gives the winner full health, its saved inventory, its DuelsCmd.locMap location and
 * survival mode. Spawn coordinates live under Arenas.<name>.blueSpawn and .redSpawn, so the arena
 * name ties this object to its file entries.
 */
package main.dartanman.duels.arena;

import java.util.ArrayList;
import java.util.List;

import main.dartanman.duels.Main;
import main.dartanman.duels.commands.DuelsCmd;
import main.dartanman.duels.utils.SavedInventory;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class Arena {

	public Main plugin;
	private String name;
	private int maxPlayers;
	private int minPlayers;
	/**
	 * Tracked apart from currentPlayers: addPlayer and removePlayer move it by one, and end sets
	 * it to 0 without emptying the list.
	 */
	private int currentPlayerCount;
	private boolean isPlaying;
	private World world;
	/**
	 * Order matters here: index 0 becomes the blue player and index 1 the red one.
	 */
	private List<String> currentPlayers = new ArrayList<String>();
	private List<SavedInventory> savedInvs = new ArrayList<SavedInventory>();
	private Player bluePlayer;
	private Player redPlayer;

	public Arena(String name, int maxPlayers, int minPlayers, World world, Main pl) {
		this.name = name;
		this.maxPlayers = maxPlayers;
		this.minPlayers = minPlayers;
		this.world = world;
		this.plugin = pl;
	}

	public void checkToStart() {
		// Only an exact count of two starts a duel; with one or three players this method does
		// nothing.
		if(this.getPlayers().size() == 2) {
			Player bluePlayer = Bukkit.getPlayer(this.getPlayers().get(0));
			Player redPlayer = Bukkit.getPlayer(this.getPlayers().get(1));

			Location blueSpawn = this.getBlueSpawn();
			Location redSpawn = this.getRedSpawn();

			this.start(bluePlayer, redPlayer, blueSpawn, redSpawn);
			for(String pname : getPlayers()) {
				Player p = Bukkit.getPlayer(pname);
				p.sendMessage("["+ChatColor.BLUE+"Duels" + ChatColor.RESET + "] Your duel is starting!");
			}
		}
	}

	public Player getBluePlayer() {
		return this.bluePlayer;
	}

	public Player getRedPlayer() {
		return this.redPlayer;
	}

	/**
	 * Blue's inventory is saved first and red's second, so end() can read index 0 as blue and
	 * index 1 as red; one left by a loser who quit before respawning is dropped first. Saving
	 * must come before setGameInv, which clears both inventories.
	 */
	public void start(Player bluePlayer, Player redPlayer, Location blueSpawn, Location redSpawn) {

		// The passed players and spawns are overwritten here from list indexes 0 and 1 and from
		// the arena file, so start always uses those whatever its arguments were.
		bluePlayer = Bukkit.getPlayer(this.getPlayers().get(0));
		this.bluePlayer = bluePlayer;

		redPlayer = Bukkit.getPlayer(this.getPlayers().get(1));
		this.redPlayer = redPlayer;

		blueSpawn = this.getBlueSpawn();
		redSpawn = this.getRedSpawn();

		SavedInventory bInv = new SavedInventory(bluePlayer, bluePlayer.getInventory());
		SavedInventory rInv = new SavedInventory(redPlayer, redPlayer.getInventory());

		savedInvs.clear();
		savedInvs.add(bInv);
		savedInvs.add(rInv);

		bluePlayer.setGameMode(GameMode.ADVENTURE);
		redPlayer.setGameMode(GameMode.ADVENTURE);

		bluePlayer.teleport(blueSpawn);
		redPlayer.teleport(redSpawn);

		this.setGameInv();
		this.setPlaying(true);

	}

	public List<SavedInventory> getSavedInvs() {
		return savedInvs;
	}

	public void end(Player bluePlayer, Player redPlayer, Player dead) {
		bluePlayer.getInventory().clear();
		redPlayer.getInventory().clear();

		// The loser is found by comparing names without regard to case. Any dead player whose name
		// is not blue's is treated as red losing.
		if(dead.getName().equalsIgnoreCase(bluePlayer.getName())) {
			bluePlayer.sendMessage("["+ChatColor.BLUE+"Duels" + ChatColor.RESET + "] You lost the Duel!");
			redPlayer.sendMessage("["+ChatColor.BLUE+"Duels" + ChatColor.RESET + "] You won the Duel!");

			// Only the winner is restored here, from its own slot: red is index 1 in savedInvs, as
			// start stored it.
			redPlayer.setHealth(redPlayer.getMaxHealth());
			this.savedInvs.get(1).apply(redPlayer);
			// Sends the winner back to the location kept in DuelsCmd.locMap under its name.
			redPlayer.teleport(DuelsCmd.locMap.get(redPlayer.getName()));
			redPlayer.setGameMode(GameMode.SURVIVAL);
		}
		else {
			redPlayer.sendMessage("["+ChatColor.BLUE+"Duels" + ChatColor.RESET + "] You lost the Duel!");
			bluePlayer.sendMessage("["+ChatColor.BLUE+"Duels" + ChatColor.RESET + "] You won the Duel!");

			bluePlayer.setHealth(bluePlayer.getMaxHealth());
			this.savedInvs.get(0).apply(bluePlayer);
			bluePlayer.teleport(DuelsCmd.locMap.get(bluePlayer.getName()));
			bluePlayer.setGameMode(GameMode.SURVIVAL);
		}
		this.setCurrentPlayerCount(0);

	}

	/**
	 * Empties each player's inventory and gives the kit chosen in DuelsCmd.kitMap. A player with
	 * no entry there gets the kit named default.
	 */
	public void setGameInv() {

		for(String n : this.getPlayers()) {
			Player player = Bukkit.getPlayer(n);
			player.getInventory().clear();

			if(DuelsCmd.kitMap.containsKey(player.getName())) {
				plugin.km.giveKit(player, DuelsCmd.kitMap.get(player.getName()));
			}
			else {
				plugin.km.giveKit(player, "default");
			}

		}

	}

	public void clearArmor(Player player) {
		// Each armour slot is set to an AIR stack, which empties it.
		ItemStack air = new ItemStack(Material.AIR);

		player.getInventory().setHelmet(air);
		player.getInventory().setChestplate(air);
		player.getInventory().setLeggings(air);
		player.getInventory().setBoots(air);

	}

	public List<String> getPlayers() {
		return this.currentPlayers;
	}

	public void addPlayer(Player player) {
		this.currentPlayers.add(player.getName());
		this.setCurrentPlayerCount(getCurrentPlayerCount() + 1);
	}

	public void removePlayer(Player player) {
		this.currentPlayers.remove(player.getName());
		this.setCurrentPlayerCount(getCurrentPlayerCount() - 1);
	}

	/**
	 * Writes only to the in-memory arena file, which reaches disk when the plugin's saveArenasFile
	 * runs. For an arena named a1 the keys are Arenas.a1.blueSpawn.X, .Y and .Z.
	 */
	public void setBlueSpawn(int x, int y, int z) {
		plugin.getArenasFile().set("Arenas." + this.getArenaName() + ".blueSpawn.X", x);
		plugin.getArenasFile().set("Arenas." + this.getArenaName() + ".blueSpawn.Y", y);
		plugin.getArenasFile().set("Arenas." + this.getArenaName() + ".blueSpawn.Z", z);
	}

	public World getWorld() {
		return world;
	}

	public void setRedSpawn(int x, int y, int z) {
		plugin.getArenasFile().set("Arenas." + this.getArenaName() + ".redSpawn.X", x);
		plugin.getArenasFile().set("Arenas." + this.getArenaName() + ".redSpawn.Y", y);
		plugin.getArenasFile().set("Arenas." + this.getArenaName() + ".redSpawn.Z", z);
	}

	/**
	 * Missing keys read as 0 through getInt, so an unset spawn yields block 0,0,0 in the arena's
	 * world.
	 */
	public Location getBlueSpawn() {
		int x = plugin.getArenasFile().getInt("Arenas." + this.getArenaName() + ".blueSpawn.X");
		int y = plugin.getArenasFile().getInt("Arenas." + this.getArenaName() + ".blueSpawn.Y");
		int z = plugin.getArenasFile().getInt("Arenas." + this.getArenaName() + ".blueSpawn.Z");

		return new Location(getWorld(), x, y, z);
	}

	public Location getRedSpawn() {
		int x = plugin.getArenasFile().getInt("Arenas." + this.getArenaName() + ".redSpawn.X");
		int y = plugin.getArenasFile().getInt("Arenas." + this.getArenaName() + ".redSpawn.Y");
		int z = plugin.getArenasFile().getInt("Arenas." + this.getArenaName() + ".redSpawn.Z");

		return new Location(getWorld(), x, y, z);
	}

	/**
	 * start is the only method in this class that calls this, and it passes true.
	 */
	public void setPlaying(boolean b) {
		this.isPlaying = b;
	}

	public boolean isArenaPlaying() {
		return isPlaying;
	}

	public void setArenaName(String name) {
		this.name = name;
	}

	public void setCurrentPlayerCount(int currentPlayerCount) {
		this.currentPlayerCount = currentPlayerCount;
	}

	public int getCurrentPlayerCount() {
		return currentPlayerCount;
	}

	public void setMaxPlayers(int maxPlayers) {
		this.maxPlayers = maxPlayers;
	}

	public void setMinPlayers(int minPlayers) {
		this.minPlayers = minPlayers;
	}

	public String getArenaName() {
		return this.name;
	}

	public int getMaxPlayers() {
		return this.maxPlayers;
	}

	public int getMinPlayers() {
		return this.minPlayers;
	}

}
