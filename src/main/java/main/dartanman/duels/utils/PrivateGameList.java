/*
 * Holds a named pairing of two players. All three values are set once in the constructor and are
 * only read back afterwards.
 */
package main.dartanman.duels.utils;

import org.bukkit.entity.Player;

public class PrivateGameList {

	private Player p1;
	private Player p2;
	private String name;
	public PrivateGameList(String name, Player p1, Player p2){
		this.p1 = p1;
		this.p2 = p2;
		this.name = name;
	}

	public Player getPlayerOne(){
		return p1;
	}

	public Player getPlayerTwo(){
		return p2;
	}

	public String getName(){
		return name;
	}
}
