/*
 * Moves legacy data out of the plugin's main config: muted names go into the plugin's Muted
 * collection, and auto-broadcast message settings go into the separate AutoBroadcast
 * configuration. Each method copies first, then deletes the old entries and saves the main config.
 */
package me.sam.ChatExtra.util;

import me.sam.ChatExtra.commands.AutoBroadcast;
import me.sam.ChatExtra.commands.Mute;
import me.sam.ChatExtra.main.Main;

import org.bukkit.configuration.ConfigurationSection;

public class ReplaceYaml {
	
	Main plugin;
	
	public ReplaceYaml(Main instance) {
		this.plugin = instance;
		autoBroadcast = new AutoBroadcast(plugin);
		m = new Mute(plugin);
	}
	
	AutoBroadcast autoBroadcast;
	Mute m;
	
	// Moves the muted players from the main config into the plugin's list and removes the old entry
	public void Mute(){
		// Bukkit returns an empty list for a missing key, so an absent entry adds nothing but is
		// still cleared and saved.
		if(this.plugin.config.getStringList("Muted") != null){
			for(String x : plugin.config.getStringList("Muted")){
				plugin.Muted.add(x);
			}
			plugin.config.set("Muted", null);
			plugin.saveConfig();
		}else {
			return;
		}
	}
	
	
	// Copies the auto-broadcast message settings out of the main config and removes the old section
	public void Autobroadcast(){
		ConfigurationSection ab = plugin.config.getConfigurationSection("AutoBroadcast");
		ConfigurationSection Messages = plugin.config.getConfigurationSection("AutoBroadcast.Messages");
		if(ab != null){
			if(Messages != null){
				for(String Message : Messages.getKeys(false)){
					// Missing values read as 0 and false. Only these two settings per message are
					// carried over.
					int delay = plugin.config.getInt("AutoBroadcast.Messages." + Message + ".DelayInTicks");
				    boolean prefix = plugin.config.getBoolean("AutoBroadcast.Messages." + Message + ".UsePrefix");
					plugin.AutoBroadcast.set("AutoBroadcast.Messages." + Message + ".DelayInTicks", delay);
					plugin.AutoBroadcast.set("AutoBroadcast.Messages." + Message + ".UsePrefix", prefix);
				}
				// Blanks each child key before removing the section itself.
				for (String key : ab.getKeys(false)) {
                    ab.set(key, null);
                }
				plugin.config.set("AutoBroadcast", null);
				plugin.saveConfig();
			}else {
				return;
			}
		}else {
			return;
		}
	}
	

}
