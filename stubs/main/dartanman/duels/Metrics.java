// Stand-in for the usage-statistics class that plugins copy in: its statistics service can't be reached here, so it sends nothing.
package main.dartanman.duels;

import org.bukkit.plugin.java.JavaPlugin;

public class Metrics {

	public Metrics(JavaPlugin plugin) {
	}
}
