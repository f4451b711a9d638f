/*
 * Starts StandInServer on a temporary plugins folder, loads the compiled ChatExtra plug-in into
 * it, and feeds console lines such as join, chat, cmd, quit and tick. Each test then checks the
 * text every receiver got, which the assertions read as lines of the form "[name] message". The
 * same test can also check the YAML files the plug-in left behind. The helper run returns once the
 * server has stopped, so file checks always come after it. Calling run twice in one test restarts
 * the server on the same folder, which is how persistence and the moving of old settings are
 * checked.
 */
package me.sam.ChatExtra;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.io.Reader;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.UUID;
import java.util.regex.Pattern;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.StandInServer;

/** Each test starts the stand-in server with the plug-in of target/classes, as its console would. */
class ChatExtraTest {

    /**
     * JUnit gives each test a fresh folder, so no file passes from one test to another, while
     * every run call inside a test shares it.
     */
    @TempDir
    File dir;

    /** Starts the server, runs the console lines, stops it and gives what everybody was sent. */
    String run(String... lines) throws Exception {
        // Each argument becomes one console line.
        return run(new StringReader(String.join("\n", lines)));
    }

    String run(Reader console) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Autoflush and UTF-8 on both sides keep the two-byte section sign of colour codes intact
        // when the bytes are decoded below.
        StandInServer server = new StandInServer(new File(dir, "plugins"), new PrintStream(out, true, StandardCharsets.UTF_8));
        // The plug-in is read from the build output, so its classes must be compiled before these
        // tests run.
        server.load(new File("target/classes"));
        server.run(new BufferedReader(console));
        return out.toString(StandardCharsets.UTF_8);
    }

    /**
     * With an empty name this is the plug-in's data folder itself, which config uses to create it.
     */
    File file(String name) {
        return new File(dir, "plugins/ChatExtra/" + name);
    }

    YamlConfiguration yml(String name) {
        return YamlConfiguration.loadConfiguration(file(name));
    }

    /** Writes config.yml before the first start. */
    void config(String yaml) throws Exception {
        // Files.writeString fails when the folder is missing, and before the first start nothing
        // has created it.
        file("").mkdirs();
        Files.writeString(file("config.yml").toPath(), yaml);
    }

    static int count(String out, String text) {
        // Pattern.quote makes brackets and section signs match literally. The limit -1 keeps
        // trailing empty pieces, so a match at the very end still counts: "a x b x" split on "x"
        // gives three pieces, so two matches.
        return out.split(Pattern.quote(text), -1).length - 1;
    }

    static String uuid(String name) {
        // A name-based UUID of "OfflinePlayer:" and the name. The mute.yml checks only pass if the
        // server gives players the same ids.
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)).toString();
    }

    @Test
    void startWritesTheFilesAndStopSavesTheLists() throws Exception {
        // One session makes one change to each list and then stops cleanly, so every file below is
        // what the clean stop saved.
        run("join alice ce.Mute", "join bob", "cmd alice mute bob", "cmd console chatfilter add bad",
                "cmd console rules add be nice", "cmd console autobroadcast 20 true hi");

        YamlConfiguration config = yml("config.yml");
        // The header is written as "# " lines above the YAML.
        assertTrue(Files.readString(file("config.yml").toPath()).startsWith("# Author exampleuser"));
        assertEquals("&c%player cleared the chat!", config.getString("Chat.ClearMessage"));
        assertTrue(config.getBoolean("PlayerJoinMessage"));
        assertTrue(file("AutoBroadcast.yml").isFile());
        assertEquals(List.of(uuid("bob")), yml("mute.yml").getStringList("Muted"));
        assertEquals(List.of("bad"), config.getStringList("ChatFilter.BlackList"));
        // The stored rule keeps a trailing space, as the arguments are joined with a space after
        // each word.
        assertEquals(List.of("be nice "), config.getStringList("Rules"));
        // The message itself is the key, trailing space included, so the path reads "hi
        // .UsePrefix".
        assertTrue(yml("AutoBroadcast.yml").getBoolean("AutoBroadcast.Messages.hi .UsePrefix"));
    }

    @Test
    void oldSettingsMoveOutOfConfig() throws Exception {
        // Muted and AutoBroadcast are seeded in config.yml. The quotes keep the key's trailing
        // space in YAML.
        config("Muted:\n- " + uuid("bob") + "\nAutoBroadcast:\n  Messages:\n    'hi ':\n      DelayInTicks: 5\n      UsePrefix: false\n");
        String out = run("join bob", "chat bob hello", "tick");

        assertTrue(out.contains("[bob] §4You are muted"));
        assertTrue(out.contains("[bob] hi "));
        // The seeded settings must be found in their own files after the run and be gone from
        // config.yml, where null means the key no longer exists.
        assertEquals(List.of(uuid("bob")), yml("mute.yml").getStringList("Muted"));
        assertEquals(5, yml("AutoBroadcast.yml").getInt("AutoBroadcast.Messages.hi .DelayInTicks"));
        assertEquals(null, yml("config.yml").get("Muted"));
        assertEquals(null, yml("config.yml").get("AutoBroadcast"));
    }

    @Test
    void adminChatTogglesAndTellsAdmins() throws Exception {
        // The two toggles enable and then disable admin chat, so the final message goes to public
        // chat.
        String out = run("join alice ce.AdminChat", "join bob", "cmd alice adminchat", "cmd alice adminchat", "chat alice hi");

        assertTrue(out.contains("[alice] §6AdminChat enabled by: §calice"));
        assertTrue(out.contains("[alice] §6AdminChat is disabled by: §calice"));
        assertFalse(out.contains("[bob] §6AdminChat"));
        assertTrue(out.contains("[bob] <alice> hi"));
    }

    @Test
    void adminChatGoesToAdminsAndALeadingHashToEveryone() throws Exception {
        // Only the leading hash is stripped and sends the message to everyone; the later "#3"
        // stays in the text.
        String out = run("join alice ce.AdminChat", "join bob", "cmd alice adminchat", "chat alice hello admins", "chat alice #see rule #3");

        assertTrue(out.contains("[alice] §f[§4Admin Chat§f]§r§4alice: §fhello admins"));
        assertFalse(out.contains("[bob] §f[§4Admin Chat"));
        assertTrue(out.contains("[bob] <alice> see rule #3"));
    }

    @Test
    void adminHelpReachesAdmins() throws Exception {
        // Sending needs ce.AdminHelp and receiving needs ce.AdminHelpMessage, so bob gets the
        // message and carl does not.
        String out = run("join alice ce.AdminHelp", "join bob ce.AdminHelpMessage", "join carl", "cmd alice adminhelp need help");

        assertTrue(out.contains("[bob] §6[§fAdmin-Message§6]§6§falice: §6need help "));
        assertFalse(out.contains("[carl] §6[§fAdmin-Message"));
    }

    @Test
    void adminHelpNeedsAPlayerAndAnAdmin() throws Exception {
        // Alice is the only player and lacks the receiving permission, so no admin counts as
        // online; the console is refused for not being a player.
        String out = run("join alice ce.AdminHelp", "cmd alice adminhelp need help", "cmd console adminhelp need help");

        assertTrue(out.contains("[alice] §cNo admins online try again later!"));
        assertTrue(out.contains("[console] §cOnly a player can use this command!"));
    }

    @Test
    void autoBroadcastIsStoredListedAndSentAfterARestart() throws Exception {
        String out = run("cmd console autobroadcast 10 true hi", "cmd console autobroadcast");
        // With UsePrefix true the listing shows the message with the broadcast prefix, one line
        // per stored message.
        assertTrue(out.contains("[console] §6Those messeges are auto broadcasted:\n[console] §f[§6AUTO-BROADCAST§f]§r hi "));

        // The server dies after the command, with no clean stop that saves the files.
        Reader dying = new StringReader("cmd console autobroadcast 20 false bye\n") {
            public int read(char[] buffer, int offset, int length) throws IOException {
                int read = super.read(buffer, offset, length);
                if (read < 0) throw new IOException("killed");
                return read;
            }
        };
        assertThrows(IOException.class, () -> run(dying));
        assertEquals(20, yml("AutoBroadcast.yml").getInt("AutoBroadcast.Messages.bye .DelayInTicks"));

        // The message stored in the first session is sent in a third session, after the crash.
        out = run("join alice", "tick 11");
        assertEquals(2, count(out, "[alice] §f[§6AUTO-BROADCAST§f]§r hi "));
    }

    @Test
    void autoBroadcastPrefixAndPeriodFollowEachMessage() throws Exception {
        String out = run("join alice", "cmd console autobroadcast 2 false plain", "cmd console autobroadcast 3 true marked", "tick 6");
        // Messages added during a session are not sent in that session, even after six ticks; they
        // only run from the next start.
        assertFalse(out.contains("[alice] plain") || out.contains("[alice] §f[§6AUTO-BROADCAST"));

        out = run("join alice", "tick 6");
        // Each message keeps its own period: six ticks hold three runs of the 2-tick message and
        // two of the 3-tick one, and only the UsePrefix one gets the prefix.
        assertEquals(3, count(out, "[alice] plain "));
        assertEquals(2, count(out, "[alice] §f[§6AUTO-BROADCAST§f]§r marked "));
    }

    @Test
    void broadcastTurnsCodesIntoColours() throws Exception {
        // Colour translation is switched on through config.yml before the first start.
        config("Chat:\n  ColorCodes:\n    Enabled: true\n");
        String out = run("join alice", "cmd console broadcast &ahello");

        assertTrue(out.contains("[alice] §f[§6BROACAST§f]§r §ahello "));
    }

    @Test
    void codesStayAsTypedWhileColourCodesAreOff() throws Exception {
        // Without the config key, codes stay as typed even for a player holding ce.ColorChat.
        String out = run("join alice ce.ColorChat", "cmd console broadcast &ahello", "chat alice &ahi");

        assertTrue(out.contains("[alice] §f[§6BROACAST§f]§r &ahello "));
        assertTrue(out.contains("[alice] <alice> &ahi"));
    }

    @Test
    void chatOpensClosesAndClears() throws Exception {
        String out = run("join alice ce.Chat.Enable ce.Chat.Disable ce.Chat.Clear", "cmd alice chat disable", "cmd alice chat enable", "chat alice hi",
                "cmd alice chat clear");

        assertTrue(out.contains("[alice] §f[§6BROACAST§f]§r§4 The chat is disabled"));
        assertTrue(out.contains("[alice] §f[§6BROACAST§f]§r§a The chat is now enabled"));
        assertTrue(out.contains("[alice] <alice> hi"));
        // Clearing sends alice 111 lines that each hold a single space, then the ClearMessage with
        // %player filled in.
        assertEquals(111, count(out, "[alice]  \n"));
        assertTrue(out.contains("[alice] §calice cleared the chat!"));
    }

    @Test
    void chatRefusesToRepeatItsState() throws Exception {
        // The first enable is refused because the chat starts enabled, and the second disable is
        // refused because the first one already closed it.
        String out = run("cmd console chat enable", "cmd console chat disable", "cmd console chat disable");

        assertTrue(out.contains("[console] §cChat is alreay enabled!"));
        assertTrue(out.contains("[console] §cChat is already disabled!"));
        assertFalse(yml("config.yml").getBoolean("Chat.Enabled"));
    }

    @Test
    void closedChatLetsOnlyPermittedPlayersTalk() throws Exception {
        // The chat is closed before anyone joins; carl's permission lets him talk and bob is told
        // why he cannot.
        String out = run("cmd console chat disable", "join bob", "join carl ce.ChatWhileClosed", "chat bob hi", "chat carl hey");

        assertTrue(out.contains("[bob] §cThe chat is disabled only players with permission may talk!"));
        assertFalse(out.contains("<bob> hi"));
        assertTrue(out.contains("[bob] <carl> hey"));
    }

    @Test
    void chatFilterListsAddsAndRemovesWords() throws Exception {
        String out = run("cmd console chatfilter add bad", "cmd console chatfilter add worse", "cmd console chatfilter",
                "cmd console chatfilter remove bad", "cmd console chatfilter");

        // The words are joined with ", " in the order they were added.
        assertTrue(out.contains("[console] §6Those words are in the ChatFilter: §cbad, worse"));
        assertTrue(out.contains("[console] §6Those words are in the ChatFilter: §cworse"));
    }

    @Test
    void listsRefuseDoubleAndMissingEntries() throws Exception {
        String out = run("cmd console chatfilter add bad", "cmd console chatfilter add bad", "cmd console chatfilter remove good",
                "cmd console rules add be nice", "cmd console rules add be nice", "cmd console rules remove be mean");

        assertTrue(out.contains("[console] §cbad is already in the ChatFilter!"));
        assertTrue(out.contains("[console] §cgood is not in the ChatFilter!"));
        assertTrue(out.contains("[console] §cThis is already a rule!"));
        assertTrue(out.contains("[console] §cCould not find rule!"));
    }

    @Test
    void filteredWordBlocksTheMessage() throws Exception {
        // Alice holds ce.ChatFilter, so she gets the blocked text with the Filtered prefix; bob,
        // the sender, gets only the warning.
        String out = run("cmd console chatfilter add bad", "join alice ce.ChatFilter", "join bob", "chat bob so bad");

        assertTrue(out.contains("[bob] §cbad is a filtered word do not use it!"));
        assertFalse(out.contains("<bob> so bad"));
        assertTrue(out.contains("[alice] §f[§9Filtered§f]§r§9bob: §fso bad"));
        assertFalse(out.contains("[bob] §f[§9Filtered"));
    }

    @Test
    void colorCodesAreShown() throws Exception {
        String out = run("join bob", "cmd bob colorcodes");

        // Each code is preceded by its own colour, so "&a" shows in green.
        assertTrue(out.contains("§a&a"));
        assertTrue(out.contains("§l&l"));
    }

    @Test
    void colourChatTurnsCodesIntoColours() throws Exception {
        config("Chat:\n  ColorCodes:\n    Enabled: true\n");
        // Bob lacks ce.ColorChat, so his code is left as typed.
        String out = run("join alice ce.ColorChat", "join bob", "chat alice &ahi", "chat bob &ahi");

        assertTrue(out.contains("[bob] <alice> §ahi"));
        assertTrue(out.contains("[bob] <bob> &ahi"));
    }

    @Test
    void muteTogglesAndFindsOnlyOnlinePlayers() throws Exception {
        // The second mute of bob unmutes him, so his later chat reaches alice; carl never joined,
        // so he cannot be found.
        String out = run("join alice ce.Mute", "join bob", "cmd alice mute bob", "cmd alice mute bob", "chat bob hi",
                "cmd alice mute carl");

        assertTrue(out.contains("[bob] §4You are muted"));
        assertTrue(out.contains("[alice] §cbob was unmuted by §6alice"));
        assertTrue(out.contains("[bob] §aYou are unmuted"));
        assertTrue(out.contains("[alice] <bob> hi"));
        assertTrue(out.contains("[alice] §cCould not find Player carl"));
    }

    @Test
    void muteOutlivesARestart() throws Exception {
        // The first session mutes bob and stops; the second only checks that the mute was loaded
        // back.
        run("join alice ce.Mute", "join bob", "cmd alice mute bob");
        String out = run("join bob", "chat bob hello");

        assertTrue(out.contains("[bob] §4You are muted, you may not talk in the chat!"));
        assertFalse(out.contains("<bob> hello"));
    }

    @Test
    void rulesAreListedToAllAndChangedWithPermission() throws Exception {
        // Bob may list the rules but not remove one; the console's removal empties the list.
        String out = run("join bob", "cmd console rules add be nice", "cmd bob rules", "cmd bob rules remove be nice",
                "cmd console rules remove be nice", "cmd bob rules");

        assertTrue(out.contains("[bob] §c1. §6be nice "));
        assertTrue(out.contains("[bob] §cYou do not have the permission§r"));
        assertTrue(out.contains("[bob] §cThere are no rules at the moment"));
    }

    @Test
    void welcomeMessageIsShownSetAndSwitched() throws Exception {
        // %player is replaced by the name of the player who asked, and the stored text ends with a
        // space from argument joining.
        String out = run("join bob", "cmd console welcomemessage set &aHi %player", "cmd bob welcomemessage",
                "cmd console welcomemessage disable", "cmd console welcomemessage enable");

        assertTrue(out.contains("[bob] §aHi bob "));
        assertTrue(out.contains("[console] §6welcomemessage turned off!"));
        assertTrue(out.contains("[console] §6welcomemessage turned on!"));
    }

    @Test
    void welcomeMessageRefusesToRepeatItsState() throws Exception {
        String out = run("cmd console welcomemessage enable", "cmd console welcomemessage disable", "cmd console welcomemessage disable");

        assertTrue(out.contains("[console] §cwelcomemessage alreay enabled"));
        assertTrue(out.contains("[console] §cwelcomemessage already disabled"));
    }

    @Test
    void welcomeMessageComesATickAfterTheJoin() throws Exception {
        // A join with no tick shows no welcome, because the welcome is scheduled one tick after
        // the join.
        assertFalse(run("join bob").contains("Welcome"));
        String out = run("join bob", "tick");

        assertTrue(out.contains("[bob] §6Welcome to the server §cbob\n§6Do §c/help§6 for a list of commands\n§6Do §c/rules"));
    }

    @Test
    void welcomeMessageIsNotSentWhileDisabled() throws Exception {
        config("WelcomeMessage:\n  Enabled: false\n");

        assertFalse(run("join bob", "tick").contains("Welcome"));
    }

    @Test
    void joinMessageIsHiddenWhenOff() throws Exception {
        config("PlayerJoinMessage: false\n");

        assertFalse(run("join bob").contains("joined the game"));
    }

    @Test
    void quitMessageIsHiddenWhenOff() throws Exception {
        config("PlayerQuitMessage: false\n");

        assertFalse(run("join bob", "join carl", "quit bob").contains("left the game"));
    }

    @Test
    void commandsCheckPermissionAndArguments() throws Exception {
        // A bad argument makes each command print its usage from plugin.yml. The newline after
        // "/adminchat" checks that nothing follows that usage.
        String out = run("join bob", "cmd bob broadcast hi", "cmd console chat", "cmd console autobroadcast 5 maybe hi", "cmd console adminchat on");

        assertTrue(out.contains("[bob] §cYou do not have the permission§r"));
        assertTrue(out.contains("[console] /chat <enable|disable|clear>"));
        assertTrue(out.contains("[console] /autobroadcast [<ticks> <true|false> <message>]"));
        assertTrue(out.contains("[console] /adminchat\n"));
    }
}
