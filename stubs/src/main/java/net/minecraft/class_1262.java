// Stand-in for Minecraft 1.20.1 (Inventories): a list of stacks saved as "Items", each compound
// with its "Slot" byte; empty slots are left out.
package net.minecraft;

public final class class_1262 {
    private class_1262() {
    }

    public static class_2487 method_5427(class_2487 nbt, class_2371<class_1799> stacks, boolean setIfEmpty) {
        class_2499 items = new class_2499();
        for (int i = 0; i < stacks.size(); i++) {
            if (!stacks.get(i).method_7960()) {
                class_2487 entry = new class_2487();
                entry.method_10567("Slot", (byte) i);
                items.add(stacks.get(i).method_7953(entry));
            }
        }
        if (!items.isEmpty() || setIfEmpty) {
            nbt.method_10566("Items", items);
        }
        return nbt;
    }

    public static void method_5429(class_2487 nbt, class_2371<class_1799> stacks) {
        class_2499 items = nbt.method_10554("Items", 10);
        for (int i = 0; i < items.size(); i++) {
            class_2487 entry = items.method_10602(i);
            int slot = entry.method_10571("Slot") & 255;
            if (slot < stacks.size()) {
                stacks.set(slot, class_1799.method_7915(entry));
            }
        }
    }
}
