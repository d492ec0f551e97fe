// Stand-in for Minecraft 1.20.1 (Entity): its world and whether it was removed.
package net.minecraft;

public abstract class class_1297 {
    private final class_1937 world;
    private boolean removed;

    protected class_1297(class_1937 world) {
        this.world = world;
    }

    public class_1937 method_37908() {
        return world;
    }

    public void method_31472() {
        removed = true;
    }

    public boolean method_31481() {
        return removed;
    }
}
