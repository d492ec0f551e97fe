/*
 * Holds the mod's single item, the blueprint tablet, and registers it in the item registry under
 * the mod's namespace; id builds the namespaced identifiers this uses.
 */
package com.yourname.createhub;

import com.yourname.createhub.item.BlueprintTabletItem;

import net.minecraft.class_1792;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

public final class ModItems {
    /**
     * Built once when the class loads, so the instance already exists when registerModItems
     * registers it, and the registry entry and this field are the same object.
     */
    public static final class_1792 BLUEPRINT_TABLET = new BlueprintTabletItem(
            new class_1792.class_1793().method_7889(1)
    );

    private ModItems() {
    }

    public static void registerModItems() {
        class_2378.method_10230(class_7923.field_41178, id("blueprint_tablet"), BLUEPRINT_TABLET);
    }

    /**
     * Pairs the mod ID with the given path; for example, "blueprint_tablet" yields the identifier
     * createhub:blueprint_tablet.
     */
    public static class_2960 id(String path) {
        return new class_2960(CreateBlueprintHub.MOD_ID, path);
    }
}
