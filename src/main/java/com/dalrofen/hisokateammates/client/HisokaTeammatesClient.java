/*
 * Loads the saved configuration before registering the client commands and keybinds, so settings
 * are in place before any command or key handler can act on them.
 */
package com.dalrofen.hisokateammates.client;

import com.dalrofen.hisokateammates.client.command.HisokaCommands;
import com.dalrofen.hisokateammates.client.config.HisokaConfigManager;
import com.dalrofen.hisokateammates.client.keybind.HisokaKeybinds;

import net.fabricmc.api.ClientModInitializer;

public class HisokaTeammatesClient implements ClientModInitializer {

    public static final String MOD_ID = "hisokateammates";

    @Override
    public void onInitializeClient() {
        HisokaConfigManager.load();
        HisokaCommands.register();
        HisokaKeybinds.register();
    }
}
