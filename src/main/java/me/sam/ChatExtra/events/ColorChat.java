package me.sam.ChatExtra.events;

import me.sam.ChatExtra.main.Main;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

//this class is when you say something in game, it changes the color codes Ex. &a, &c, &l
public class ColorChat implements Listener {

    Main plugin;

    public ColorChat(Main instance) {
        plugin = instance;
    }

    @EventHandler
    public void onPlayerChat(AsyncPlayerChatEvent e) {

        String message = e.getMessage();
        Player p = e.getPlayer();

        // Both the permission and Chat.ColorCodes.Enabled are needed. Then &a, &c or &l become
        // section-sign colour codes.
        if (p.hasPermission("ce.ColorChat") && plugin.config.getBoolean("Chat.ColorCodes.Enabled")) {
            e.setMessage(ChatColor.translateAlternateColorCodes('&', message));

        }
    }
}
