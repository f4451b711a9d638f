/*
 * Stores auto-broadcast entries in the plugin's AutoBroadcast YAML data, where each message text
 * is a key under AutoBroadcast.Messages that holds a tick delay and a prefix flag. The command
 * either adds an entry and saves the file, or lists the existing entries when run without
 * arguments. loadMessages reads the same entries and starts one repeating sync task per key, so
 * entries added by the command run only after it is called again, as the restart notice says.
 * loadYaml only sets the file reference that saveYaml writes to.
 */
package me.sam.ChatExtra.commands;

import java.io.File;
import java.io.IOException;

import me.sam.ChatExtra.main.Main;
import me.sam.ChatExtra.util.Prefix;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.scheduler.BukkitScheduler;

public class AutoBroadcast implements CommandExecutor {

	Main plugin;
	public AutoBroadcast(Main instance) {
		this.plugin = instance;
	}
	Prefix prefix = new Prefix(plugin);
	private final BukkitScheduler scheduler = Bukkit.getScheduler();
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String [] args) {
		if(cmd.getName().equalsIgnoreCase("autobroadcast")){
			if(sender.hasPermission("ce.AutoBroadcast")){
				
				if(args.length != 0){
					// At least three arguments are needed: the delay, a true/false prefix flag and
					// one or more message words; "1200 true Hello &aall" stores the key "Hello
					// &aall " with DelayInTicks 1200 and UsePrefix true.
					if(args.length > 2){
						// args[0] must parse as an int, or the usage is shown.
						int delay;
						try{
							delay = Integer.parseInt(args[0]);
						}catch(NumberFormatException e){
							return false;
						}
						boolean usePrefix;
						// Only the words true or false, in any case, are accepted; anything else
						// shows the usage.
						if(args[1].equalsIgnoreCase("true")){
							usePrefix = true;
						}else if(args[1].equalsIgnoreCase("false")){
							usePrefix = false;
						}else{
							return false;
						}
						String Message ="";
						
						for(int x = 2; x < args.length; x++ ){
							Message = Message + args[x] + " ";
						}
						
						// Adding the same text again overwrites the delay and flag of the existing
						// entry instead of creating a second one.
						plugin.AutoBroadcast.set("AutoBroadcast.Messages." + Message +".DelayInTicks" , delay);
						plugin.AutoBroadcast.set("AutoBroadcast.Messages." + Message + ".UsePrefix" , usePrefix);
						saveYaml();
						 
						if(usePrefix){
							sender.sendMessage(ChatColor.GOLD + "YourMessage: "+ prefix.AutoBroadcast + " " + ChatColor.RESET+ ChatColor.translateAlternateColorCodes('&', Message ) + ChatColor.GOLD + "is now broadcasted every " + ChatColor.RED+ delay + ChatColor.GOLD + " ticks");
							sender.sendMessage(ChatColor.RED + "Please restart the server to make it active!");
						}else{
							sender.sendMessage(ChatColor.GOLD + "YourMessage: " +  ChatColor.RESET +ChatColor.translateAlternateColorCodes('&', Message )+ ChatColor.GOLD + "is now broadcasted every " + ChatColor.RED+ delay + ChatColor.GOLD + " ticks");
							sender.sendMessage(ChatColor.RED + "Please restart the server to make it active!");
						}
						
					}else{
						return false;
					}
				}else{
					String path = "AutoBroadcast.Messages";
					 // getKeys(false) returns only the direct children, which are the message
					 // texts, not their DelayInTicks and UsePrefix leaves.
					 ConfigurationSection Messages = plugin.AutoBroadcast.getConfigurationSection(path);
					 if(Messages != null){
					 sender.sendMessage(ChatColor.GOLD + "Those messeges are auto broadcasted:");
					 for (String key : Messages.getKeys(false)){
						 if(plugin.AutoBroadcast.getBoolean(path + "." + key + ".UsePrefix")){
							 sender.sendMessage(prefix.AutoBroadcast + " " + ChatColor.translateAlternateColorCodes('&' , key));
						 }else{
							 sender.sendMessage(ChatColor.translateAlternateColorCodes('&' , key));
						 }
					 }
					 }else{
						 sender.sendMessage(ChatColor.RED + "There are no auto broadcasted messages!");
					 }
				}
				
			}else{
				sender.sendMessage(plugin.np);
			}
		}
		return true;
		
		
	}

	public void loadMessages(){
		 if(plugin.AutoBroadcast.get("AutoBroadcast.Messages") != null){
		 String path = "AutoBroadcast.Messages";
		 ConfigurationSection Messages = plugin.AutoBroadcast.getConfigurationSection(path);
		 // delay and usePrefix are read once here and captured by the task, so later edits to the
		 // file do not change tasks that are already running.
		 for (final String key : Messages.getKeys(false)){
			final int delay = plugin.AutoBroadcast.getInt(path + "." + key + ".DelayInTicks");
			final boolean usePrefix = plugin.AutoBroadcast.getBoolean(path + "." + key + ".UsePrefix");
			// The task starts with no initial delay and repeats every delay ticks; with delay 1200
			// the message goes out at once and then every 1200 ticks.
			scheduler.scheduleSyncRepeatingTask(plugin, new Runnable() {
				
				@Override
				public void run() {
					if(usePrefix){
						Bukkit.broadcastMessage(prefix.AutoBroadcast + " " + ChatColor.translateAlternateColorCodes('&' , key));
				
					}else{
						Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&' , key));
				
					}
				}
			}, 0L, delay);
		 
		 
		 }
		 }
	}
	public void loadYaml(){
		if(plugin.autoBroadcastFile == null){
			plugin.autoBroadcastFile = new File(plugin.getDataFolder(), "AutoBroadcast.yml");
		}
	}
	public void saveYaml(){
		try{
			plugin.AutoBroadcast.save(plugin.autoBroadcastFile);
		}catch(IOException e){
			e.printStackTrace();
			System.out.println("[ChatExtra] Unable to save AutoBroadcast.yml");
		}
	}
}
