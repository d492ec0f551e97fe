// Stand-in for Minecraft 1.20.1 (Registries): blocks, items and screen handler types; the vanilla
// entries are registered when this class loads, as the game's bootstrap does.
package net.minecraft;

public final class class_7923 {
    public static final class_7922<class_2248> field_41175 = new class_7922<>("minecraft:air");
    public static final class_7922<class_1792> field_41178 = new class_7922<>("minecraft:air");
    public static final class_2378<class_3917<?>> field_41187 = new class_2378<>();

    static {
        class_2246.bootstrap();
        class_1802.bootstrap();
    }

    private class_7923() {
    }
}
