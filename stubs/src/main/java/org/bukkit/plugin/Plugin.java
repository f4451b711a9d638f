// Stand-in for the Bukkit API (not served here): the members this plug-in and the stand-in server call.
package org.bukkit.plugin;

public interface Plugin {

    void onEnable();

    void onDisable();
}
