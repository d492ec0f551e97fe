// Stand-in for Minecraft 1.20.1 (Blocks): air and a few vanilla blocks, each with its block item.
package net.minecraft;

public final class class_2246 {
    static final String[] VANILLA = {"stone", "dirt", "cobblestone", "oak_planks", "glass", "sand", "iron_block"};

    public static final class_2248 field_10124 = register("air");

    static {
        for (String id : VANILLA) {
            register(id);
        }
    }

    private class_2246() {
    }

    static void bootstrap() {
    }

    private static class_2248 register(String id) {
        return class_2378.method_10230(class_7923.field_41175, new class_2960(id), new class_2248());
    }
}
