/*
 * Manages the plugin's BlackList of filtered words. With no arguments it lists them, and with "add
 * <word>" or "remove <word>" it edits the list, refusing duplicates on add and unknown words on
 * remove. Every branch requires ce.ChatFilter, and each call adds or removes only one word.
 */
package me.sam.ChatExtra.commands;

import me.sam.ChatExtra.main.Main;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class ChatFilter implements CommandExecutor {

	Main plugin;
	
	public ChatFilter(Main instance) {
		this.plugin = instance;
	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if(cmd.getName().equalsIgnoreCase("chatfilter")){
			if(sender.hasPermission("ce.ChatFilter")){
				if(args.length == 0){

					// An empty list gets its own message instead of an empty line.
					if(plugin.BlackList.size() != 0){
						String listBuilder = "";
						// Words are joined with ", ", so a list of a, b, c prints as "a, b, c"
						// with no separator after the last word.
						for(int x = 0; x < plugin.BlackList.size(); x++){
							// index of the last word, which gets no trailing separator
							int y = plugin.BlackList.size() - 1;
							if(!(x == y)){
								listBuilder = listBuilder + plugin.BlackList.get(x) + ", ";
							}else{
								listBuilder = listBuilder + plugin.BlackList.get(x);
							}
						}
						sender.sendMessage(ChatColor.GOLD + "Those words are in the ChatFilter: " + ChatColor.RED + listBuilder);
					}else{
						sender.sendMessage(ChatColor.RED +"There are no words in the ChatFilter!");
					}
					
				}else if(args.length == 2){
					if(args[0].equalsIgnoreCase("add")){
						if(!plugin.BlackList.contains(args[1])){
							plugin.BlackList.add(args[1]);
							sender.sendMessage(ChatColor.GOLD + "Added " + ChatColor.RED + args[1] + ChatColor.GOLD + " to the ChatFilter");
						}else{
							sender.sendMessage(ChatColor.RED + args[1] + " is already in the ChatFilter!");
						}
					}else if(args[0].equalsIgnoreCase("remove")){
						if(plugin.BlackList.contains(args[1])){
							plugin.BlackList.remove(args[1]);
							sender.sendMessage(ChatColor.GOLD + "Removed " + ChatColor.RED + args[1] + ChatColor.GOLD + " from the ChatFilter");
						}else{
							sender.sendMessage(ChatColor.RED + args[1] +" is not in the ChatFilter!");
						}
					}else return false;
				}else return false;
			}else{
				sender.sendMessage(plugin.np);
			}
		}
		return true;
	}

}
