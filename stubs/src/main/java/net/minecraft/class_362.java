// Stand-in for Minecraft 1.20.1 (AbstractParentElement with ParentElement's defaults): a click goes to
// the first child that takes it, which gains the focus; typed characters and keys go to the focused
// child; the wheel goes to the child under the mouse.
package net.minecraft;

import java.util.List;

public abstract class class_362 implements class_364 {
    private class_364 focused;
    private boolean isFocused;

    public abstract List<? extends class_364> method_25396();

    public class_364 method_25399() {
        return focused;
    }

    public void method_25395(class_364 element) {
        if (focused != null && focused != element) {
            focused.method_25365(false);
        }
        if (element != null) {
            element.method_25365(true);
        }
        focused = element;
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        for (class_364 child : List.copyOf(method_25396())) {
            if (child.method_25402(mouseX, mouseY, button)) {
                method_25395(child);
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean method_25401(double mouseX, double mouseY, double amount) {
        for (class_364 child : List.copyOf(method_25396())) {
            if (child.method_25405(mouseX, mouseY)) {
                return child.method_25401(mouseX, mouseY, amount);
            }
        }
        return false;
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        return method_25399() != null && method_25399().method_25404(keyCode, scanCode, modifiers);
    }

    @Override
    public boolean method_25400(char chr, int modifiers) {
        return method_25399() != null && method_25399().method_25400(chr, modifiers);
    }

    @Override
    public void method_25365(boolean focused) {
        isFocused = focused;
    }

    @Override
    public boolean method_25370() {
        return isFocused;
    }
}
