// Stand-in for the game modes that the plugin sets.
package org.bukkit;

public enum GameMode {
	SURVIVAL, ADVENTURE
}
