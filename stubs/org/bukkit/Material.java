// Stand-in for the item types that the plugin and its default kit use.
package org.bukkit;

public enum Material {
	AIR, IRON_SWORD, DIAMOND_SWORD, BOW, ARROW, COOKED_BEEF;

	/** The type with that name, whatever its case, spaces read as underscores; null when none. */
	public static Material matchMaterial(String name) {
		try {
			return valueOf(name.toUpperCase().replace(' ', '_'));
		} catch (IllegalArgumentException e) {
			return null;
		}
	}
}
