package me.sam.ChatExtra.commands;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

/**
 * Shows the sender every '&' colour and format code, each written in its own colour or format.
 */
public class ColorCodes implements CommandExecutor {

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if(cmd.getName().equalsIgnoreCase("colorcodes")){
			String codes = "";
			for(ChatColor color : ChatColor.values()){
				codes = codes + color + "&" + color.getChar() + ChatColor.RESET + " ";
			}
			sender.sendMessage(ChatColor.GOLD + "Color codes: " + ChatColor.RESET + codes);
		}
		return true;
	}

}
