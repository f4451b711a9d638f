// Stand-in for the Bukkit API (not served here): the members this plug-in calls.
package org.bukkit;

import java.util.Collection;

import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public interface Server {

    PluginManager getPluginManager();

    BukkitScheduler getScheduler();

    Collection<? extends Player> getOnlinePlayers();

    Player getPlayer(String name);

    /** Sends the message to the players holding the permission and to the console. */
    int broadcast(String message, String permission);

    int broadcastMessage(String message);
}
