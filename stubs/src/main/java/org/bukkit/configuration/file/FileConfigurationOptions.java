// Stand-in for the Bukkit API (not served here): the members this plug-in calls.
package org.bukkit.configuration.file;

public class FileConfigurationOptions {

    String header;
    boolean copyDefaults;

    /** Written as "# " lines at the top of the saved file. */
    public FileConfigurationOptions header(String value) {
        header = value;
        return this;
    }

    /** When true, save also writes the defaults of the keys that are not set. */
    public FileConfigurationOptions copyDefaults(boolean value) {
        copyDefaults = value;
        return this;
    }
}
