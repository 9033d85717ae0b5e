/*
 * Holds every persisted setting as public mutable fields with defaults, which commands and
 * WhitelistService read and change directly. sanitize restores defaults for null or blank values
 * and rebuilds the collections as fresh insertion-ordered copies. After it runs, callers can use
 * every field without null checks.
 */
package com.dalrofen.hisokateammates.client.config;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class HisokaConfig {
    public boolean enabled = true;
    public boolean armorEnabled = true;
    public boolean antiHitEnabled = true;
    public String armorColorHex = "#00ff00";
    public WhitelistMode whitelistMode = WhitelistMode.GLOBAL;
    public Set<String> globalWhitelist = new LinkedHashSet<>();
    /**
     * Keyed by WhitelistService.serverKey(); these lists are used only when whitelistMode is
     * SERVER, and otherwise globalWhitelist is used.
     */
    public Map<String, Set<String>> serverWhitelists = new LinkedHashMap<>();
    public ArmorPartsConfig armorParts = new ArmorPartsConfig();

    // Anti-hit sound
    public boolean antiHitSoundEnabled = true;
    public String antiHitSound = "entity.llama.spit";

    public void sanitize() {
        // Replace null or blank fields with defaults and copy collections into fresh ones.
        if (this.armorColorHex == null || this.armorColorHex.isBlank()) {
            this.armorColorHex = "#00ff00";
        }

        if (this.whitelistMode == null) {
            this.whitelistMode = WhitelistMode.GLOBAL;
        }

        if (this.globalWhitelist == null) {
            this.globalWhitelist = new LinkedHashSet<>();
        } else {
            // The copy turns whatever Set the field held into a mutable LinkedHashSet, which add
            // and remove can change.
            this.globalWhitelist = new LinkedHashSet<>(this.globalWhitelist);
        }

        if (this.serverWhitelists == null) {
            this.serverWhitelists = new LinkedHashMap<>();
        } else {
            Map<String, Set<String>> sanitized = new LinkedHashMap<>();
            this.serverWhitelists.forEach((server, players) ->
                    sanitized.put(server, players == null ? new LinkedHashSet<>() : new LinkedHashSet<>(players)));
            this.serverWhitelists = sanitized;
        }

        if (this.armorParts == null) {
            this.armorParts = new ArmorPartsConfig();
        }

        if (this.antiHitSound == null || this.antiHitSound.isBlank()) {
            this.antiHitSound = "entity.llama.spit";
        }
    }
}
