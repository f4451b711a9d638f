/*
 * Diverts chat from holders of ce.AdminChat into a staff-only channel while AdminChat.Enabled is
 * true; players without the permission, and all chat while the setting is false, pass through
 * untouched.
 */
package me.sam.ChatExtra.events;

import me.sam.ChatExtra.main.Main;
import me.sam.ChatExtra.util.Prefix;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

public class AdminChatEvent implements Listener {

    Main plugin;

    public AdminChatEvent(Main instance) {
        plugin = instance;
    }

    Prefix prefix = new Prefix(plugin);

    @EventHandler
    public void onAdminChat(AsyncPlayerChatEvent e) {
        Player p = e.getPlayer();
        String message = e.getMessage();

        if (!plugin.config.getBoolean("AdminChat.Enabled")) {
            return;
        }

        if (!p.hasPermission("ce.AdminChat")) {
            return;
        }

        // A leading # opts out to public chat; only that first # is removed.
        if (message.startsWith("#")) {
            e.setMessage(message.substring(1));
        } else {
            // Delivered only to holders of ce.AdminChat, e.g. Alex saying "hi" reaches staff as
            // the admin prefix, red Alex, then white "hi"; the event is then cancelled so the text
            // never reaches public chat.
            Bukkit.broadcast(prefix.AdminChat + ChatColor.DARK_RED + p.getName() +
                    ": " + ChatColor.WHITE + message, "ce.AdminChat");
            e.setCancelled(true);
        }

    }
}
