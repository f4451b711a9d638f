package me.sam.ChatExtra.events;

import me.sam.ChatExtra.main.Main;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

//this class blocks the chat of muted players
public class MuteEvent implements Listener {

    Main plugin;

    public MuteEvent(Main instance) {
        plugin = instance;
    }

    @EventHandler
    public void onPlayerChat(AsyncPlayerChatEvent e) {
        Player p = e.getPlayer();

        // Muted players are stored by UUID, see the Mute command.
        if (plugin.Muted.contains(p.getUniqueId().toString())) {
            e.setCancelled(true);
            p.sendMessage(ChatColor.DARK_RED + "You are muted, you may not talk in the chat!");
        }
    }
}
