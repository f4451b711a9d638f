// Stand-in for the Bukkit API (not served here): the members this plug-in calls.
package org.bukkit.event;

public interface Listener {
}
