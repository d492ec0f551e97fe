// Stand-in for Minecraft 1.20.1 (ClientPlayerEntity): closing a screen also closes the server's
// handler, as the game's close packet does.
package net.minecraft;

public class class_746 extends class_1657 {
    public class_746(class_1937 world) {
        super(world);
    }

    @Override
    public void method_7346() {
        class_310 client = class_310.method_1551();
        client.server.execute(client.server.player::method_7346);
        super.method_7346();
        client.method_1507(null);
    }
}
