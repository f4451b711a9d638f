// Stand-in for the Bukkit API (not served here): the members this plug-in calls.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;

import standin.StandInServer;

public abstract class JavaPlugin implements Plugin {

    private final File dataFolder;
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private FileConfiguration config;

    /** Set up from the plugin.yml that the stand-in server is loading, before the subclass's fields. */
    @SuppressWarnings("unchecked")
    public JavaPlugin() {
        StandInServer server = (StandInServer) Bukkit.getServer();
        dataFolder = new File(server.pluginsFolder, (String) server.loading.get("name"));
        Map<String, Map<String, Object>> described = (Map<String, Map<String, Object>>) server.loading.getOrDefault("commands", Map.of());
        described.forEach((name, keys) -> commands.put(name.toLowerCase(), new PluginCommand(name, (String) keys.get("usage"))));
    }

    @Override
    public void onEnable() {
    }

    @Override
    public void onDisable() {
    }

    public File getDataFolder() {
        return dataFolder;
    }

    /** Loads config.yml of the data folder at the first call; every call gives the same object. */
    public FileConfiguration getConfig() {
        if (config == null) {
            config = YamlConfiguration.loadConfiguration(new File(dataFolder, "config.yml"));
        }
        return config;
    }

    public void saveConfig() {
        try {
            getConfig().save(new File(dataFolder, "config.yml"));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** The command of plugin.yml with that name, ignoring case; null where there is none. */
    public PluginCommand getCommand(String name) {
        return commands.get(name.toLowerCase());
    }
}
