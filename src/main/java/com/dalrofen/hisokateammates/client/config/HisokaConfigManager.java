/*
 * Keeps one static HisokaConfig in memory and reads and writes it as pretty-printed JSON in
 * hisokateammates.json, inside the folder FabricLoader reports. load replaces the held instance
 * with the parsed file, or with a new default config when the file is missing, unreadable,
 * malformed or empty (Gson returns null for empty input), and then sanitizes it. get hands out
 * that same instance, so callers edit it in place, and save sanitizes it again before writing it
 * out.
 */
package com.dalrofen.hisokateammates.client.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

/**
 * Owns the one shared config, stored as hisokateammates.json in the Fabric config folder.
 */
public final class HisokaConfigManager {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static HisokaConfig config = new HisokaConfig();

    private HisokaConfigManager() {
    }

    public static void load() {
        HisokaConfig loaded = null;
        try (Reader reader = Files.newBufferedReader(path())) {
            loaded = GSON.fromJson(reader, HisokaConfig.class);
        } catch (IOException | JsonParseException e) {
            // A missing or unreadable file gives a fresh config.
        }
        config = loaded == null ? new HisokaConfig() : loaded;
        config.sanitize();
    }

    public static HisokaConfig get() {
        return config;
    }

    public static void save() {
        config.sanitize();
        try {
            // writeString does not create parent folders, so the config folder is made first; an
            // I/O failure leaves save as an unchecked exception.
            Files.createDirectories(path().getParent());
            Files.writeString(path(), GSON.toJson(config));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static Path path() {
        return FabricLoader.getInstance().getConfigDir().resolve("hisokateammates.json");
    }
}
