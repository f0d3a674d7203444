/*
 * Stores a player's main inventory in the plugin config as a named kit and later rebuilds those
 * items into a player's inventory. createKit writes each non-empty slot under
 * Kits.<name>.Items.<slot> with Type, Amount and optional Name, Lore and Enchants keys. giveKit
 * reads the same keys back into slots of the same number, so both methods must agree on that
 * layout.
 */
package main.dartanman.duels.utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import main.dartanman.duels.Main;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.inventory.meta.ItemMeta;

public class KitManager2 {

	public Main plugin;
	
	public KitManager2(Main pl) {
		plugin = pl;
	}
	
	/**
	 * Saves inventory slots 0 to 35 under Kits.<lowercased name>. An existing kit is never
	 * overwritten; then false is returned.
	 */
	public boolean createKit(Player p, String kitName) {
		FileConfiguration config = plugin.getConfig();
		PlayerInventory inv = p.getInventory();
		if (config.getConfigurationSection("Kits." + kitName.toLowerCase()) != null) {
			p.sendMessage(ChatColor.RED + kitName.toLowerCase() + " already exists!");
			return false;
		}
		String path = "Kits." + kitName.toLowerCase() + ".";
		// The section is created even when no slot gets written, so a kit made from an empty
		// inventory still counts as existing for both methods.
		config.createSection("Kits." + kitName.toLowerCase());
		for (int i = 0; i < 36; i++) {
			ItemStack is = inv.getItem(i);
			if (is == null || is.getType() == Material.AIR)
				continue;
			// For kit "PvP" and slot 3 this gives Kits.pvp.Items.3, under which Type, Amount and
			// the optional keys are stored.
			String slotPath = path + "Items." + i;
			config.set(slotPath + ".Type", is.getType().toString());
			config.set(slotPath + ".Amount", is.getAmount());
			if (is.hasItemMeta()) {
				if (is.getItemMeta().hasDisplayName()) {
					config.set(slotPath + ".Name", is.getItemMeta().getDisplayName());
				}
				if (is.getItemMeta().hasLore()) {
					config.set(slotPath + ".Lore", is.getItemMeta().getLore());
				}
				if (is.getItemMeta().hasEnchants()) {
					Map<Enchantment, Integer> enchants = is.getEnchantments();
					List<String> enchantList = new ArrayList<String>();
					for (Enchantment e : is.getEnchantments().keySet()) {
						int level = enchants.get(e);
						// Each enchantment is stored as name and level joined by a colon, so X at
						// level 2 becomes "X:2"; giveKit splits on that colon.
						enchantList.add(e.getName()+":"+level);
					}
					config.set(slotPath + ".Enchants", enchantList);		
				}
			}
		}
		// Writes the config to disk so the kit survives a restart.
		plugin.saveConfig();
		return true;
	}
	
	/**
	 * Kit names are lowercased for lookup, so they match regardless of case. The inventory is
	 * cleared before the stored slots are refilled. A kit made from an empty inventory has no
	 * Items section and leaves the inventory empty.
	 */
	public void giveKit(Player player, String kitName) {
		FileConfiguration config = plugin.getConfig();
		if (config.getConfigurationSection("Kits." + kitName.toLowerCase()) == null) {
			player.sendMessage(kitName + " does not exist!");
			return;
		}
		player.getInventory().clear();
		String path = "Kits." + kitName.toLowerCase() + ".";
		ConfigurationSection section = config.getConfigurationSection(path + "Items");
		if (section == null)
			return;
		// Keys are the slot numbers written by createKit, stored as strings.
		for(String key : section.getKeys(false)) {
			int slot = Integer.parseInt(key);
			if (slot < 0 || slot > 36)
				return;
			String slotPath = path + "Items." + slot + ".";
			String type = config.getString(slotPath + "Type");
			String name = config.getString(slotPath + "Name");
			// A missing Lore or Enchants entry comes back as an empty list, and a missing Amount
			// comes back as 0.
			List<String> lore = config.getStringList(slotPath + "Lore");
			List<String> enchants = config.getStringList(slotPath + "Enchants");
			int amount = config.getInt(slotPath + "Amount");
			ItemStack is = new ItemStack(Material.matchMaterial(type), amount);
			ItemMeta im = is.getItemMeta();
			// An item whose type has no meta is not placed at all.
			if (im == null)
				continue;
			if (name != null)
				im.setDisplayName(ChatColor.translateAlternateColorCodes('&', name));
			if (lore != null) {
				List<String> coloredLore = new ArrayList<String>();
				for (String line : lore)
					coloredLore.add(ChatColor.translateAlternateColorCodes('&', line));
				im.setLore(coloredLore);
			}
			if (enchants != null)
				for (String enchant : enchants) {
					String[] indiEnchants = enchant.split(":");
					// Passing true lets the stored level exceed the enchantment's usual maximum.
					im.addEnchant(Enchantment.getByName(indiEnchants[0]), Integer.parseInt(indiEnchants[1]), true);
				}
			is.setItemMeta(im);
			player.getInventory().setItem(slot, is);
		}
		// Sends the rebuilt inventory to the client.
		player.updateInventory();
	}
}
