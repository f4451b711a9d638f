/*
 * Sends each joining player the configured welcome text when WelcomeMessage.Enabled is true, with
 * %player replaced by their name and %n by a line break.
 */
package me.sam.ChatExtra.events;

import me.sam.ChatExtra.main.Main;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.scheduler.BukkitScheduler;

//welcome message when the player joins the server.
public class PlayerWelcomeMessage implements Listener {

    Main plugin;

    public PlayerWelcomeMessage(Main instance) {
        plugin = instance;
    }

    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent e) {
        final Player p = e.getPlayer();

        final String welcomemessage = plugin.config.getString("WelcomeMessage.Text").
                replace("%player", p.getName()).
                replace("%n", "\n");


        if (plugin.config.getBoolean("WelcomeMessage.Enabled")) {
            BukkitScheduler scheduler = Bukkit.getScheduler();
            // Runs on the main thread one tick later, after this join event has finished; & codes
            // are converted only at send time, so "&6Hi %player" for Steve arrives as gold "Hi
            // Steve".
            scheduler.scheduleSyncDelayedTask(plugin, new Runnable() {
                @Override
                public void run() {
                    p.sendMessage(ChatColor.translateAlternateColorCodes('&', welcomemessage));
                }
            }, 1L);

        }
    }
}
