/*
 * Builds both item instances as constants when the class loads, and registers them under this
 * mod's namespace when register is called.
 */
package com.calneren.backpack;

import com.calneren.backpack.item.AutoPickupModuleItem;
import com.calneren.backpack.item.BackpackItem;

import net.minecraft.class_1792;
import net.minecraft.class_2378;
import net.minecraft.class_7923;

/** 注册本模组全部物品。 */
public final class ModItems {

	public static final class_1792 BACKPACK = new BackpackItem(new class_1792.class_1793().method_7889(1));

	public static final class_1792 AUTO_PICKUP_MODULE = new AutoPickupModuleItem(new class_1792.class_1793().method_7889(16));

	private ModItems() {}

	public static void register() {
		// Both items go into the same registry that whitelistAllows uses to turn a candidate into
		// its id string.
		class_2378.method_10230(class_7923.field_41178, EasyBackpack.id("backpack"), BACKPACK);
		class_2378.method_10230(class_7923.field_41178, EasyBackpack.id("auto_pickup_module"), AUTO_PICKUP_MODULE);
	}
}
