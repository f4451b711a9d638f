package me.sam.ChatExtra.events;

import me.sam.ChatExtra.main.Main;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;

//this class removes the quit message when it is disabled in the config
public class QuitMessage implements Listener {

    Main plugin;

    public QuitMessage(Main instance) {
        plugin = instance;
    }

    @EventHandler
    public void onPlayerLeave(PlayerQuitEvent e) {

        // A null quit message suppresses it entirely. When the key is true, the server's own
        // message is kept.
        if (!plugin.config.getBoolean("PlayerQuitMessage")) {
            e.setQuitMessage(null);
        }
    }
}
