// Stand-in for Minecraft 1.20.1 (ItemGroup): a creative tab, known here by its key alone.
package net.minecraft;

public final class class_1761 {
    private class_1761() {
    }
}
