// Stand-in for the Bukkit API (not served here): the members this plug-in calls.
package org.bukkit.plugin;

import org.bukkit.event.Listener;

public interface PluginManager {

    /** Each method of the listener marked @EventHandler gets the events of its parameter's type. */
    void registerEvents(Listener listener, Plugin plugin);
}
