// Stand-in for the enchantments that kits use, looked up by name.
package org.bukkit.enchantments;

public enum Enchantment {
	DAMAGE_ALL;

	public String getName() {
		return name();
	}

	/** Null when no enchantment has that name. */
	public static Enchantment getByName(String name) {
		for (Enchantment enchantment : values()) {
			if (enchantment.name().equals(name)) {
				return enchantment;
			}
		}
		return null;
	}
}
