// Stand-in for Minecraft 1.20.1 (ServerPlayerEntity): opens a screen handler from a factory and, for
// an extended factory, sends its opening data to the client of this process, which builds its own
// handler from it; each tick closes a handler the player can no longer use.
package net.minecraft;

import io.netty.buffer.Unpooled;

import java.util.OptionalInt;

import net.fabricmc.fabric.api.screenhandler.v1.ExtendedScreenHandlerFactory;
import net.minecraft.server.MinecraftServer;

public class class_3222 extends class_1657 {
    public final MinecraftServer field_13995;
    private int syncId;

    public class_3222(MinecraftServer server, class_1937 world) {
        super(world);
        this.field_13995 = server;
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

    public void method_5773() {
        if (field_7512 != null && !field_7512.method_7597(this)) {
            method_7346();
        }
    }
}
