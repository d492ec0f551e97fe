/*
 * Client-side entry point; its initialization hook does no work.
 */
package com.yourname.createhub.client;

import net.fabricmc.api.ClientModInitializer;

public final class CreateBlueprintHubClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
    }
}
