/*
 * Keeps an in-memory list of named two-player entries; createList appends to it and removeList
 * prunes it by name.
 */
package main.dartanman.duels.utils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.bukkit.entity.Player;

public class PrivateGameListManager {

	private List<PrivateGameList> listOfLists = new ArrayList<>();

	public void createList(String name, Player p1, Player p2){
		PrivateGameList pgl = new PrivateGameList(name, p1, p2);
		getLists().add(pgl);
	}

	public List<PrivateGameList> getLists(){
		return listOfLists;
	}

	/**
	 * Every entry whose name matches, ignoring case, is removed, since createList does not prevent
	 * duplicate names.
	 */
	public void removeList(String name){
		Iterator<PrivateGameList> it = getLists().iterator();
		while (it.hasNext()){
			PrivateGameList pgl = it.next();
			if (pgl.getName().equalsIgnoreCase(name)){
				it.remove();
			}
		}
	}


}
