package me.sam.ChatExtra;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.UUID;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.StandInServer;

/** Each test starts the stand-in server with the plug-in of target/classes, as its console would. */
class ChatExtraTest {

    @TempDir
    File dir;

    /** Starts the server, runs the console lines, stops it and gives what everybody was sent. */
    String run(String... lines) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        StandInServer server = new StandInServer(new File(dir, "plugins"), new PrintStream(out, true, StandardCharsets.UTF_8));
        server.load(new File("target/classes"));
        server.run(new BufferedReader(new StringReader(String.join("\n", lines))));
        return out.toString(StandardCharsets.UTF_8);
    }

    File file(String name) {
        return new File(dir, "plugins/ChatExtra/" + name);
    }

    YamlConfiguration yml(String name) {
        return YamlConfiguration.loadConfiguration(file(name));
    }

    static String uuid(String name) {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)).toString();
    }

    @Test
    void startWritesTheFilesAndStopSavesTheMutedPlayers() throws Exception {
        run("join alice ce.Mute", "join bob", "cmd alice mute bob");

        YamlConfiguration config = yml("config.yml");
        assertTrue(Files.readString(file("config.yml").toPath()).startsWith("# Author exampleuser"));
        assertEquals("&c%player cleared the chat!", config.getString("Chat.ClearMessage"));
        assertTrue(config.getBoolean("PlayerJoinMessage"));
        assertTrue(file("AutoBroadcast.yml").isFile());
        assertEquals(List.of(uuid("bob")), yml("mute.yml").getStringList("Muted"));
    }

    @Test
    void adminChatGoesToAdminsAndALeadingHashToEveryone() throws Exception {
        String out = run("join alice ce.AdminChat", "join bob", "cmd alice adminchat", "chat alice hello admins", "chat alice #see rule #3");

        assertTrue(out.contains("[alice] §f[§4Admin Chat§f]§r§4alice: §fhello admins"));
        assertFalse(out.contains("[bob] §f[§4Admin Chat"));
        assertTrue(out.contains("[bob] <alice> see rule #3"));
    }
}
