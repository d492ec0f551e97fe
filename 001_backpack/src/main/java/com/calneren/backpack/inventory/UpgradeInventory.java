package com.calneren.backpack.inventory;

import com.calneren.backpack.item.BackpackUpgradeItem;

import java.util.List;

import net.minecraft.class_1277;
import net.minecraft.class_1657;
import net.minecraft.class_1799;

/** 背包升级槽专用的临时库存，在 markDirty 时把变化写回 BackpackInventory。 */
public final class UpgradeInventory extends class_1277 {

	private final BackpackInventory backpackInventory;

	public UpgradeInventory(BackpackInventory backpackInventory) {
		super(BackpackInventory.UPGRADE_SLOTS);
		this.backpackInventory = backpackInventory;
		// The slots start out sharing the backpack's upgrade stack objects. They are taken from a copy
		// of the list, since each set below copies every slot back into it.
		List<class_1799> initial = List.copyOf(backpackInventory.upgrades());
		for (int i = 0; i < method_5439(); i++) {
			super.method_5447(i, initial.get(i));
		}
	}

	@Override
	public void method_5431() {
		// Each slot is copied back, and the backpack is saved, before this inventory's own
		// listeners are notified.
		for (int i = 0; i < method_5439(); i++) {
			backpackInventory.upgrades().set(i, super.method_5438(i));
		}
		backpackInventory.method_5431();
		super.method_5431();
	}

	@Override
	public boolean method_27070(class_1799 stack) {
		// Only upgrade items are accepted.
		return stack.method_7909() instanceof BackpackUpgradeItem;
	}

	@Override
	public boolean method_5443(class_1657 player) {
		return true;
	}
}
