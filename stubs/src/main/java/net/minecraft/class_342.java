// Stand-in for Minecraft 1.20.1 (TextFieldWidget): text of at most 32 characters; while focused, typed
// characters are appended and Backspace deletes the last one; every change calls the listener.
package net.minecraft;

import java.util.function.Consumer;

public class class_342 extends class_339 {
    private String text = "";
    private Consumer<String> changedListener;
    private class_2561 placeholder;

    public class_342(class_327 textRenderer, int x, int y, int width, int height, class_2561 text) {
        super(x, y, width, height, text);
    }

    public void method_47404(class_2561 placeholder) {
        this.placeholder = placeholder;
    }

    public void method_1858(boolean drawsBackground) {
    }

    public void method_1863(Consumer<String> changedListener) {
        this.changedListener = changedListener;
    }

    public String method_1882() {
        return text;
    }

    public void method_1852(String text) {
        this.text = text.length() > 32 ? text.substring(0, 32) : text;
        if (changedListener != null) {
            changedListener.accept(this.text);
        }
    }

    @Override
    public boolean method_25400(char chr, int modifiers) {
        if (!method_25370()) {
            return false;
        }
        // Rejected characters still return true, unlike the game; accepted ones go at the end,
        // with no cursor.
        if (chr >= ' ' && chr != 127 && chr != '§') {
            method_1852(text + chr);
        }
        return true;
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        // Only Backspace is handled; the game also handles Delete, arrows and clipboard keys.
        if (!method_25370() || keyCode != 259) {
            return false;
        }
        if (!text.isEmpty()) {
            method_1852(text.substring(0, text.length() - 1));
        }
        return true;
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        method_25365(method_25405(mouseX, mouseY));
        return method_25370() && button == 0;
    }

    @Override
    protected void method_48579(class_332 context, int mouseX, int mouseY, float delta) {
        boolean showPlaceholder = text.isEmpty() && !method_25370() && placeholder != null;
        context.method_25303(class_310.method_1551().field_1772, showPlaceholder ? placeholder.getString() : text, method_46426() + 4, method_46427() + (field_22759 - 8) / 2, 0xE0E0E0);
    }
}
