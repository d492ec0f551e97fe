// Stand-in for Minecraft 1.20.1 (PositionedSoundInstance).
package net.minecraft;

public record class_1109(class_3414 sound, float pitch) implements class_1113 {
    /**
     * Keeps only sound and pitch; the game's also sets volume and category.
     */
    public static class_1109 method_47978(class_3414 sound, float pitch) {
        return new class_1109(sound, pitch);
    }
}
