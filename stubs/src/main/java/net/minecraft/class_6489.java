// Stand-in for Minecraft 1.20.1 (GameVersion).
package net.minecraft;

public interface class_6489 {
    String method_48019();
}
