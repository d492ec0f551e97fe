package com.calneren.backpack.item;

import net.minecraft.class_1792;

/** Marker item: when installed in a backpack's upgrade slots, items the player picks up go into the backpack's storage. */
public final class AutoPickupModuleItem extends class_1792 implements BackpackUpgradeItem {
    /**
     * Has no behaviour of its own; the pickup mixin only checks whether this class is installed.
     */
    public AutoPickupModuleItem(class_1792.class_1793 settings) {
        super(settings);
    }
}
