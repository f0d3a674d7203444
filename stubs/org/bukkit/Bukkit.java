// Stand-in for the Bukkit API's static entry point: finds players and worlds on the running stand-in server.
package org.bukkit;

import org.bukkit.entity.Player;

public final class Bukkit {

	static Server server;

	/** An online player, whatever the case of the name; null when none. */
	public static Player getPlayer(String name) {
		// Exact name only; Bukkit also matches a prefix.
		return server.players.get(name.toLowerCase());
	}

	public static World getWorld(String name) {
		return server.world.getName().equals(name) ? server.world : null;
	}

	/** Sends the message to each online player who has the permission. */
	public static int broadcast(String message, String permission) {
		int count = 0;
		for (Player player : server.players.values()) {
			if (player.hasPermission(permission)) {
				player.sendMessage(message);
				count++;
			}
		}
		return count;
	}
}
