/*
 * Handles /chat with exactly one subcommand. enable and disable flip Chat.Enabled in the config
 * and save it at once, each under its own permission, while clear pushes old lines off players'
 * screens and posts the configured Chat.ClearMessage. Any other argument count or word returns
 * false, so Bukkit shows the usage.
 */
package me.sam.ChatExtra.commands;

import me.sam.ChatExtra.main.Main;
import me.sam.ChatExtra.util.Prefix;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class Chat implements CommandExecutor {

	Main plugin;
	public Chat(Main instance) {
		this.plugin = instance;
	}
	Prefix prefix = new Prefix(plugin);
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if(cmd.getName().equalsIgnoreCase("chat")){
			// The argument count is checked before any permission, so a wrong count shows the
			// usage even to senders without permission.
			if(args.length != 1) return false;
				if(args[0].equalsIgnoreCase("enable")){
					if(sender.hasPermission("ce.Chat.Enable")){
						if(plugin.config.getBoolean("Chat.Enabled") == false){
							plugin.config.set("Chat.Enabled", true);
							plugin.saveConfig();
							Bukkit.broadcastMessage(prefix.Broadcast + ChatColor.GREEN+ " The chat is now enabled evreybody may talk in the chat now!");
				
						}else{
							sender.sendMessage(ChatColor.RED + "Chat is alreay enabled!");
						}
					}else{
						sender.sendMessage(plugin.np);
					}
				}else if(args[0].equalsIgnoreCase("disable")){
					if(sender.hasPermission("ce.Chat.Disable")){
						if(plugin.config.getBoolean("Chat.Enabled") == true){
							plugin.config.set("Chat.Enabled", false);
							plugin.saveConfig();
							Bukkit.broadcastMessage(prefix.Broadcast + ChatColor.DARK_RED+ " The chat is disabled only players with permission may talk now!");
				
						}else{
							sender.sendMessage(ChatColor.RED + "Chat is already disabled!");
						}
					}else{
						sender.sendMessage(plugin.np);
					}
				}else if(args[0].equalsIgnoreCase("clear")){
					if(sender.hasPermission("ce.Chat.Clear")){
						// The loop runs for x = 0 through 110, sending 111 blank lines.
						for(int x = 0; x <= 110; x++){
							Bukkit.broadcastMessage(" ");
						}
						// %player in the configured text becomes the name of the sender who
						// cleared the chat, and then & color codes are translated.
						Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&',plugin.config.getString("Chat.ClearMessage").replace("%player", sender.getName())));
					}else{
						sender.sendMessage(plugin.np);
					}
				
				}else return false;
			
		}
		return true;
	}

}
