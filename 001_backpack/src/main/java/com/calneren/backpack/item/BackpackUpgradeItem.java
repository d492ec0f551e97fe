package com.calneren.backpack.item;

/**
 * Marker for module items that may be installed in a backpack's upgrade slots.
 */
public interface BackpackUpgradeItem {}
