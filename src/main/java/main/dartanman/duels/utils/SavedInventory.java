package main.dartanman.duels.utils;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class SavedInventory {

	private Player player;
	private ItemStack[] contents;
	private ItemStack[] armor;

	/**
	 * Copies the 36 slots and the armor as they are now; later changes to the inventory don't
	 * reach the copy.
	 */
	public SavedInventory(Player player, PlayerInventory inv) {
		this.player = player;
		this.contents = inv.getContents();
		this.armor = inv.getArmorContents();
	}

	public Player getPlayer() {
		return player;
	}

	public void apply(Player player) {
		// setContents replaces every slot, so items the player got after the save are lost, not
		// merged.
		player.getInventory().setContents(contents);
		player.getInventory().setArmorContents(armor);
	}
}
