// Stand-in for the Bukkit API (not served here): the members this plug-in calls; YAML is read and written by SnakeYAML.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {

    private static final Yaml YAML = yaml();

    private static Yaml yaml() {
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        return new Yaml(options);
    }

    @Override
    public String saveToString() {
        StringBuilder text = new StringBuilder();
        if (options().header != null) {
            for (String line : options().header.split("\n")) {
                text.append("# ").append(line).append('\n');
            }
        }
        // A copy, so that the defaults written below are not set in this configuration.
        YamlConfiguration saved = new YamlConfiguration();
        saved.values = YAML.load(YAML.dump(values));
        if (options().copyDefaults) {
            defaults.forEach((path, value) -> {
                if (saved.get(path) == null) {
                    saved.set(path, value);
                }
            });
        }
        return saved.values.isEmpty() ? text.toString() : text + YAML.dump(saved.values);
    }

    /** An empty configuration where the file is missing or holds no map. */
    @SuppressWarnings("unchecked")
    public static YamlConfiguration loadConfiguration(File file) {
        YamlConfiguration config = new YamlConfiguration();
        try {
            if (file.exists() && YAML.load(Files.readString(file.toPath())) instanceof Map<?, ?> map) {
                config.values = (Map<String, Object>) map;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return config;
    }
}
