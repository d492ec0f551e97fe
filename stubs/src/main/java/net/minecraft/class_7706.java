// Stand-in for Minecraft 1.20.1 (ItemGroups): the keys of the creative tabs the mods add to.
package net.minecraft;

public final class class_7706 {
    public static final class_5321<class_1761> field_41060 = key("tools");
    public static final class_5321<class_1761> field_41062 = key("ingredients");

    private class_7706() {
    }

    private static class_5321<class_1761> key(String id) {
        return new class_5321<>(new class_2960("item_group"), new class_2960(id));
    }
}
