// Stand-in for Minecraft 1.20.1 (ServerPlayerEntity): opens a screen handler from a factory and, for
// an extended factory, sends its opening data to the client of this process, which builds its own
// handler from it; each tick sends the open handler's slots to the client, then closes a handler the
// player can no longer use on both sides.
package net.minecraft;

import io.netty.buffer.Unpooled;

import java.util.OptionalInt;

import net.fabricmc.fabric.api.screenhandler.v1.ExtendedScreenHandlerFactory;

public class class_3222 extends class_1657 {
    private int syncId;

    public class_3222(class_1937 world) {
        super(world);
    }

    public OptionalInt method_17355(class_3908 factory) {
        method_7346();
        syncId = syncId % 100 + 1;
        class_1703 handler = factory.createMenu(syncId, method_31548(), this);
        if (handler == null) {
            return OptionalInt.empty();
        }
        field_7512 = handler;
        if (factory instanceof ExtendedScreenHandlerFactory extended) {
            class_2540 buf = new class_2540(Unpooled.buffer());
            extended.writeScreenOpeningData(this, buf);
            class_3929.open(handler.method_17358(), class_310.method_1551(), syncId, factory.method_5476(), buf);
        }
        return OptionalInt.of(syncId);
    }

    /** Sends each slot of the open handler to the client's handler of the same sync id, as a copy. */
    public void method_5773() {
        class_1703 handler = field_7512;
        if (handler == null) {
            return;
        }
        class_310 client = class_310.method_1551();
        client.execute(() -> {
            class_1703 shown = client.field_1724.field_7512;
            if (shown != null && shown.field_7763 == handler.field_7763) {
                for (int i = 0; i < handler.field_7761.size(); i++) {
                    shown.field_7761.get(i).method_48931(handler.field_7761.get(i).method_7677().method_7972());
                }
            }
        });
        if (!handler.method_7597(this)) {
            method_7346();
            client.execute(client.field_1724::method_7346);
        }
    }
}
