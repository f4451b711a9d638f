/*
 * Toggles the AdminChat.Enabled flag in the plugin's config for senders holding ce.AdminChat, and
 * announces the new state only to players with that same permission; others get the plugin's
 * shared no-permission text.
 */
package me.sam.ChatExtra.commands;

import me.sam.ChatExtra.main.Main;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class AdminChat implements CommandExecutor{

	Main plugin;
	public AdminChat(Main instance) {
		this.plugin = instance;
	}
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if(cmd.getName().equalsIgnoreCase("adminchat")){
			// Any argument makes the handler return false, so Bukkit prints the command's usage.
			if(args.length != 0) return false;
			if(sender.hasPermission("ce.AdminChat")){
				// The flag flips: false or absent turns it on, and true turns it off.
				if(!plugin.config.getBoolean("AdminChat.Enabled")){
					
				plugin.config.set("AdminChat.Enabled", true);
				Bukkit.broadcast(ChatColor.GOLD + "AdminChat enabled by: " + ChatColor.RED + sender.getName() + ChatColor.GOLD + " type " + ChatColor.RED + "#" + ChatColor.GOLD + " before your message to chat in the global chat!", "ce.AdminChat");
			
				
				}else{
					plugin.config.set("AdminChat.Enabled", false);
					Bukkit.broadcast(ChatColor.GOLD + "AdminChat is disabled by: " + ChatColor.RED + sender.getName() + ChatColor.GOLD + " your messages are now in the global chat again!", "ce.AdminChat");
				}
			}else{
				sender.sendMessage(plugin.np);
			}
		}
		return true;
	}

}
