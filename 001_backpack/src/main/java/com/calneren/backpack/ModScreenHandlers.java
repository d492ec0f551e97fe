/*
 * Registers the backpack screen handler type in a static initializer. register does nothing;
 * calling it only forces this class to load, so the type is in the registry before it is used.
 */
package com.calneren.backpack;

import com.calneren.backpack.screen.BackpackScreenHandler;

import net.fabricmc.fabric.api.screenhandler.v1.ExtendedScreenHandlerType;
import net.minecraft.class_2378;
import net.minecraft.class_3917;
import net.minecraft.class_7923;

/** 注册本模组的界面处理器类型。 */
public final class ModScreenHandlers {

	public static final class_3917<BackpackScreenHandler> BACKPACK =
		class_2378.method_10230(
			class_7923.field_41187,
			EasyBackpack.id("backpack"),
			new ExtendedScreenHandlerType<>(BackpackScreenHandler::new)
		);

	private ModScreenHandlers() {}

	public static void register() {}
}
