/*
 * Adds the blueprint tablet to one existing creative tab by registering a handler on that tab's
 * entry-modification event.
 */
package com.yourname.createhub;

import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.minecraft.class_7706;

public final class ModItemGroups {
    private ModItemGroups() {
    }

    public static void registerModItems() {
        ItemGroupEvents.modifyEntriesEvent(class_7706.field_41060).register(entries -> {
            entries.method_45421(ModItems.BLUEPRINT_TABLET);
        });
    }
}
