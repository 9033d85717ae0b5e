/*
 * Selects one global whitelist or per-server-key lists in WhitelistService.
 */
package com.dalrofen.hisokateammates.client.config;

public enum WhitelistMode {
    GLOBAL,
    SERVER
}
