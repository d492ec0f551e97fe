// Stand-in for Minecraft 1.20.1 (MinecraftClient): the run directory, the player, the open screen
// (sized to a 1280x720 window at GUI scale 3), the resource manager over the class path, a sound
// manager that plays nothing, and the integrated server. Tasks handed to execute from another thread
// wait for the next frame, as on the game's render thread.
package net.minecraft;

import java.io.File;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import net.minecraft.server.MinecraftServer;

public class class_310 {
    public static final int WIDTH = 427;
    public static final int HEIGHT = 240;
    private static class_310 instance;

    public final File field_1697;
    public final class_327 field_1772 = new class_327();
    public class_746 field_1724;
    public class_437 field_1755;
    public class_636 field_1761;
    public MinecraftServer server;
    public class_3300 resourceManager = new class_3300(class_310.class.getClassLoader());
    public boolean stopScheduled;
    private final class_1144 soundManager = new class_1144();
    private final Thread renderThread = Thread.currentThread();
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();

    public class_310(File runDirectory) {
        this.field_1697 = runDirectory;
        instance = this;
    }

    public static class_310 method_1551() {
        return instance;
    }

    public class_3300 method_1478() {
        return resourceManager;
    }

    public class_1144 method_1483() {
        return soundManager;
    }

    public void execute(Runnable task) {
        if (Thread.currentThread() == renderThread) {
            task.run();
        } else {
            tasks.add(task);
        }
    }

    public void method_1507(class_437 screen) {
        field_1755 = screen;
        if (screen != null) {
            screen.method_25423(this, WIDTH, HEIGHT);
        }
    }

    public void method_1490() {
        stopScheduled = true;
    }

    /** Starts the integrated server and joins its world: a new server player and client player. */
    public void joinWorld() {
        method_1507(null);
        server = new MinecraftServer();
        server.start();
        field_1724 = new class_746(new class_1937(true));
        field_1761 = new class_636(this);
    }

    /** The game's slot sync: the client's inventory becomes a copy of the server player's. */
    public void syncInventory() {
        for (int i = 0; i < server.player.method_31548().method_5439(); i++) {
            field_1724.method_31548().method_5447(i, server.player.method_31548().method_5438(i).method_7972());
        }
    }

    /** One frame: runs the queued tasks, then renders the open screen; returns what was drawn. */
    public class_332 renderFrame(int mouseX, int mouseY, float delta) {
        for (Runnable task; (task = tasks.poll()) != null; ) {
            task.run();
        }
        class_332 context = new class_332();
        if (field_1755 != null) {
            field_1755.method_25394(context, mouseX, mouseY, delta);
        }
        return context;
    }
}
