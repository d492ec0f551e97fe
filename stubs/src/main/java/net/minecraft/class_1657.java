// Stand-in for Minecraft 1.20.1 (PlayerEntity): hands over the inventory, the open screen handler,
// and the chat messages it was sent (kept so that a run can read them).
package net.minecraft;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class class_1657 extends class_1297 {
    private final class_1661 inventory = new class_1661(this);
    public class_1703 field_7512;
    public final List<class_2561> chat = Collections.synchronizedList(new ArrayList<>());

    protected class_1657(class_1937 world) {
        super(world);
    }

    public class_1661 method_31548() {
        return inventory;
    }

    public class_1799 method_5998(class_1268 hand) {
        return hand == class_1268.field_5808 ? method_6047() : method_6079();
    }

    public void method_6122(class_1268 hand, class_1799 stack) {
        if (hand == class_1268.field_5808) {
            inventory.field_7547.set(inventory.field_7545, stack);
        } else {
            inventory.field_7544.set(0, stack);
        }
    }

    public class_1799 method_6047() {
        return inventory.method_7391();
    }

    public class_1799 method_6079() {
        return inventory.field_7544.get(0);
    }

    public void method_7353(class_2561 message, boolean overlay) {
        chat.add(message);
    }

    /** Closes the open screen handler, which then saves what it holds. */
    public void method_7346() {
        if (field_7512 != null) {
            class_1703 handler = field_7512;
            field_7512 = null;
            handler.method_7595(this);
        }
    }
}
