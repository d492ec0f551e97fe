// Stand-in for Minecraft 1.20.1 (MinecraftServer): the integrated server, with its world and its one
// player; tasks handed to it run at once.
package net.minecraft.server;

import net.minecraft.class_1937;
import net.minecraft.class_3222;

public class MinecraftServer {
    public final class_1937 world = new class_1937(false);
    public class_3222 player;

    /** Loads the world: here, the player who joins it. */
    protected void method_3735() {
        player = new class_3222(world);
    }

    public void start() {
        method_3735();
    }

    public void execute(Runnable task) {
        task.run();
    }
}
