/*
 * Runs the client end to end: each test passes Launcher.run a script of input lines (ht commands
 * plus lines such as player, look, mouse, render, modmenu, click, type and join) for the user Alex
 * in a fresh temporary game folder, then asserts on the captured output text. The helpers write
 * config/hisokateammates.json in that folder before a run and read it back afterwards, so a test
 * can seed settings and check what was saved. Each test gets its own @TempDir, so nothing carries
 * over between tests; configIsReadBackOnNextStart plays twice in one folder to cover reloading.
 */
package com.dalrofen.hisokateammates.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.launch.Launcher;

/**
 * Every job played through the launcher, as the README starts the game, as the local player Alex.
 */
class GameTest {
    /**
     * Helmet text as rendered for green 00ff00, the color fakeArmorOnTeammatesOnly leaves set
     * after its second /ht color.
     */
    private static final String DYED = "minecraft:leather_helmet dyed 00ff00";
    @TempDir
    Path dir;

    /**
     * Joins the lines with newlines to make the input and captures output as UTF-8 with autoflush,
     * so everything printed during run is in the returned string.
     */
    private String play(String... lines) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        Launcher.run(new String[] {"--username", "Alex", "--gameDir", dir.toString()},
                new BufferedReader(new StringReader(String.join("\n", lines))), new PrintStream(bytes, true, StandardCharsets.UTF_8));
        return bytes.toString(StandardCharsets.UTF_8);
    }

    private String config() throws Exception {
        return Files.readString(dir.resolve("config/hisokateammates.json"));
    }

    private void seed(String json) throws Exception {
        Files.createDirectories(dir.resolve("config"));
        Files.writeString(dir.resolve("config/hisokateammates.json"), json);
    }

    /**
     * Counts non-overlapping hits: Pattern.quote makes characters such as [ literal, and limit -1
     * keeps trailing empty pieces so a match at the very end still counts; for example "x[chat]"
     * split on "[chat]" gives two pieces, so 1.
     */
    private static int count(String out, String text) {
        return out.split(java.util.regex.Pattern.quote(text), -1).length - 1;
    }

    @Test
    void startRegistersCommandAndKey() throws Exception {
        String out = play();
        assertTrue(out.contains("key Add or remove teammate (Hisoka Teammates) on mouse 2"), out);
        assertTrue(out.contains("commands: [ht]"), out);
    }

    @Test
    void addRemoveAndList() throws Exception {
        String out = play("/ht list", "/ht add Steve", "/ht add Steve", "/ht add Alex", "/ht list",
                "/ht remove Steve", "/ht remove Steve");
        // endsWith skips the startup output and pins the reply order: a repeated add, adding Alex
        // (the local player) and a second remove are each refused with their own message.
        assertTrue(out.endsWith("[chat] You have no teammates yet.\n[chat] Added Steve to your teammates.\n"
                + "[chat] Steve is already a teammate.\n[chat] You can't add yourself.\n[chat] Teammates: Steve\n"
                + "[chat] Removed Steve from your teammates.\n[chat] Steve is not a teammate.\n"), out);
    }

    @Test
    void enableAndDisable() throws Exception {
        String out = play("/ht enable", "/ht disable");
        assertTrue(out.contains("[chat] Hisoka Teammates enabled.\n[chat] Hisoka Teammates disabled."), out);
        assertTrue(config().contains("\"enabled\": false"));
    }

    @Test
    void functionSwitches() throws Exception {
        String out = play("/ht function armor disable", "/ht function antihit enable", "/ht function antihit disable");
        assertTrue(out.contains("[chat] Teammate armor disabled.\n[chat] Anti-hit enabled.\n[chat] Anti-hit disabled."), out);
        // Matching the literal text pins both the order of these two fields in the saved JSON and
        // Gson's two-space pretty printing.
        assertTrue(config().contains("\"armorEnabled\": false,\n  \"antiHitEnabled\": false"), config());
    }

    @Test
    void colorIsSavedNormalizedOrReset() throws Exception {
        assertTrue(play("/ht color #FF0000").contains("[chat] Armor color set to #ff0000."));
        assertTrue(config().contains("\"armorColorHex\": \"#ff0000\""));
        // This second run starts from the saved #ff0000, yet an unparsable color is answered with
        // the default #00ff00 and not with the previous value.
        assertTrue(play("/ht color red").contains("[chat] Armor color set to #00ff00."));
    }

    @Test
    void helpAndBareCommand() throws Exception {
        String out = play("/ht help", "/ht");
        // Both /ht help and a bare /ht print the full help, so each help line appears exactly
        // twice.
        assertEquals(2, count(out, "[chat] Hisoka Teammates commands:"), out);
        assertEquals(2, count(out, "[chat] /ht color <#rrggbb> - the armor color"), out);
    }

    @Test
    void completesNames() throws Exception {
        // The add suggestions list the other players in the order of the player lines, and Bob is
        // still offered after he was added; the remove suggestions offer only Bob, the one
        // teammate, for the lower-case b.
        String out = play("player Steve", "player Bob", "/ht add Bob", "suggest /ht add ", "suggest /ht remove b");
        assertTrue(out.contains("suggestions: [Steve, Bob]"), out);
        assertTrue(out.contains("suggestions: [Bob]"), out);
    }

    @Test
    void middleClickTogglesTarget() throws Exception {
        // mouse 2 toggles the player being looked at: the first click adds Steve, the second
        // removes him, looking at Alex is refused, and after /ht disable the click changes
        // nothing, which the single "Added Steve" proves.
        String out = play("player Steve", "look Steve", "mouse 2", "/ht list", "mouse 2", "look Alex", "mouse 2",
                "/ht disable", "look Steve", "mouse 2");
        assertTrue(out.contains("[action bar] Added Steve to your teammates.\n[chat] Teammates: Steve"), out);
        assertTrue(out.contains("[action bar] Removed Steve from your teammates."), out);
        assertTrue(out.contains("[action bar] You can't add yourself."), out);
        assertEquals(1, count(out, "Added Steve"), out);
    }

    @Test
    void antiHitCancelsAttacksOnTeammates() throws Exception {
        // The seeded sound name is invalid, yet the one sound played is the llama spit at the
        // player's block, so the bad name does not reach playback. Bob, not a teammate, is hit; of
        // the four swings at Steve, two land (anti-hit off, then mod off), and the last, after
        // button 6 in the config screen, is still blocked but plays no sound.
        seed("{\"globalWhitelist\": [\"Steve\"], \"antiHitSound\": \"Not A Sound\"}");
        String out = play("player Steve", "player Bob", "look Bob", "mouse 0", "look Steve", "mouse 0",
                "/ht function antihit disable", "mouse 0", "/ht function antihit enable", "/ht disable", "mouse 0",
                "/ht enable", "modmenu", "click 6", "esc", "mouse 0");
        assertTrue(out.contains("attack Bob"), out);
        assertEquals(1, count(out, "sound "), out);
        assertTrue(out.contains("sound minecraft:entity.llama.spit at 0 64 0 volume 0.5 pitch 1.0"), out);
        assertEquals(2, count(out, "attack Steve"), out);
    }

    @Test
    void fakeArmorOnTeammatesOnly() throws Exception {
        // Carl is no teammate and keeps his own undyed armor; Alex is whitelisted but is the local
        // player and gets none; invisible Ivy with no armor gets none, while invisible Ida, who
        // wears armor, gets the dyed set.
        seed("{\"globalWhitelist\": [\"Steve\", \"Alex\", \"Ivy\", \"Ida\"]}");
        String out = play("/ht color #ff0000", "/ht color 00FF00", "player Steve", "player Carl armor", "player Ivy invisible",
                "player Ida invisible armor", "render Steve", "render Carl", "render Alex", "render Ivy", "render Ida");
        assertTrue(out.contains("render Steve: head " + DYED + ", chest minecraft:leather_chestplate dyed 00ff00, "
                + "legs minecraft:leather_leggings dyed 00ff00, feet minecraft:leather_boots dyed 00ff00"), out);
        assertTrue(out.contains("render Carl: head minecraft:leather_helmet, chest"), out);
        assertTrue(out.contains("render Alex: head minecraft:air"), out);
        assertTrue(out.contains("render Ivy: head minecraft:air"), out);
        assertTrue(out.contains("render Ida: head " + DYED), out);
    }

    @Test
    void fakeArmorPartsAndSwitches() throws Exception {
        // With the helmet part off, Steve keeps his own helmet while the chest is dyed; with the
        // armor function off, or the whole mod off, his own undyed set is drawn, hence two
        // matches.
        seed("{\"globalWhitelist\": [\"Steve\"], \"armorParts\": {\"helmet\": false}}");
        String out = play("player Steve armor", "render Steve", "/ht function armor disable", "render Steve",
                "/ht function armor enable", "/ht disable", "render Steve");
        assertTrue(out.contains("render Steve: head minecraft:leather_helmet, chest minecraft:leather_chestplate dyed 00ff00"), out);
        assertEquals(2, count(out, "render Steve: head minecraft:leather_helmet, chest minecraft:leather_chestplate,"), out);
    }

    @Test
    void modMenuScreen() throws Exception {
        // The script toggles button 0 to OFF, adds Steve through field 2 and button 3, tries Alex
        // (refused as self), types a color and a sound, then presses Done, which must both close
        // the screen and save.
        String out = play("modmenu", "click 0", "type 2 Steve", "click 3", "type 2 Alex", "click 3", "type 10 #ABCDEF",
                "type 7 entity.cat.ambient", "click 15");
        assertTrue(out.contains("text (centred) Hisoka Teammates") && out.contains("text Armor") && out.contains("[15] button Done"), out);
        assertTrue(out.contains("[0] button Mod: OFF"), out);
        assertTrue(out.contains("[5] button Anti-hit: ON") && out.contains("[2] field Name: (Player name)"), out);
        assertTrue(out.contains("text Steve\n") && out.endsWith("screen closed\n"), out);
        String config = config();
        assertTrue(config.contains("\"enabled\": false") && config.contains("\"armorColorHex\": \"#abcdef\""), config);
        assertTrue(config.contains("\"antiHitSound\": \"entity.cat.ambient\""), config);
        // Only Steve is saved, the color is stored lower-cased, and the sound keeps the text
        // exactly as typed.
        assertTrue(config.contains("\"globalWhitelist\": [\n    \"Steve\"\n  ]"), config);
    }

    @Test
    void configIsReadBackOnNextStart() throws Exception {
        // Both runs use the same temporary folder, so the second starts from the file the first
        // one saved.
        play("/ht add Steve", "/ht color #123456");
        String out = play("/ht list", "player Steve armor", "render Steve");
        assertTrue(out.contains("[chat] Teammates: Steve") && out.contains("dyed 123456"), out);
    }

    @Test
    void serverModeKeepsOneListPerServer() throws Exception {
        // Button 1 switches to per-server lists: Steve is added only on a.example, b.example
        // starts empty and gets Bob, a.example still lists Steve, and a bare join sees an empty
        // list again.
        String out = play("modmenu", "click 1", "esc", "join a.example", "/ht add Steve", "join b.example", "/ht list",
                "/ht add Bob", "join a.example", "/ht list", "join", "/ht list");
        assertTrue(out.contains("[1] button Whitelist: SERVER"), out);
        assertEquals(2, count(out, "[chat] You have no teammates yet."), out);
        assertTrue(out.contains("[chat] Teammates: Steve\n"), out);
        // The list is saved nested under its server address, hence the deeper indentation.
        assertTrue(config().contains("\"a.example\": [\n      \"Steve\"\n    ]"), config());
    }
}
