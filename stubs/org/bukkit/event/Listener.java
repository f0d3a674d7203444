// Stand-in for the mark of a class whose @EventHandler methods the server calls.
package org.bukkit.event;

public interface Listener {
}
