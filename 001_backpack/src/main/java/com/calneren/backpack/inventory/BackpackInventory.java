/*
 * Wraps one backpack stack and mirrors its contents in that stack's tag. The constructor loads the
 * 27 storage slots and 3 upgrade slots from the EasyBackpack compound. Every method_5431 call
 * rewrites that compound and keeps an existing Whitelist list. tryInsertToStorage merges into
 * matching stacks before it fills empty slots. Backpack items are refused as contents.
 */
package com.calneren.backpack.inventory;

import com.calneren.backpack.item.BackpackItem;
import com.calneren.backpack.item.BackpackUpgradeItem;

import net.minecraft.class_1262;
import net.minecraft.class_1277;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_2371;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_7923;

/**
 * 非玩家库存，将 27 格存于携带此背包的 ItemStack 上，而非方块实体。
 */
public final class BackpackInventory extends class_1277 {

	public static final int SIZE = 27;

	static final String NBT_ROOT = "EasyBackpack";

	public static final int UPGRADE_SLOTS = 3;

	static final String NBT_UPGRADES = "Upgrades";

	static final String NBT_UPGRADES_ITEMS = "Items";

	/**
	 * Optional list of item id strings; when it is absent or empty, whitelistAllows lets every
	 * item through.
	 */
	static final String NBT_WHITELIST = "Whitelist";

	/**
	 * The caller's stack is kept as given, so saves land directly on it.
	 */
	private final class_1799 holder;

	private final class_2371<class_1799> upgrades = class_2371.method_10213(UPGRADE_SLOTS, class_1799.field_8037);

	public BackpackInventory(class_1799 holder) {
		super(SIZE);
		this.holder = holder;
		// A holder that is not a backpack gives an inventory that stays empty, and writeToHolder
		// never saves it.
		if (holder.method_7909() instanceof BackpackItem) {
			readFromHolder();
		}
	}

	public class_1799 holder() {
		return holder;
	}

	private void readFromHolder() {
		if (!(holder.method_7909() instanceof BackpackItem)) {
			return;
		}
		class_2487 root = holder.method_7969();
		if (root == null || !root.method_10545(NBT_ROOT)) {
			return;
		}
		class_2487 data = root.method_10562(NBT_ROOT);
		class_2371<class_1799> tmp = class_2371.method_10213(SIZE, class_1799.field_8037);
		class_1262.method_5429(data, tmp);
		// Data without an upgrades tag leaves every upgrade slot empty. Upgrades are read first, since
		// each slot set below saves the whole backpack, upgrades included.
		if (data.method_10545(NBT_UPGRADES)) {
			class_2487 upgradeData = data.method_10562(NBT_UPGRADES);
			class_2371<class_1799> upgradeTmp = class_2371.method_10213(UPGRADE_SLOTS, class_1799.field_8037);
			class_1262.method_5429(upgradeData, upgradeTmp);
			for (int i = 0; i < UPGRADE_SLOTS; i++) {
				upgrades.set(i, upgradeTmp.get(i));
			}
		}
		for (int i = 0; i < SIZE; i++) {
			method_5447(i, tmp.get(i));
		}
	}

	public void writeToHolder() {
		if (!(holder.method_7909() instanceof BackpackItem)) {
			return;
		}
		class_2487 root = holder.method_7948();
		class_2371<class_1799> tmp = class_2371.method_10213(SIZE, class_1799.field_8037);
		for (int i = 0; i < SIZE; i++) {
			tmp.set(i, method_5438(i).method_7972());
		}
		class_2487 data = new class_2487();
		// 保留已有的白名单，避免保存物品时将其清除。
		class_2487 previous = root.method_10562(NBT_ROOT);
		if (previous.method_10545(NBT_WHITELIST)) {
			// Read with the same element type, 8, that whitelistAllows uses.
			data.method_10566(NBT_WHITELIST, previous.method_10554(NBT_WHITELIST, 8));
		}
		class_1262.method_5427(data, tmp, true);
		class_2487 upgradeData = new class_2487();
		class_2371<class_1799> upgradeTmp = class_2371.method_10213(UPGRADE_SLOTS, class_1799.field_8037);
		for (int i = 0; i < UPGRADE_SLOTS; i++) {
			upgradeTmp.set(i, upgrades.get(i).method_7972());
		}
		class_1262.method_5427(upgradeData, upgradeTmp, true);
		data.method_10566(NBT_UPGRADES, upgradeData);

		// The compound is replaced as a whole, so only the whitelist, items and upgrades survive
		// under EasyBackpack.
		root.method_10566(NBT_ROOT, data);
	}

	@Override
	public boolean method_27070(class_1799 stack) {
		return !(stack.method_7909() instanceof BackpackItem);
	}

	public class_2371<class_1799> upgrades() {
		return upgrades;
	}

	public boolean hasUpgrade(Class<? extends BackpackUpgradeItem> upgradeClass) {
		for (class_1799 s : upgrades) {
			if (!s.method_7960() && upgradeClass.isInstance(s.method_7909())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * False for a non-backpack holder. Otherwise true unless a non-empty Whitelist exists and
	 * lacks the candidate's registry id string, compared exactly.
	 */
	public static boolean whitelistAllows(class_1799 backpackStack, class_1799 candidate) {
		if (!(backpackStack.method_7909() instanceof BackpackItem)) {
			return false;
		}
		class_2487 root = backpackStack.method_7969();
		if (root == null || !root.method_10545(NBT_ROOT)) {
			return true;
		}
		class_2487 data = root.method_10562(NBT_ROOT);
		if (!data.method_10545(NBT_WHITELIST)) {
			return true;
		}
		class_2499 list = data.method_10554(NBT_WHITELIST, 8);
		if (list.isEmpty()) {
			return true;
		}
		String id = class_7923.field_41178.method_10221(candidate.method_7909()).toString();
		for (int i = 0; i < list.size(); i++) {
			if (id.equals(list.method_10608(i))) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Returns what did not fit: empty when everything went in, a backpack unchanged, and otherwise
	 * the same stack object, reduced.
	 */
	public class_1799 tryInsertToStorage(class_1799 stack) {
		if (stack.method_7960()) {
			return class_1799.field_8037;
		}
		if (stack.method_7909() instanceof BackpackItem) {
			return stack;
		}
		// 优先合并至已有同类堆叠。
		for (int i = 0; i < SIZE; i++) {
			class_1799 existing = method_5438(i);
			if (existing.method_7960()) {
				continue;
			}
			if (class_1799.method_31577(existing, stack)) {
				// The cap is the smaller of the stack's limit and the inventory's. With a cap of
				// 64 and 40 already there, a 30-item stack puts 24 here and carries 6 on.
				int max = Math.min(existing.method_7914(), method_5444());
				int space = max - existing.method_7947();
				if (space <= 0) {
					continue;
				}
				int n = Math.min(space, stack.method_7947());
				existing.method_7933(n);
				stack.method_7934(n);
				method_5447(i, existing);
				if (stack.method_7960()) {
					method_5431();
					return class_1799.field_8037;
				}
			}
		}
		// 放入空槽。
		for (int i = 0; i < SIZE; i++) {
			class_1799 existing = method_5438(i);
			if (existing.method_7960()) {
				// An empty slot takes at most one cap's worth. With a cap of 64, 100 items fill
				// one slot with 64 and move 36 on to the next empty slot.
				int n = Math.min(stack.method_7947(), Math.min(stack.method_7914(), method_5444()));
				class_1799 placed = stack.method_7972();
				placed.method_7939(n);
				method_5447(i, placed);
				stack.method_7934(n);
				if (stack.method_7960()) {
					method_5431();
					return class_1799.field_8037;
				}
			}
		}
		// Reached when part of the stack found no room; whatever was placed is still saved.
		method_5431();
		return stack;
	}

	@Override
	public void method_5431() {
		// Runs after the superclass handling, so each change marked here reaches the holder's tag.
		super.method_5431();
		writeToHolder();
	}

	@Override
	public boolean method_5443(class_1657 player) {
		return true;
	}
}
