// Stand-in for Minecraft 1.20.1 (SoundInstance).
package net.minecraft;

public interface class_1113 {
}
