// Stand-in for Minecraft 1.20.1 (Item): its max stack size from the settings, and use (right-click),
// which by default opens nothing and passes.
package net.minecraft;

public class class_1792 implements class_1935 {
    private final int maxCount;

    public class_1792(class_1793 settings) {
        this.maxCount = settings.maxCount;
    }

    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        return class_1271.method_22430(user.method_5998(hand));
    }

    public final int method_7882() {
        return maxCount;
    }

    public class_1799 method_7854() {
        return new class_1799(this);
    }

    @Override
    public class_1792 method_8389() {
        return this;
    }

    @Override
    public String toString() {
        return class_7923.field_41178.method_10221(this).toString();
    }

    public static class class_1793 {
        private int maxCount = 64;

        public class_1793 method_7889(int maxCount) {
            this.maxCount = maxCount;
            return this;
        }
    }
}
