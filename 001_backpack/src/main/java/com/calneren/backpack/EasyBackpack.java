/*
 * Mod entry point that registers the items, the backpack screen handler type, creative tab entries
 * and the deposit packet receiver, then logs that the mod loaded.
 */
package com.calneren.backpack;

import net.fabricmc.api.ModInitializer;
import net.minecraft.class_2960;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class EasyBackpack implements ModInitializer {
	public static final String MOD_ID = "easy-backpack";
	public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

	/** 统一生成本模组命名空间的标识符。 */
	public static class_2960 id(String path) {
		return new class_2960(MOD_ID, path);
	}

	@Override
	public void onInitialize() {
		ModItems.register();
		// ModScreenHandlers.register is empty; calling it makes the class load, so its static
		// registration runs here.
		ModScreenHandlers.register();
		ItemGroupBootstrap.registerModItems();
		ModNetworking.register();
		LOGGER.info("easy-backpack 已载入");
	}
}
