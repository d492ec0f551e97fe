// Stand-in for Minecraft 1.20.1 (ScreenHandler): slots, and insertItem as the game does it: merge into
// matching stacks up to each slot's limit, then put the rest into one empty slot that accepts it.
package net.minecraft;

public abstract class class_1703 {
    public final class_2371<class_1735> field_7761 = class_2371.method_10211();
    public final int field_7763;
    private final class_3917<?> type;

    protected class_1703(class_3917<?> type, int syncId) {
        this.type = type;
        this.field_7763 = syncId;
    }

    public class_3917<?> method_17358() {
        return type;
    }

    protected class_1735 method_7621(class_1735 slot) {
        slot.field_7874 = field_7761.size();
        field_7761.add(slot);
        return slot;
    }

    public abstract boolean method_7597(class_1657 player);

    public abstract class_1799 method_7601(class_1657 player, int slot);

    /** The game hands the cursor stack back here; this stand-in has no cursor. */
    public void method_7595(class_1657 player) {
    }

    protected boolean method_7616(class_1799 stack, int startIndex, int endIndex, boolean fromLast) {
        boolean moved = false;
        int count = endIndex - startIndex;
        for (int n = 0; n < count && stack.method_7946() && !stack.method_7960(); n++) {
            class_1735 slot = field_7761.get(fromLast ? endIndex - 1 - n : startIndex + n);
            class_1799 existing = slot.method_7677();
            int room = existing.method_7960() || !class_1799.method_31577(stack, existing) ? 0 : slot.method_7676(existing) - existing.method_7947();
            if (room > 0) {
                int taken = Math.min(room, stack.method_7947());
                existing.method_7933(taken);
                stack.method_7934(taken);
                slot.method_7668();
                moved = true;
            }
        }
        for (int n = 0; n < count && !stack.method_7960(); n++) {
            class_1735 slot = field_7761.get(fromLast ? endIndex - 1 - n : startIndex + n);
            if (!slot.method_7681() && slot.method_7680(stack)) {
                slot.method_48931(stack.method_7971(slot.method_7676(stack)));
                return true;
            }
        }
        return moved;
    }
}
