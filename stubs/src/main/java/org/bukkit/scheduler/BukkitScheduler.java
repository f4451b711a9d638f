// Stand-in for the Bukkit API (not served here): the members this plug-in calls.
package org.bukkit.scheduler;

import org.bukkit.plugin.Plugin;

public interface BukkitScheduler {

    /** Runs the task once, delay ticks from now. */
    int scheduleSyncDelayedTask(Plugin plugin, Runnable task, long delay);

    /** Runs the task delay ticks from now, then every period ticks. */
    int scheduleSyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period);
}
