/*
 * Gives Mod Menu a factory for this mod's settings screen; the constructor reference is called
 * with the parent screen whenever the user opens the configuration.
 */
package com.dalrofen.hisokateammates.client;

import com.dalrofen.hisokateammates.client.screen.HisokaConfigScreen;
import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

public class HisokaTeammatesModMenu implements ModMenuApi {

    @Override
    public ConfigScreenFactory<?> getModConfigScreenFactory() {
        return HisokaConfigScreen::new;
    }
}
