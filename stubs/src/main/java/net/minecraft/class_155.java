// Stand-in for Minecraft 1.20.1 (SharedConstants): the game's version.
package net.minecraft;

public final class class_155 {
    private class_155() {
    }

    public static class_6489 method_16673() {
        return () -> "1.20.1";
    }
}
