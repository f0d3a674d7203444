/*
 * Handles the /duel command for players. It prints help menus, puts a player into the first arena
 * not in play, and lets a player challenge another by name for the challenged player to accept. It
 * also lets a player pick a kit by name and, for holders of duels.admin, records two spawn points
 * and turns them into a saved arena. Static maps keyed by player name carry state between calls:
 * where a player stood before joining, pending spawn points and the chosen kit. Admins must run
 * setspawn1 and setspawn2 before createarena <name>, and a challenge must exist before accept can
 * match it.
 */
package main.dartanman.duels.commands;

import java.util.HashMap;
import java.util.List;

import main.dartanman.duels.Main;
import main.dartanman.duels.arena.Arena;
import main.dartanman.duels.utils.PrivateGameList;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Dispatch is by argument count first, then by the first argument compared without case.
 */
public class DuelsCmd implements CommandExecutor {
	
	//Plugin instance so we can use/call Main methods
	public Main plugin;

	//Constructor
	public DuelsCmd(Main pl) {
		plugin = pl;
	}
	
	//Hashmap to store the location of the player from /duel join and /duel accept
	public static HashMap<String, Location> locMap = new HashMap<String, Location>();
	/**
	 * Spawn point one per admin name, filled by setspawn1 and consumed by createarena as the blue
	 * spawn.
	 */
	public static HashMap<String, Location> spawnOne = new HashMap<String, Location>();
	/**
	 * Spawn point two per admin name, consumed by createarena as the red spawn.
	 */
	public static HashMap<String, Location> spawnTwo = new HashMap<String, Location>();
	/**
	 * Player name to chosen kit name; only names found under the Kits config section at selection
	 * time are stored.
	 */
	public static HashMap<String, String> kitMap = new HashMap<String,String>();

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		// Non-players fall through to the else branch, which returns false so Bukkit shows the
		// command's usage text.
		if(sender instanceof Player) {
			Player player = (Player)sender;
			if(args.length == 0) {
				player.sendMessage(ChatColor.RED+"Try /duels help");
				return true;
			}
			// Any single argument not matched below ends at the "Try /duels help" message.
			if(args.length == 1) {
				if(args[0].equalsIgnoreCase("help") || args[0].equalsIgnoreCase("?")) {
					player.sendMessage("["+ChatColor.BLUE+"Duels Help Menu"+ChatColor.RESET+"]");
					player.sendMessage(ChatColor.GOLD+"/duel help "+ChatColor.RESET+"- "+ChatColor.GREEN+"Shows this help menu");
					player.sendMessage(ChatColor.GOLD+"/duel kits "+ChatColor.RESET+"- "+ChatColor.GREEN+"View all Duel Kits");
					player.sendMessage(ChatColor.GOLD+"/duel kit <kitname> "+ChatColor.RESET+"- "+ChatColor.GREEN+"Equip <kitname> for your duels");
					player.sendMessage(ChatColor.GOLD+"/duel join "+ChatColor.RESET+"- "+ChatColor.GREEN+"Join a random duel");
					player.sendMessage(ChatColor.GOLD+"/duel challenge <player> "+ChatColor.RESET+"- "+ChatColor.GREEN+"Challenge a player to a duel");
					player.sendMessage(ChatColor.GOLD+"/duel accept "+ChatColor.RESET+"- "+ChatColor.GREEN+"Accept a challenge");
					player.sendMessage(ChatColor.GOLD+"/duel admin "+ChatColor.RESET+"- "+ChatColor.GREEN+"Shows the Admin help menu");
					return true;
				} 
				
				else if(args[0].equalsIgnoreCase("join")) {
					// Takes the first arena not in play, whatever its player count; a player already
					// waiting there is not added again. Whether the game starts is left to checkToStart.
					boolean b = false;
					// Arenas are checked in the order getArenas returns them, and the break stops
					// after the first free one, so a player is placed in at most one arena per
					// call.
					for(Arena arena : plugin.am.getArenas()) {
						if(!arena.isArenaPlaying()) {
							// Keyed by name, so joining again replaces the location saved by an
							// earlier join or accept.
							locMap.put(player.getName(), player.getLocation());
							b = true;
							if(!arena.getPlayers().contains(player.getName()))
								arena.addPlayer(player);
							arena.checkToStart();
							break;
						} else continue;
					}
					if(!b) {
						player.sendMessage("["+ChatColor.BLUE+"Duels"+ChatColor.RESET+"] "+ChatColor.RED+"There are no available games right now! Try again later!");
					} else {
						player.sendMessage("["+ChatColor.BLUE+"Duels"+ChatColor.RESET+"] "+"You will join the next available game!");
					}
					return true;
				}
					
				else if(args[0].equalsIgnoreCase("admin")) {
					if(!player.hasPermission("duels.admin")){
						player.sendMessage(ChatColor.RED+"You don't have permission for that!");
						return true;
					}
					player.sendMessage(ChatColor.GOLD+"/duel setspawn1 "+ChatColor.RESET+"- "+ChatColor.GREEN+"Save your current location as SpawnPoint 1 for the next arena you make.");
					player.sendMessage(ChatColor.GOLD+"/duel setspawn2 "+ChatColor.RESET+"- "+ChatColor.GREEN+"Save your current location as SpawnPoint 2 for the next arena you make.");
					player.sendMessage(ChatColor.GOLD+"/duel createarena <arena> "+ChatColor.RESET+"- "+ChatColor.GREEN+"Create an Arena with the 2 SpawnPoints you just set.");
					player.sendMessage(ChatColor.GOLD+"/duel createkit <kitname> "+ChatColor.RESET+"- "+ChatColor.GREEN+"Create a kit with your current inventory.");
					return true;
				}
				
				else if(args[0].equalsIgnoreCase("setspawn1")) {
					if(!player.hasPermission("duels.admin")){
						player.sendMessage(ChatColor.RED+"You don't have permission for that!");
						return true;
					}
					// Stored per admin, so two admins can set up separate arenas at the same time;
					// repeating the command replaces the earlier point.
					spawnOne.put(player.getName(), player.getLocation());
					player.sendMessage("["+ChatColor.BLUE+"Duels"+ChatColor.RESET+"] SpawnPoint 1 Set!");
					return true;
				}
				
				else if(args[0].equalsIgnoreCase("setspawn2")) {
					if(!player.hasPermission("duels.admin")){
						player.sendMessage(ChatColor.RED+"You don't have permission for that!");
						return true;
					}
					spawnTwo.put(player.getName(), player.getLocation());
					player.sendMessage("["+ChatColor.BLUE+"Duels"+ChatColor.RESET+"] SpawnPoint 2 Set!");
					return true;
				}
				
				else if(args[0].equalsIgnoreCase("accept")) {
					// Looks for a pending challenge whose second player has this player's name,
					// compared without case. The return inside ends the command after the first
					// match, and with no match nothing is sent.
					for(PrivateGameList list : plugin.pglm.getLists()) {
						final Player p1 = list.getPlayerOne();
						if(list.getPlayerTwo().getName().equalsIgnoreCase(player.getName())) {
							boolean b = false;
							for(Arena arena : plugin.am.getArenas()) {
								// Unlike join, accept takes only an arena with nobody in it, so
								// both duellists fit together.
								if(arena.getCurrentPlayerCount() == 0) {
									locMap.put(player.getName(), player.getLocation());
									locMap.put(list.getPlayerOne().getName(), list.getPlayerOne().getLocation());
									b = true;
									arena.addPlayer(player);
									arena.addPlayer(list.getPlayerOne());
									arena.checkToStart();
									// The key is the challenger's name followed by the accepter's,
									// the same concatenation the challenge branch uses, e.g.
									// "Alex" and "Sam" give "AlexSam". It is removed only when an
									// arena was found, so after a failed accept the challenge
									// stays open for a later try.
									plugin.pglm.removeList(list.getPlayerOne().getName()+player.getName());
									break;
								}
							}
							if(!b) {
								player.sendMessage("["+ChatColor.BLUE+"Duels"+ChatColor.RESET+"] "+ChatColor.RED+"There are no available games right now! Try again later!");
								p1.sendMessage("["+ChatColor.BLUE+"Duels"+ChatColor.RESET+"] "+ChatColor.RED+"There are no available games right now! Try again later!");
							}
							return true;
						}
					}
					return true;
				}
				
				else if(args[0].equalsIgnoreCase("createarena")) {
					if(!player.hasPermission("duels.admin")) {
						player.sendMessage(ChatColor.RED+"You don't have permission for that!");
						player.sendMessage(ChatColor.RED+"Try /duels help");
						return true;
					}
					player.sendMessage(ChatColor.RED+"Try /duels createarena <arena>");
					return true;
				}
				
				else if(args[0].equalsIgnoreCase("kits")) {
					player.sendMessage("["+ChatColor.BLUE+"Duels"+ChatColor.RESET+"] "+"Kits: ");
					sender.sendMessage("Kits:");
					// getKeys(false) returns only the direct children of Kits, that is the kit
					// names, not the items nested inside each kit.
					for(String kitName : plugin.getConfig().getConfigurationSection("Kits").getKeys(false)) {
						sender.sendMessage(kitName);
					}
					return true;
				}
				player.sendMessage(ChatColor.RED+"Try /duels help");
				return true;				
			}	
			
			if(args.length == 2) {
				//can be a player or filler name for "/duel createarena"
				if(args[0].equalsIgnoreCase("challenge")) {
					// getPlayer looks only at online players and returns null when none matches.
					final Player target = Bukkit.getPlayer(args[1]);
					if(target == null) {
						player.sendMessage(ChatColor.RED+args[1]+" is not online!");
						return true;
					}
					// The list key is the challenger's name joined to the target's name, which
					// accept rebuilds to remove it.
					plugin.pglm.createList(player.getName()+target.getName(), player, target);
					player.sendMessage("["+ChatColor.BLUE+"Duels"+ChatColor.RESET+"] "+"Request sent to "+target.getName());
					target.sendMessage("["+ChatColor.BLUE+"Duels"+ChatColor.RESET+"] "+player.getName()+" has requested to Duel you. Type \"/duel accept\" to accept.");
					return true;
				}
				
				else if(args[0].equalsIgnoreCase("kit")) {
					// Exact, case-sensitive match against the kit names in the config.
					if(plugin.getConfig().getConfigurationSection("Kits").getKeys(false).contains(args[1])){
						kitMap.put(player.getName(), args[1]);
						player.sendMessage("["+ChatColor.BLUE+"Duels"+ChatColor.RESET+"] "+"Successfully equipped "+"\""+args[1]+"\"");
						return true;
					} else {
						player.sendMessage("["+ChatColor.BLUE+"Duels"+ChatColor.RESET+"] "+args[1]+" "+"is not a kit!");
						return true;
					}
				}
				
				// Every two-argument subcommand after this point needs duels.admin; a player
				// without it also gets this message for unknown subcommands.
				if(!player.hasPermission("duels.admin")) {
					player.sendMessage(ChatColor.RED+"You don't have permission for that!");
					player.sendMessage(ChatColor.RED+"Try /duels help");
					return true;
				}
				
				else if(args[0].equalsIgnoreCase("createarena")) {
					// Both points must have been set by the same admin, because the maps are keyed
					// by the sender's name.
					if(spawnOne.containsKey(player.getName()) && spawnTwo.containsKey(player.getName())) {
						String name = args[1];
						// Duplicate names are found with an exact, case-sensitive list lookup.
						List<String> list = plugin.getArenasFile().getStringList("ArenaList");
						if(list.contains(name)) {
							player.sendMessage("["+ChatColor.BLUE+"Duels"+ChatColor.RESET+"] "+ChatColor.RED+"An arena named "+name+" already exists!");
							return true;
						}
						list.add(name);
						plugin.getArenasFile().set("ArenaList", list);
						// Both the player limit and the minimum needed to start are fixed at 2.
						plugin.getArenasFile().set("Arenas."+name+".maxPlayers", 2);
						plugin.getArenasFile().set("Arenas."+name+".minPlayers", 2);
						// Only spawn one's world is stored, and both spawns are later rebuilt in
						// that world.
						plugin.getArenasFile().set("Arenas."+name+".World", spawnOne.get(player.getName()).getWorld().getName());
						// Whole block coordinates are saved, so X 10.7 becomes 10 and X -0.5
						// becomes -1; yaw and pitch are not kept.
						plugin.getArenasFile().set("Arenas."+name+".blueSpawn.X", spawnOne.get(player.getName()).getBlockX());
						plugin.getArenasFile().set("Arenas."+name+".blueSpawn.Y", spawnOne.get(player.getName()).getBlockY());
						plugin.getArenasFile().set("Arenas."+name+".blueSpawn.Z", spawnOne.get(player.getName()).getBlockZ());
						plugin.getArenasFile().set("Arenas."+name+".redSpawn.X", spawnTwo.get(player.getName()).getBlockX());
						plugin.getArenasFile().set("Arenas."+name+".redSpawn.Y", spawnTwo.get(player.getName()).getBlockY());
						plugin.getArenasFile().set("Arenas."+name+".redSpawn.Z", spawnTwo.get(player.getName()).getBlockZ());
						// Saved before the values are read back, so the file on disk already holds
						// the new arena.
						plugin.saveArenasFile();
						// The spawns are rebuilt from the stored integers rather than from the
						// saved Locations, so the live arena has the same block positions as the
						// file.
						int bX = plugin.getArenasFile().getInt("Arenas."+name+".blueSpawn.X");
						int bY = plugin.getArenasFile().getInt("Arenas."+name+".blueSpawn.Y");
						int bZ = plugin.getArenasFile().getInt("Arenas."+name+".blueSpawn.Z");
						int rX = plugin.getArenasFile().getInt("Arenas."+name+".redSpawn.X");
						int rY = plugin.getArenasFile().getInt("Arenas."+name+".redSpawn.Y");
						int rZ = plugin.getArenasFile().getInt("Arenas."+name+".redSpawn.Z");
						Location blueSpawn = new Location(Bukkit.getWorld(plugin.getArenasFile().getString("Arenas."+name+".World")), bX, bY, bZ);
						Location redSpawn = new Location(Bukkit.getWorld(plugin.getArenasFile().getString("Arenas."+name+".World")), rX, rY, rZ);
						// Registers the arena with the arena manager at once, so join and accept
						// can use it without a reload.
						plugin.am.createArena(name, 2, 2, blueSpawn, redSpawn, Bukkit.getWorld(plugin.getArenasFile().getString("Arenas."+name+".World")));
						player.sendMessage("["+ChatColor.BLUE+"Duels"+ChatColor.RESET+"] "+"Arena "+"\""+name+"\" Created!");
						// The pending points are cleared only on success; after a duplicate-name
						// refusal they stay set and another name can be tried.
						spawnOne.remove(player.getName());
						spawnTwo.remove(player.getName());
						return true;
					}
					player.sendMessage(ChatColor.RED+"You must set both SpawnPoints first!");
					return true;
				}
				
				else if(args[0].equalsIgnoreCase("createKit")) {
					// createKit reports success as a boolean; on false this branch sends no
					// message of its own.
					if(plugin.km.createKit(player, args[1]))
						player.sendMessage("["+ChatColor.BLUE+"Duels"+ChatColor.RESET+"] "+"Kit \""+args[1]+"\" Created!");
					return true;
				}
				
				player.sendMessage(ChatColor.RED+"Try /duels help");
				return true;
			}
		}
		else {
			sender.sendMessage("You must be a Player to use this command!");
			return false;
		}
		
		// Reached only with three or more arguments, since every shorter input returns earlier;
		// the broadcast goes only to holders of duels.admin.
		sender.sendMessage(ChatColor.RED+"An error has occurred! Online Admins have been contacted.");
		Bukkit.broadcast(ChatColor.RED+"[DUELS] Broadcast To Admins: Error: Went Through DuelsCmd! Contact Quillfeather!", "duels.admin");
		return false;
	}

}
