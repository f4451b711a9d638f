/*
 * With no arguments, any sender sees the configured welcome text personalised with their name.
 * set, enable and disable change WelcomeMessage.Text or WelcomeMessage.Enabled, save the config at
 * once, and need ce.WelcomeMessage.
 */
package me.sam.ChatExtra.commands;

import me.sam.ChatExtra.main.Main;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class WelcomeMessage implements CommandExecutor {

	Main plugin;
	
	public WelcomeMessage(Main instance) {
		this.plugin = instance;
	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		// The %n replacement here applies only to the sender's name; the markers in the stored
		// text become line breaks when the message is sent below.
		String welcomemessage = plugin.config.getString("WelcomeMessage.Text").replace("%player", sender.getName().replace("%n" ,"\n"));
		if(cmd.getName().equalsIgnoreCase("welcomemessage")){
			if(args.length == 0){
				// For the template "&aHi %player%nEnjoy" and a sender named Bob, the sender sees a
				// green "Hi Bob" with "Enjoy" on the next line.
				sender.sendMessage(ChatColor.translateAlternateColorCodes('&', welcomemessage.replaceAll("%n", "\n")));
			}else if(sender.hasPermission("ce.WelcomeMessage")){
				if(args[0].equalsIgnoreCase("set")){
					String welcomemessageBuilder = "";
					// Words after set are joined with trailing spaces, and "set" alone stores an
					// empty text.
					for(int x = 1; x < args.length; x++){
						welcomemessageBuilder = welcomemessageBuilder + args[x] + " ";
					}
					
					plugin.config.set("WelcomeMessage.Text", welcomemessageBuilder);
					plugin.saveConfig();
					// The confirmation re-reads the saved text and renders it for the sender the
					// same way the viewing branch does.
					sender.sendMessage(ChatColor.GOLD + "Welcomemessage set to: " + ChatColor.translateAlternateColorCodes('&',plugin.config.getString("WelcomeMessage.Text").replace("%player", sender.getName())).replaceAll("%n", "\n"));
				}else if(args[0].equalsIgnoreCase("disable")){
					if(plugin.config.getBoolean("WelcomeMessage.Enabled")){
						plugin.config.set("WelcomeMessage.Enabled", false);
						plugin.saveConfig();
						sender.sendMessage(ChatColor.GOLD + "welcomemessage turned off!");
					}else{
						sender.sendMessage(ChatColor.RED + "welcomemessage already disabled");
					}
				}else if(args[0].equalsIgnoreCase("enable")){
					if(!plugin.config.getBoolean("WelcomeMessage.Enabled")){
						plugin.config.set("WelcomeMessage.Enabled", true);
						plugin.saveConfig();
						sender.sendMessage(ChatColor.GOLD + "welcomemessage turned on!");
					}else{
						sender.sendMessage(ChatColor.RED + "welcomemessage alreay enabled");
					}
				}else return false;
			}else{
				sender.sendMessage(plugin.np);
			}
		}
		return true;
	}

}
