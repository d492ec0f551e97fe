// Stand-in for Minecraft 1.20.1 (Items): air, the block items of the stand-in's vanilla blocks, and
// a diamond.
package net.minecraft;

public final class class_1802 {
    public static final class_1792 field_8162 = register("air");

    static {
        for (String id : class_2246.VANILLA) {
            register(id);
        }
        register("diamond");
    }

    private class_1802() {
    }

    static void bootstrap() {
    }

    private static class_1792 register(String id) {
        return class_2378.method_10230(class_7923.field_41178, new class_2960(id), new class_1792(new class_1792.class_1793()));
    }
}
