// Stand-in for a stack of items: type, amount and meta.
package org.bukkit.inventory;

import java.util.Map;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {

	private final Material type;
	private final int amount;
	private ItemMeta meta;

	public ItemStack(Material type) {
		this(type, 1);
	}

	public ItemStack(Material type, int amount) {
		this.type = type;
		this.amount = amount;
	}

	public Material getType() {
		return type;
	}

	public int getAmount() {
		return amount;
	}

	public boolean hasItemMeta() {
		return meta != null;
	}

	/** A copy, which reaches the stack only through setItemMeta; null for AIR. */
	public ItemMeta getItemMeta() {
		return type == Material.AIR ? null : meta == null ? new ItemMeta() : meta.clone();
	}

	public boolean setItemMeta(ItemMeta meta) {
		// Keeps the given object, unlike Bukkit, which stores a copy.
		this.meta = meta;
		return true;
	}

	public Map<Enchantment, Integer> getEnchantments() {
		return meta == null ? Map.of() : meta.getEnchants();
	}

	@Override
	public String toString() {
		return type + " x" + amount + (meta == null ? "" : meta);
	}
}
