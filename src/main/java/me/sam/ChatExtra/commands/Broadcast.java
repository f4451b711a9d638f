/*
 * Sends the joined arguments to the whole server behind the broadcast prefix for senders with
 * ce.Broadcast, translating & color codes only when Chat.ColorCodes.Enabled is true.
 */
package me.sam.ChatExtra.commands;

import me.sam.ChatExtra.main.Main;
import me.sam.ChatExtra.util.Prefix;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class Broadcast implements CommandExecutor {

	Main plugin;
	
	public Broadcast(Main instance) {
		this.plugin = instance;
	}
	Prefix prefix = new Prefix(plugin);
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if(cmd.getName().equalsIgnoreCase("broadcast")){
			if(sender.hasPermission("ce.Broadcast")){
				if(args.length == 0) return false;
				// Each word gets a trailing space, so "&cServer restart" becomes "&cServer restart
				// " and, with color codes on, shows in red.
				String m = "";
				for(String word : args){
					m = m + word +" ";
				}
					if(plugin.config.getBoolean("Chat.ColorCodes.Enabled") == true){
						Bukkit.broadcastMessage(prefix.Broadcast + " " +ChatColor.translateAlternateColorCodes('&', m));
					}else{
						Bukkit.broadcastMessage(prefix.Broadcast + " " +m);
					}
							
			}else{
				sender.sendMessage(plugin.np);
			}
		}
		return true;
	}

}
