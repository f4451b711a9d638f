/*
 * Anyone can list the rules with no arguments, numbered from 1 in list order; adding or removing a
 * rule needs ce.Rules and at least one word after the subcommand.
 */
package me.sam.ChatExtra.commands;

import me.sam.ChatExtra.main.Main;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class Rules implements CommandExecutor{

	Main plugin;
	
	public Rules(Main instance) {
		this.plugin = instance;
	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if(cmd.getName().equalsIgnoreCase("rules")){
			if(args.length == 0){
				if(plugin.Rules.size() != 0){
					sender.sendMessage(ChatColor.RED + "Rules: ");
					int x = 1;
					for(String rule : plugin.Rules){
						sender.sendMessage(ChatColor.RED + "" + x + ". " + ChatColor.GOLD + rule);
						x++;
					}
				}else{
					sender.sendMessage(ChatColor.RED + "There are no rules at the moment");
				}
			}else{
				// A lone argument such as "add" returns false, so the usage is shown before the
				// permission check.
				if(args.length <=1) return false;
				if(sender.hasPermission("ce.Rules")){
					if(args[0].equalsIgnoreCase("add")){
						// Words are joined with a trailing space, so "add No spam" stores "No spam
						// "; remove builds the text the same way, which is why typing the same
						// words matches.
						String rule = "";
						for(int x = 1; x < args.length; x++){
							rule= rule + args[x] + " ";
						}
						if(!plugin.Rules.contains(rule)){
							plugin.Rules.add(rule);
							sender.sendMessage(ChatColor.GOLD + "Added rule: " + ChatColor.RED + rule);
						}else{
							sender.sendMessage(ChatColor.RED + "This is already a rule!");
						}
					}else if(args[0].equalsIgnoreCase("remove")){
						String rule = "";
						for(int x = 1; x < args.length; x++){
							rule= rule + args[x] + " ";
						}
						// The match is on the whole rule text, not on its number in the listing.
						if(plugin.Rules.contains(rule)){
							plugin.Rules.remove(rule);
							sender.sendMessage(ChatColor.GOLD + "Removed rule: " + ChatColor.RED + rule);
						}else{
							sender.sendMessage(ChatColor.RED + "Could not find rule!");
						}
					}else return false;
				}else{
						sender.sendMessage(plugin.np);
				}
			}
		}
		return true;
	}

}
