// Stand-in for the Bukkit API (not served here): the members this plug-in calls.
package org.bukkit.configuration;

import java.util.Set;

public interface ConfigurationSection {

    /** The keys of this section's direct children (deep is not used here), in order, as a new set. */
    Set<String> getKeys(boolean deep);

    /** Sets the value at a path split at '.'; a null value removes the key. */
    void set(String path, Object value);
}
