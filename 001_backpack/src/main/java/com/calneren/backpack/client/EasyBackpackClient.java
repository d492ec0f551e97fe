/*
 * Client-only start-up that binds the backpack screen handler type to BackpackScreen, so the
 * client builds that screen for it.
 */
package com.calneren.backpack.client;

import com.calneren.backpack.ModScreenHandlers;

import net.fabricmc.api.ClientModInitializer;
import net.minecraft.class_3929;

/** 仅客户端初始化：注册屏幕工厂。 */
public final class EasyBackpackClient implements ClientModInitializer {

	@Override
	public void onInitializeClient() {
		class_3929.method_17542(ModScreenHandlers.BACKPACK, BackpackScreen::new);
	}
}
