// Stand-in for Minecraft 1.20.1 (Block): its item is the item registered under the block's id.
package net.minecraft;

public class class_2248 implements class_1935 {
    @Override
    public class_1792 method_8389() {
        return class_7923.field_41178.method_10223(class_7923.field_41175.method_10221(this));
    }
}
