// Stand-in for a Minecraft server (none is served here): the host's part that starts a Bukkit
// plug-in, with a console that reads one line a step from standard input and prints every
// message sent to anyone as "[RECIPIENT] text".
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

/**
 * Runs a plug-in without a real server: load enables the main class named in plugin.yml, then run
 * turns each console line into a join, quit, chat, command or tick, firing events to registered
 * handlers and running due tasks.
 */
public class StandInServer implements org.bukkit.Server, PluginManager, BukkitScheduler {

    public final File pluginsFolder;
    /** The plugin.yml of the plug-in being built; JavaPlugin's constructor reads it. */
    public Map<String, Object> loading;

    private final PrintStream out;
    private final List<JavaPlugin> plugins = new ArrayList<>();
    private final Map<String, OnlinePlayer> players = new LinkedHashMap<>();
    private final List<Handler> handlers = new ArrayList<>();
    private final List<Task> tasks = new ArrayList<>();
    private long tick;

    private final CommandSender console = new CommandSender() {
        public void sendMessage(String message) {
            out.println("[console] " + message);
        }

        public String getName() {
            return "console";
        }

        public boolean hasPermission(String name) {
            return true;
        }
    };

    public StandInServer(File pluginsFolder, PrintStream out) {
        this.pluginsFolder = pluginsFolder;
        this.out = out;
        Bukkit.setServer(this);
    }

    /** java -jar bukkit-standin.jar PLUGIN.jar|CLASSES_FOLDER ... < console lines */
    public static void main(String[] args) throws Exception {
        StandInServer server = new StandInServer(new File("plugins"), System.out);
        for (String plugin : args) {
            server.load(new File(plugin));
        }
        server.run(new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8)));
    }

    /** Builds the main class named by the plugin.yml of a jar or classes folder, then enables it. */
    public void load(File file) throws Exception {
        URLClassLoader loader = new URLClassLoader(new URL[] {file.toURI().toURL()}, getClass().getClassLoader());
        try (InputStream in = loader.findResource("plugin.yml").openStream()) {
            loading = new Yaml().load(in);
        }
        JavaPlugin plugin = (JavaPlugin) Class.forName((String) loading.get("main"), true, loader).getDeclaredConstructor().newInstance();
        plugins.add(plugin);
        plugin.onEnable();
    }

    /** Runs the console lines until stop or the end of the input, then disables the plug-ins. */
    public void run(BufferedReader in) throws IOException {
        for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
            try {
                step(line.trim());
            } catch (RuntimeException e) {
                out.println("Cannot run '" + line + "': " + e);
            }
        }
        plugins.forEach(Plugin::onDisable);
    }

    private void step(String line) {
        String[] words = line.split(" ");
        switch (words[0]) {
            case "join" -> join(words[1], Arrays.asList(words).subList(2, words.length));
            case "quit" -> quit(getPlayer(words[1]));
            case "chat" -> chat(getPlayer(words[1]), line.split(" ", 3)[2]);
            case "cmd" -> dispatch(words[1].equals("console") ? console : getPlayer(words[1]),
                    words[2], Arrays.copyOfRange(words, 3, words.length));
            case "tick" -> tick(words.length > 1 ? Integer.parseInt(words[1]) : 1);
            case "" -> { }
            default -> out.println("Lines: join NAME [PERMISSION ...], quit NAME, chat NAME MESSAGE, cmd NAME COMMAND [ARGS], tick [N], stop");
        }
    }

    private void join(String name, List<String> permissions) {
        OnlinePlayer player = new OnlinePlayer(name, permissions);
        players.put(name.toLowerCase(), player);
        PlayerJoinEvent event = new PlayerJoinEvent(player, name + " joined the game");
        callEvent(event);
        if (event.getJoinMessage() != null) {
            broadcastMessage(event.getJoinMessage());
        }
    }

    private void quit(Player player) {
        PlayerQuitEvent event = new PlayerQuitEvent(player, player.getName() + " left the game");
        callEvent(event);
        players.remove(player.getName().toLowerCase());
        if (event.getQuitMessage() != null) {
            broadcastMessage(event.getQuitMessage());
        }
    }

    private void chat(Player player, String message) {
        AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(player, message);
        callEvent(event);
        if (!event.isCancelled()) {
            // Bukkit builds this line from event.getFormat() and sends it to
            // event.getRecipients(); this stub ignores both and sends a fixed form to everyone.
            broadcastMessage("<" + player.getName() + "> " + event.getMessage());
        }
    }

    private void dispatch(CommandSender sender, String label, String[] args) {
        PluginCommand command = null;
        for (JavaPlugin plugin : plugins) {
            command = command != null ? command : plugin.getCommand(label);
        }
        if (command == null) {
            sender.sendMessage("Unknown command. Type \"/help\" for help.");
            return;
        }
        try {
            if (!command.getExecutor().onCommand(sender, command, label, args)) {
                sender.sendMessage(command.getUsage().replace("<command>", label));
            }
        } catch (RuntimeException e) {
            sender.sendMessage("An internal error occurred while attempting to perform this command");
            e.printStackTrace();
        }
    }

    private void tick(int count) {
        for (int i = 0; i < count; i++) {
            tick++;
            for (Task task : List.copyOf(tasks)) {
                if (task.due <= tick) {
                    task.run.run();
                    task.due = tick + Math.max(task.period, 1);
                    if (task.period < 0) {
                        tasks.remove(task);
                    }
                }
            }
        }
    }

    private void callEvent(Object event) {
        // Handlers run in registration order whatever their priority, and cancelled events still
        // reach ignoreCancelled handlers, unlike Bukkit, which sorts by priority and skips those.
        for (Handler handler : List.copyOf(handlers)) {
            if (handler.method.getParameterTypes()[0].isInstance(event)) {
                try {
                    handler.method.invoke(handler.listener, event);
                } catch (ReflectiveOperationException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void registerEvents(Listener listener, Plugin plugin) {
        // Only public methods are found here, unlike Bukkit, which also registers a listener's
        // private declared handlers; the plugin argument is ignored.
        for (Method method : listener.getClass().getMethods()) {
            if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1) {
                handlers.add(new Handler(listener, method));
            }
        }
    }

    @Override
    public int scheduleSyncDelayedTask(Plugin plugin, Runnable task, long delay) {
        return scheduleSyncRepeatingTask(plugin, task, delay, -1);
    }

    /** Delay 0 runs at the next tick, as delay 1 does. */
    @Override
    public int scheduleSyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period) {
        tasks.add(new Task(task, tick + Math.max(delay, 1), period));
        // The id is the list size, so it can repeat once a delayed task has been removed, unlike
        // the unique ids Bukkit hands out.
        return tasks.size();
    }

    @Override
    public PluginManager getPluginManager() {
        return this;
    }

    @Override
    public BukkitScheduler getScheduler() {
        return this;
    }

    @Override
    public Collection<? extends Player> getOnlinePlayers() {
        return List.copyOf(players.values());
    }

    @Override
    public Player getPlayer(String name) {
        return players.get(name.toLowerCase());
    }

    @Override
    public int broadcast(String message, String permission) {
        int count = 0;
        for (Player player : getOnlinePlayers()) {
            if (permission == null || player.hasPermission(permission)) {
                player.sendMessage(message);
                count++;
            }
        }
        console.sendMessage(message);
        return count + 1;
    }

    @Override
    public int broadcastMessage(String message) {
        return broadcast(message, null);
    }

    private record Handler(Listener listener, Method method) {
    }

    private static final class Task {
        final Runnable run;
        long due;
        final long period;

        Task(Runnable run, long due, long period) {
            this.run = run;
            this.due = due;
            this.period = period;
        }
    }

    /** A player of an offline-mode server: his UUID comes from his name. */
    private final class OnlinePlayer implements Player {
        final String name;
        final Set<String> permissions = new HashSet<>();

        OnlinePlayer(String name, List<String> permissions) {
            this.name = name;
            permissions.forEach(permission -> this.permissions.add(permission.toLowerCase()));
        }

        public void sendMessage(String message) {
            out.println("[" + name + "] " + message);
        }

        public String getName() {
            return name;
        }

        public boolean hasPermission(String permission) {
            // Only permissions named on the join line count; Bukkit would also fall back to a
            // permission's default, such as op status.
            return permissions.contains(permission.toLowerCase());
        }

        public UUID getUniqueId() {
            return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        }
    }
}
