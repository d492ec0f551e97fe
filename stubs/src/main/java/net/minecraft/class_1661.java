// Stand-in for Minecraft 1.20.1 (PlayerInventory): main (hotbar 0-8, then 9-35), armor 36-39, off
// hand 40; picking up merges into matching stacks, then fills empty main slots.
package net.minecraft;

import java.util.List;

public class class_1661 implements class_1263 {
    public final class_2371<class_1799> field_7547 = class_2371.method_10213(36, class_1799.field_8037);
    public final class_2371<class_1799> field_7548 = class_2371.method_10213(4, class_1799.field_8037);
    public final class_2371<class_1799> field_7544 = class_2371.method_10213(1, class_1799.field_8037);
    public final class_1657 field_7546;
    public int field_7545;
    private final List<class_2371<class_1799>> combined = List.of(field_7547, field_7548, field_7544);

    public class_1661(class_1657 player) {
        this.field_7546 = player;
    }

    @Override
    public int method_5439() {
        return 41;
    }

    @Override
    public class_1799 method_5438(int slot) {
        for (class_2371<class_1799> part : combined) {
            if (slot < part.size()) {
                return part.get(slot);
            }
            slot -= part.size();
        }
        return class_1799.field_8037;
    }

    @Override
    public void method_5447(int slot, class_1799 stack) {
        for (class_2371<class_1799> part : combined) {
            if (slot < part.size()) {
                part.set(slot, stack);
                return;
            }
            slot -= part.size();
        }
    }

    /**
     * Does nothing here; the game's markDirty counts each change.
     */
    @Override
    public void method_5431() {
    }

    public class_1799 method_7391() {
        return field_7547.get(field_7545);
    }

    /** Returns whether any of the stack went in; the stack shrinks by what went in. */
    public boolean method_7394(class_1799 stack) {
        int before = stack.method_7947();
        // The game tries the selected slot and then the off hand before the main slots; this stub
        // merges into main slots only, in order.
        for (class_1799 existing : field_7547) {
            if (!stack.method_7960() && !existing.method_7960() && class_1799.method_31577(existing, stack)) {
                int moved = Math.min(stack.method_7947(), Math.min(existing.method_7914(), method_5444()) - existing.method_7947());
                if (moved > 0) {
                    existing.method_7933(moved);
                    stack.method_7934(moved);
                }
            }
        }
        for (int i = 0; i < field_7547.size() && !stack.method_7960(); i++) {
            if (field_7547.get(i).method_7960()) {
                field_7547.set(i, stack.method_7971(Math.min(stack.method_7914(), method_5444())));
            }
        }
        return stack.method_7947() < before;
    }
}
