// Stand-in for Minecraft 1.20.1 (ItemEntity): a stack on the ground. Colliding with a player does the
// vanilla pickup on the server, once the pickup delay is over and when the stack is kept for no other
// player: the stack goes into the player's inventory, the rest stays on the ground, and an emptied
// entity is removed, its stack's count set back to the count picked up (which the game keeps for the
// pickup animation).
package net.minecraft;

import java.util.UUID;

public class class_1542 extends class_1297 {
    private class_1799 stack;
    private int pickupDelay;
    // The owner, under the game's own name, which the pickup mixin shadows.
    private UUID field_7205;

    public class_1542(class_1937 world, double x, double y, double z, class_1799 stack) {
        super(world);
        this.stack = stack;
    }

    public class_1799 method_6983() {
        return stack;
    }

    public void method_6979(class_1799 stack) {
        this.stack = stack;
    }

    public void method_6982(int pickupDelay) {
        this.pickupDelay = pickupDelay;
    }

    public boolean method_6977() {
        return pickupDelay > 0;
    }

    public void method_48349(UUID owner) {
        this.field_7205 = owner;
    }

    public void method_5694(class_1657 player) {
        if (!method_37908().field_9236) {
            class_1799 ground = method_6983();
            int count = ground.method_7947();
            if (pickupDelay == 0 && (field_7205 == null || field_7205.equals(player.method_5667()))
                    && player.method_31548().method_7394(ground) && ground.method_7960()) {
                method_31472();
                ground.method_7939(count);
            }
        }
    }
}
