/*
 * Checks the config rules without starting the game: which strings ColorParser accepts and how it
 * normalizes them, how HisokaConfigManager.load falls back to defaults and fills in nulls and
 * blanks, and which whitelist key WhitelistService.serverKey picks from the client's connection
 * state. The load helper points the shared FabricLoader at the temporary folder and writes the
 * JSON only when it is not null, so a null argument tests a missing file.
 */
package com.dalrofen.hisokateammates.client.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.PrintStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Set;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_310;
import net.minecraft.class_638;
import net.minecraft.class_642;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ConfigRulesTest {
    @TempDir
    Path dir;

    @Test
    void colorParser() {
        assertEquals(0xABCDEF, ColorParser.parseRgb(" #aBcDeF ", 1));
        assertEquals(0x00FF00, ColorParser.parseRgb("00ff00", 1));
        assertEquals("#abcdef", ColorParser.normalizeHex("ABCDEF"));
        // Each is rejected for a different reason: null, blank after trimming, five digits, seven
        // digits, a second # left after one is stripped, and the non-hex g.
        for (String bad : new String[] {null, " ", "#12345", "1234567", "##123456", "12345g"}) {
            assertEquals(1, ColorParser.parseRgb(bad, 1), bad);
            assertNull(ColorParser.normalizeHex(bad), bad);
        }
    }

    private HisokaConfig load(String json) throws Exception {
        // The loader is one shared instance, so each call points it at this test's folder before
        // loading.
        FabricLoader.getInstance().gameDir = dir;
        if (json != null) {
            Files.createDirectories(dir.resolve("config"));
            Files.writeString(dir.resolve("config/hisokateammates.json"), json);
        }
        HisokaConfigManager.load();
        return HisokaConfigManager.get();
    }

    @Test
    void missingOrMalformedFileGivesDefaults() throws Exception {
        // null leaves no file, "{ not json" fails to parse, and an empty file makes Gson return
        // null; all three must give the same defaults.
        for (String json : new String[] {null, "{ not json", ""}) {
            HisokaConfig config = load(json);
            assertTrue(config.enabled && config.armorParts.helmet && config.globalWhitelist.isEmpty());
            assertEquals("#00ff00", config.armorColorHex);
            assertEquals(WhitelistMode.GLOBAL, config.whitelistMode);
        }
    }

    @Test
    void nullsAndMissingFieldsAreSanitized() throws Exception {
        HisokaConfig config = load("{\"enabled\": false, \"armorColorHex\": null, \"whitelistMode\": \"SERVER\","
                + " \"globalWhitelist\": null, \"serverWhitelists\": {\"a.example\": null}, \"armorParts\": null, \"antiHitSound\": \" \"}");
        assertTrue(!config.enabled && config.armorEnabled && config.armorParts.boots);
        assertEquals("#00ff00", config.armorColorHex);
        assertEquals("entity.llama.spit", config.antiHitSound);
        assertEquals(WhitelistMode.SERVER, config.whitelistMode);
        // add returning true shows that a null whitelist became a real, writable empty set.
        assertTrue(config.globalWhitelist.add("Steve"));
        // A null list under a server key becomes an empty set instead of being dropped.
        assertEquals(Set.of(), config.serverWhitelists.get("a.example"));
    }

    @Test
    void singleplayerAndBlankAddressShareOneList() {
        class_310 client = new class_310(new PrintStream(OutputStream.nullOutputStream()));
        client.field_1687 = new class_638();
        // serverKey takes no argument, so it reads the client created above; with field_1687 set
        // and no server entry, it gives the singleplayer key, and so does a blank address.
        assertEquals(WhitelistService.SINGLEPLAYER_KEY, WhitelistService.serverKey());
        client.server = new class_642(" ");
        assertEquals(WhitelistService.SINGLEPLAYER_KEY, WhitelistService.serverKey());
        client.server = new class_642("a.example");
        assertEquals("a.example", WhitelistService.serverKey());
    }
}
