/*
 * Blocks chat while Chat.Enabled is false, letting only holders of ce.ChatWhileClosed talk; a
 * blocked sender gets a red notice and the message is cancelled.
 */
package me.sam.ChatExtra.events;

import me.sam.ChatExtra.main.Main;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

public class ChatWhileClosed implements Listener {

    Main plugin;

    public ChatWhileClosed(Main instance) {
        plugin = instance;
    }

    @EventHandler
    public void onPlayerChat(AsyncPlayerChatEvent e) {
        Player p = e.getPlayer();

        // With chat open the permission is never checked.
        if (!plugin.config.getBoolean("Chat.Enabled") && !p.hasPermission("ce.ChatWhileClosed")) {
            e.setCancelled(true);
            p.sendMessage(ChatColor.RED + "The chat is disabled only players with permission may talk!");
        }
    }
}
