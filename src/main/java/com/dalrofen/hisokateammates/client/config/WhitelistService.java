/*
 * Reads and edits whichever teammate whitelist is active, saving through HisokaConfigManager only
 * when a set actually changed. activeSet resolves the target on every call: it sanitizes the
 * config, then picks globalWhitelist or, in SERVER mode, the set for the current serverKey. Names
 * are compared case-sensitively.
 */
package com.dalrofen.hisokateammates.client.config;

import java.util.LinkedHashSet;
import java.util.Set;

import net.minecraft.class_310;

public final class WhitelistService {

    public static final String SINGLEPLAYER_KEY = "singleplayer";

    private WhitelistService() {
    }

    public static boolean add(String name) {
        if (isOwnName(name)) {
            return false;
        }

        boolean changed = activeSet().add(name);
        if (changed) {
            HisokaConfigManager.save();
        }
        return changed;
    }

    public static boolean remove(String name) {
        boolean changed = activeSet().remove(name);
        if (changed) {
            HisokaConfigManager.save();
        }
        return changed;
    }

    public static boolean contains(String name) {
        return activeSet().contains(name);
    }

    public static Set<String> list() {
        // Returns a copy, so callers can iterate or join it without touching the stored set.
        return new LinkedHashSet<>(activeSet());
    }

    /**
     * Singleplayer and any server whose address is null or blank share the "singleplayer" key,
     * so their lists are one list.
     */
    public static String serverKey() {
        class_310 client = class_310.method_1551();
        if (client.method_1542()) {
            return SINGLEPLAYER_KEY;
        }

        if (client.method_1558() != null && client.method_1558().field_3761 != null
                && !client.method_1558().field_3761.isBlank()) {
            return client.method_1558().field_3761;
        }

        return SINGLEPLAYER_KEY;
    }

    public static boolean isOwnName(String name) {
        class_310 client = class_310.method_1551();
        // Exact, case-sensitive match. Returns false while there is no local player, so add accepts
        // any name then.
        return client.field_1724 != null && client.field_1724.method_7334().name().equals(name);
    }

    private static Set<String> activeSet() {
        HisokaConfig config = HisokaConfigManager.get();
        // sanitize runs first so the collections are non-null and mutable. It also replaces them
        // with fresh copies on each call, so a set reference kept from an earlier call may no
        // longer be the stored one.
        config.sanitize();

        if (config.whitelistMode == WhitelistMode.SERVER) {
            // computeIfAbsent creates and stores an empty set the first time a server key is seen,
            // even on a read such as contains or list.
            return config.serverWhitelists.computeIfAbsent(serverKey(), key -> new LinkedHashSet<>());
        }

        return config.globalWhitelist;
    }
}
