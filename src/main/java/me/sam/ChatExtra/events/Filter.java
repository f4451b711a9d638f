/*
 * Cancels any chat message containing a word from the plugin's shared BlackList and warns the
 * sender. When ChatFilter.AdminMessageWhenFiltered is true, it also shows the original message to
 * every online holder of ce.ChatFilter.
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

public class Filter implements Listener {

    Main plugin;

    public Filter(Main instance) {
        plugin = instance;
    }

    Prefix prefix = new Prefix(plugin);

    @EventHandler
    public void onPlayerChat(AsyncPlayerChatEvent e) {
        Player p = e.getPlayer();
        String Message = e.getMessage();

        for (String x : plugin.BlackList) {
            // Case-sensitive substring match, so an entry "bad" also catches "badge"; the loop
            // does not stop at a hit, so a message with two listed words warns the sender and
            // staff twice.
            if (Message.contains(x)) {
                e.setCancelled(true);
                p.sendMessage(ChatColor.RED + x + " is a filtered word do not use it!");

                if (plugin.config.getBoolean("ChatFilter.AdminMessageWhenFiltered")) {

                    for (Player staff : Bukkit.getOnlinePlayers()) {
                        if (staff.hasPermission("ce.ChatFilter")) {
                            staff.sendMessage(prefix.Filtered + ChatColor.BLUE + p.getName()
                                    + ": " + ChatColor.WHITE + Message);
                        }
                    }
                }
            }
        }
    }
}
