/*
 * Mod entry point that runs on initialization: it registers the tablet item, then adds that item
 * to a creative tab, and logs a message once both steps are done.
 */
package com.yourname.createhub;

import net.fabricmc.api.ModInitializer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class CreateBlueprintHub implements ModInitializer {
    public static final String MOD_ID = "createhub";

    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    @Override
    public void onInitialize() {
        // Register items first, then add them to the creative tabs
        ModItems.registerModItems();
        ModItemGroups.registerModItems();

        LOGGER.info("Create Blueprint Hub loaded");
    }
}
