/*
 * Lets a player with ce.AdminHelp send a help request to every online player holding
 * ce.AdminHelpMessage, or tells the requester that nobody is there to receive it. getOnlineAdmins
 * scans the online players each time it is called, so the recipients match the permissions held at
 * that moment.
 */
package me.sam.ChatExtra.commands;

import java.util.ArrayList;

import me.sam.ChatExtra.main.Main;
import me.sam.ChatExtra.util.Prefix;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class AdminHelp implements CommandExecutor{
	
	Main plugin;
	
	public AdminHelp(Main instance) {
		this.plugin = instance;
	}
	Prefix prefix = new Prefix(plugin);
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		// Arguments are joined with a space after each word, so "need help" becomes "need help "
		// with a trailing space.
		String message ="";
		for(String word : args){
			message = message + word +" ";
		}
		if(sender instanceof Player){
			Player p = (Player) sender;
			if(cmd.getName().equalsIgnoreCase("adminhelp")){
				if(p.hasPermission("ce.AdminHelp")){
					if(args.length != 0){
						// A requester who holds ce.AdminHelpMessage counts as an admin and also
						// receives their own message.
						if(getOnlineAdmins().size() != 0){
							for(Player staff : getOnlineAdmins()){
								staff.sendMessage(prefix.adminMessage + ChatColor.GOLD + ChatColor.WHITE +  p.getName() + ": " + ChatColor.GOLD + message);
							}
						}else{
							p.sendMessage(ChatColor.RED + "No admins online try again later!");
						}
						
					}else return false;
				}else{
					p.sendMessage(plugin.np);
				}
			}
		}else{
			sender.sendMessage(ChatColor.RED+ "Only a player can use this command!");
		}
		return true;
	}
	
	public ArrayList<Player> getOnlineAdmins(){
		ArrayList<Player> staff = new ArrayList<Player>();
		for(Player p : Bukkit.getOnlinePlayers()){
			if(p.hasPermission("ce.AdminHelpMessage")){
				staff.add(p);
			}
		}
		return staff;
	}
	
	

}
