/*
 * Holds ready-made chat tags, each a bracketed label built from Bukkit colour codes, for
 * prepending to messages.
 */
package me.sam.ChatExtra.util;

import me.sam.ChatExtra.main.Main;

import org.bukkit.ChatColor;

public class Prefix {
	
	Main plugin;
	
	public Prefix(Main instance) {
		this.plugin = instance;
	}
	
	public String AdminChat = ChatColor.WHITE + "[" + ChatColor.DARK_RED + "Admin Chat" + ChatColor.WHITE + "]" + ChatColor.RESET;
	public String Broadcast = ChatColor.WHITE + "[" + ChatColor.GOLD + "BROACAST" + ChatColor.WHITE + "]" + ChatColor.RESET;
	public String Filtered = ChatColor.WHITE + "[" + ChatColor.BLUE + "Filtered" + ChatColor.WHITE + "]" + ChatColor.RESET;
	/**
	 * Unlike the other tags, this one ends on the gold bracket with no reset, so any text appended
	 * after it starts in gold.
	 */
	public String adminMessage = ChatColor.GOLD + "[" + ChatColor.WHITE + "Admin-Message" + ChatColor.GOLD + "]";
	public String AutoBroadcast = ChatColor.WHITE + "[" + ChatColor.GOLD + "AUTO-BROADCAST" + ChatColor.WHITE + "]" + ChatColor.RESET;
	
}
