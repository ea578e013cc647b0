// Stand-in for the Bukkit API: marks a class whose @EventHandler methods the server calls.
package org.bukkit.event;

public interface Listener
{
}
