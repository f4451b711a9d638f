/*
 * Toggles a player's mute for senders with ce.Mute by adding or removing the target's UUID string
 * in the plugin's Muted collection, then tells every ce.Mute holder and the target. loadYaml sets
 * the mute.yml file reference if none exists, and saveYaml writes the plugin's mute data to it,
 * printing the stack trace and a console line if saving fails.
 */
package me.sam.ChatExtra.commands;

import java.io.File;
import java.io.IOException;

import me.sam.ChatExtra.main.Main;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Mute implements CommandExecutor {

	Main plugin;
	public Mute(Main instance) {
		this.plugin = instance;
	}
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if(cmd.getName().equalsIgnoreCase("mute")){
			if(sender.hasPermission("ce.Mute")){
				if(args.length != 1) return false;
					// getPlayer looks up online players by name, so an offline name yields null
					// and an error message.
					Player t = Bukkit.getServer().getPlayer(args[0]);
					if(t != null){
						// Entries are keyed by UUID rather than by name, and the same command both
						// mutes and unmutes.
						if(plugin.Muted.contains(t.getUniqueId().toString())){
							plugin.Muted.remove(t.getUniqueId().toString());
							Bukkit.broadcast(ChatColor.RED + t.getName() + " was unmuted by " + ChatColor.GOLD + sender.getName(), "ce.Mute");
							t.sendMessage(ChatColor.GREEN + "You are unmuted, you may talk in the chat now!");
						}else{
							plugin.Muted.add(t.getUniqueId().toString());

							Bukkit.broadcast(ChatColor.RED + t.getName() + " was muted by " + ChatColor.GOLD + sender.getName(), "ce.Mute");
							t.sendMessage(ChatColor.DARK_RED + "You are muted, you may not talk in the chat annymore!");

						}
						
					}else{
						sender.sendMessage(ChatColor.RED + "Could not find Player " + args[0]);
					}
				
			}else{
				sender.sendMessage(plugin.np);
			}
		}	
		return true;
	}
	public void loadYaml(){
	    if(plugin.muteFile == null){
	        plugin.muteFile = new File(plugin.getDataFolder(), "mute.yml");
	    }
	}
	
	public void saveYaml(){
	    try{
	        plugin.mute.save(plugin.muteFile);
	    }catch(IOException e){
	        e.printStackTrace();
	        System.out.println("[ChatExtra] Unable to load mute.yml");
	    }
	}

}
