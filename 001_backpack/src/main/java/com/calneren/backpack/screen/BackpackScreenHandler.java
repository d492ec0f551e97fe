/*
 * Builds the backpack menu over the stack in one hand. A BackpackInventory wraps that stack and an
 * UpgradeInventory wraps the BackpackInventory. The constructor adds slots in a fixed order: the
 * upgrade slots, the storage grid, then the player's 27 main slots and 9 hotbar slots. Shift-click
 * index ranges rely on that order. The menu stays valid only while the same hand holds a backpack,
 * and closing it writes the contents back to the held stack.
 */
package com.calneren.backpack.screen;

import com.calneren.backpack.ModScreenHandlers;
import com.calneren.backpack.inventory.BackpackInventory;
import com.calneren.backpack.inventory.UpgradeInventory;
import com.calneren.backpack.item.BackpackItem;
import com.calneren.backpack.item.BackpackUpgradeItem;

import net.minecraft.class_1263;
import net.minecraft.class_1268;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_2540;
import net.minecraft.class_3917;

public final class BackpackScreenHandler extends class_1703 {
    private final BackpackInventory backpackInventory;
    private final UpgradeInventory upgradeInventory;
    private final class_1268 hand;

    public BackpackScreenHandler(int syncId, class_1661 playerInventory, class_2540 buf) {
        // Client-side constructor: reads the boolean written at opening, where true means
        // field_5808 and false means field_5810.
        this(ModScreenHandlers.BACKPACK, syncId, playerInventory, buf.readBoolean() ? class_1268.field_5808 : class_1268.field_5810);
    }

    public BackpackScreenHandler(class_3917<BackpackScreenHandler> type, int syncId, class_1661 playerInventory, class_1268 hand) {
        super(type, syncId);
        class_1657 owner = playerInventory.field_7546;
        this.hand = hand;
        class_1799 stack = owner.method_5998(hand);
        this.backpackInventory = new BackpackInventory(stack);
        this.upgradeInventory = new UpgradeInventory(backpackInventory);
        this.backpackInventory.method_5435(owner);

        // Upgrade slots form one column at x 184, 18 pixels apart, so slot 2 sits at y 18 + 2 * 18
        // = 54.
        int ux = 184;
        int uy = 18;
        for (int i = 0; i < BackpackInventory.UPGRADE_SLOTS; i++) {
            this.method_7621(new class_1735(upgradeInventory, i, ux, uy + i * 18) {
                @Override
                public boolean method_7680(class_1799 insertedStack) {
                    return insertedStack.method_7909() instanceof BackpackUpgradeItem;
                }

                @Override
                public int method_7675() {
                    return 1;
                }
            });
        }

        int bx = 8;
        int by = 18;
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                // Storage index runs row by row; for example, row 1, col 4 is index 13, drawn at x
                // 80 and y 36.
                int index = col + row * 9;
                this.method_7621(backpackSlot(backpackInventory, index, bx + col * 18,
                        by + row * 18));
            }
        }

        int px = 8;
        int py = 102;
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                // Player inventory indices 9 to 35 are the three main rows; indices 0 to 8 are the
                // hotbar, drawn below at y 160.
                this.method_7621(new class_1735(playerInventory, col + row * 9 + 9,
                        px + col * 18, py + row * 18));
            }
        }
        for (int col = 0; col < 9; col++) {
            this.method_7621(new class_1735(playerInventory, col, px + col * 18, 160));
        }
    }

    /**
     * Storage slots refuse any backpack item, so a backpack cannot be placed inside one.
     */
    private static class_1735 backpackSlot(class_1263 inv, int index, int x, int y) {
        return new class_1735(inv, index, x, y) {
            @Override
            public boolean method_7680(class_1799 insertedStack) {
                return !(insertedStack.method_7909() instanceof BackpackItem);
            }
        };
    }

    @Override
    public boolean method_7597(class_1657 player) {
        // Closes the menu if the player swaps the backpack out of the bound hand.
        return backpackInventory.method_5443(player) && BackpackItem.matchesHand(player, hand);
    }

    public BackpackInventory backpackInventory() {
        return backpackInventory;
    }

    public class_1268 hand() {
        return hand;
    }

    /**
     * writeToHolder runs last, after the close call and the upgrade update, so the stack receives
     * the final contents.
     */
    @Override
    public void method_7595(class_1657 player) {
        super.method_7595(player);
        backpackInventory.method_5432(player);
        upgradeInventory.method_5431();
        backpackInventory.writeToHolder();
    }

    @Override
    public class_1799 method_7601(class_1657 player, int slotIndex) {
        class_1799 result = class_1799.field_8037;
        class_1735 slot = this.field_7761.get(slotIndex);
        // The upgrade and storage slots come first, in the order the constructor adds them.
        int containerSlots = BackpackInventory.UPGRADE_SLOTS + BackpackInventory.SIZE;
        if (!slot.method_7681()) {
            return result;
        }
        class_1799 picked = slot.method_7677();
        result = picked.method_7972();
        if (slotIndex < containerSlots) {
            if (!this.method_7616(picked, containerSlots, this.field_7761.size(), true)) {
                return class_1799.field_8037;
            }
        } else {
            boolean moved = false;
            if (picked.method_7909() instanceof BackpackUpgradeItem) {
                moved = this.method_7616(picked, 0, BackpackInventory.UPGRADE_SLOTS, false);
            }
            if (!moved && !this.method_7616(picked, BackpackInventory.UPGRADE_SLOTS, containerSlots, false)) {
                return class_1799.field_8037;
            }
        }
        // An emptied slot is cleared; a partly moved stack only marks the slot as changed.
        if (picked.method_7960()) {
            slot.method_48931(class_1799.field_8037);
        } else {
            slot.method_7668();
        }
        // For example, a stack of 64 that is still 64 after the move means nothing fit.
        if (picked.method_7947() == result.method_7947()) {
            return class_1799.field_8037;
        }
        slot.method_7667(player, picked);
        return result;
    }
}
