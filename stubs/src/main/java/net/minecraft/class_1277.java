// Stand-in for Minecraft 1.20.1 (SimpleInventory): a fixed number of slots; setting a slot caps the
// count at the inventory's limit and marks the inventory dirty, as in the game.
package net.minecraft;

public class class_1277 implements class_1263 {
    private final class_2371<class_1799> stacks;

    public class_1277(int size) {
        this.stacks = class_2371.method_10213(size, class_1799.field_8037);
    }

    @Override
    public int method_5439() {
        return stacks.size();
    }

    @Override
    public class_1799 method_5438(int slot) {
        return stacks.get(slot);
    }

    @Override
    public void method_5447(int slot, class_1799 stack) {
        stacks.set(slot, stack);
        if (!stack.method_7960() && stack.method_7947() > method_5444()) {
            stack.method_7939(method_5444());
        }
        method_5431();
    }

    @Override
    public void method_5431() {
    }

    public boolean method_27070(class_1799 stack) {
        return true;
    }
}
