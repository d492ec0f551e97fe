/*
 * Adds the backpack to one creative tab and the auto-pickup module to another, through Fabric tab
 * events registered once at mod start.
 */
package com.calneren.backpack;

import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.minecraft.class_7706;

/** 将本模组物品加入创造物品栏。 */
final class ItemGroupBootstrap {

	private ItemGroupBootstrap() {}

	static void registerModItems() {
		ItemGroupEvents.modifyEntriesEvent(class_7706.field_41060)
			.register(entries -> entries.method_45421(ModItems.BACKPACK));
		ItemGroupEvents.modifyEntriesEvent(class_7706.field_41062)
			.register(entries -> entries.method_45421(ModItems.AUTO_PICKUP_MODULE));
	}
}
