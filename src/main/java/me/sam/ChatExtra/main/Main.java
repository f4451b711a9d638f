/*
 * Holds the state that every command and listener reads through its plugin reference: the main
 * config, the muted, blacklist and rules lists, and the autobroadcast and mute YAML files.
 * onEnable loads each store, fills in defaults and saves it before registering handlers. onDisable
 * writes the lists back and saves all three files, so changes persist through a normal shutdown.
 */
package me.sam.ChatExtra.main;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.sam.ChatExtra.commands.AdminChat;
import me.sam.ChatExtra.commands.AdminHelp;
import me.sam.ChatExtra.commands.AutoBroadcast;
import me.sam.ChatExtra.commands.Broadcast;
import me.sam.ChatExtra.commands.Chat;
import me.sam.ChatExtra.commands.ChatFilter;
import me.sam.ChatExtra.commands.ColorCodes;
import me.sam.ChatExtra.commands.Mute;
import me.sam.ChatExtra.commands.Rules;
import me.sam.ChatExtra.commands.WelcomeMessage;
import me.sam.ChatExtra.events.AdminChatEvent;
import me.sam.ChatExtra.events.ChatWhileClosed;
import me.sam.ChatExtra.events.ColorChat;
import me.sam.ChatExtra.events.Filter;
import me.sam.ChatExtra.events.JoinMessage;
import me.sam.ChatExtra.events.MuteEvent;
import me.sam.ChatExtra.events.PlayerWelcomeMessage;
import me.sam.ChatExtra.events.QuitMessage;
import me.sam.ChatExtra.util.ReplaceYaml;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {

    public final FileConfiguration config = getConfig();

    public final String np = ChatColor.RED + "You do not have the permission" + ChatColor.RESET;

    /**
     * Live lists that commands and listeners change in place; Main writes them back to disk only
     * in onDisable.
     */
    public List<String> Muted = new ArrayList<>();

    public List<String> BlackList = new ArrayList<>();

    public List<String> Rules = new ArrayList<>();

    public File autoBroadcastFile;
    public FileConfiguration AutoBroadcast;

    public File muteFile;
    public FileConfiguration mute;

    /**
     * Helpers used by onEnable and onDisable; registerCommands creates its own Mute and
     * AutoBroadcast executors rather than reusing these.
     */
    AutoBroadcast autoBroadcast = new AutoBroadcast(this);
    ReplaceYaml replaceYaml = new ReplaceYaml(this);
    Mute m = new Mute(this);

    public void onEnable() {

        // Read before configDefaults so an existing list becomes its own default; on a first run
        // both lists start empty.
        BlackList = config.getStringList("ChatFilter.BlackList");
        Rules = config.getStringList("Rules");

        //config
        configDefaults();
        saveConfig();

        //autobroadcast
        autoBroadcast.loadYaml();
        // autoBroadcastFile is not assigned in Main, so loadYaml must set it before this line
        // runs.
        AutoBroadcast = YamlConfiguration.loadConfiguration(autoBroadcastFile);
        AutoBroadcastDefaults();
        replaceYaml.Autobroadcast();
        autoBroadcast.saveYaml();

        autoBroadcast.loadMessages();

        //mute
        m.loadYaml();
        // Same order as autobroadcast: m.loadYaml must provide muteFile, and Muted is read before
        // muteDefaults so the stored list is kept as the default.
        mute = YamlConfiguration.loadConfiguration(muteFile);
        Muted = mute.getStringList("Muted");
        muteDefaults();
        replaceYaml.Mute();
        m.saveYaml();

        // Registration comes last so no command or listener runs before config, BlackList, Rules
        // and Muted are loaded.
        registerCommands();
        registerEvents();

        System.out.println("[ChatExtra] Enabled ChatExtra v1.1.4");

    }

    public void onDisable() {

        // Lists are copied back into their configurations before each save so the files hold their
        // current contents.
        mute.set("Muted", Muted);
        m.saveYaml();

        config.set("ChatFilter.BlackList", BlackList);
        config.set("Rules", Rules);
        saveConfig();

        autoBroadcast.saveYaml();

        System.out.println("[ChatExtra] Disabled ChatExtra v1.1.4");
    }


    public void registerCommands() {
        // Each name must be declared in plugin.yml; getCommand returns null otherwise and
        // setExecutor would throw.
        getCommand("mute").setExecutor(new Mute(this));
        getCommand("welcomemessage").setExecutor(new WelcomeMessage(this));
        getCommand("chat").setExecutor(new Chat(this));
        getCommand("chatfilter").setExecutor(new ChatFilter(this));
        getCommand("broadcast").setExecutor(new Broadcast(this));
        getCommand("adminHelp").setExecutor(new AdminHelp(this));
        getCommand("adminChat").setExecutor(new AdminChat(this));
        getCommand("autobroadcast").setExecutor(new AutoBroadcast(this));
        getCommand("colorcodes").setExecutor(new ColorCodes());
        getCommand("rules").setExecutor(new Rules(this));

    }

    public void registerEvents() {
        // ChatWhileClosed, Filter, AdminChatEvent and ColorChat all leave ignoreCancelled at
        // false, so each still runs on a chat event that another listener has already cancelled.
        PluginManager pm = Bukkit.getServer().getPluginManager();

        pm.registerEvents(new MuteEvent(this), this);
        pm.registerEvents(new PlayerWelcomeMessage(this), this);
        pm.registerEvents(new JoinMessage(this), this);
        pm.registerEvents(new ChatWhileClosed(this), this);
        pm.registerEvents(new Filter(this), this);
        pm.registerEvents(new AdminChatEvent(this), this);
        pm.registerEvents(new ColorChat(this), this);
        pm.registerEvents(new QuitMessage(this), this);
    }

    //configdefaults
    private void configDefaults() {
        config.options().header("Author exampleuser \n" + "Version 1.1.4" + "\n" +
                "%player is for the player name %n is for a new line\n");

        //admin chat
        config.addDefault("AdminChat.Enabled", false);

        //normal chat
        config.addDefault("Chat.Enabled", true);
        config.addDefault("Chat.ClearMessage", "&c%player cleared the chat!");
        config.addDefault("Chat.ColorCodes.Enabled", false);

        //chat filter
        config.addDefault("ChatFilter.AdminMessageWhenFiltered", true);
        config.addDefault("ChatFilter.BlackList", BlackList);

        //join-leave messages
        config.addDefault("PlayerJoinMessage", true);
        config.addDefault("PlayerQuitMessage", true);

        //welcome message
        config.addDefault("WelcomeMessage.Enabled", true);
        config.addDefault("WelcomeMessage.Text", "&6Welcome to the server &c%player%n" +
                "&6Do &c/help&6 for a list of commands%n" + "\u00a76Do \u00a7c/rules\u00a76 for the server rules");

        //rules
        config.addDefault("Rules", Rules);

        // Makes saveConfig write every missing key with its default; a config lacking Chat.Enabled
        // is saved with Chat.Enabled: true, while keys already present keep their values.
        config.options().copyDefaults(true);
    }

    //autobroadcast
    private void AutoBroadcastDefaults() {

        AutoBroadcast.options().header("This is the list of auto broadcasted messages.\n" +
                "The delay is in ticks, 1 second = 20 ticks.\n" +
                "The prefix is in front of the messages like [Prefix] message.\n" +
                "If the UsePrefix option is set to true the default prefix will be in front of the message.\n");


        // This method adds no keys, only the header, so copyDefaults acts only on defaults already
        // present on this configuration.
        AutoBroadcast.options().copyDefaults(true);
    }

    //mute
    private void muteDefaults() {

        mute.options().header("This is the list of muted players.\n" + "Players are stored with an uniqe id number.\n" +
                "It is recommended to not change anything in this file.\n");


        mute.addDefault("Muted", Muted);
        mute.options().copyDefaults(true);
    }

}
