// Stand-in for Minecraft 1.20.1 (ClientPlayerInteractionManager): a right-click with an item uses it on
// the client, then the server uses the same hand's stack on its side.
package net.minecraft;

public class class_636 {
    private final class_310 client;

    public class_636(class_310 client) {
        this.client = client;
    }

    public class_1271<class_1799> method_2919(class_1657 player, class_1268 hand) {
        client.syncInventory();
        class_1271<class_1799> result = player.method_5998(hand).method_7913(player.method_37908(), player, hand);
        client.server.execute(() -> {
            class_3222 serverPlayer = client.server.player;
            serverPlayer.method_5998(hand).method_7913(serverPlayer.method_37908(), serverPlayer, hand);
        });
        return result;
    }
}
