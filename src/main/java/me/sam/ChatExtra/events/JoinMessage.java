package me.sam.ChatExtra.events;

import me.sam.ChatExtra.main.Main;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

//this class removes the join message when it is disabled in the config
public class JoinMessage implements Listener {

    Main plugin;

    public JoinMessage(Main instance) {
        plugin = instance;
    }

    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent e) {

        // A null join message suppresses it entirely. When the key is true, the server's own
        // message is kept.
        if (!plugin.config.getBoolean("PlayerJoinMessage")) {
            e.setJoinMessage(null);
        }
    }
}
