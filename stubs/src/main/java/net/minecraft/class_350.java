// Stand-in for Minecraft 1.20.1 (EntryListWidget): rows of itemHeight laid out from the top (plus 4 px),
// minus the scroll, centred at the row width; a click goes to the row under the mouse; the wheel
// scrolls half a row a notch.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_350<E extends class_350.class_351<E>> extends class_362 implements class_4068 {
    protected final class_310 field_22740;
    protected final int field_22741;
    protected int field_22742;
    protected int field_22743;
    protected int field_19085;
    protected int field_19086;
    protected int field_19087;
    protected int field_19088;
    private final List<E> children = new ArrayList<>();
    private double scrollAmount;

    public class_350(class_310 client, int width, int height, int top, int bottom, int itemHeight) {
        this.field_22740 = client;
        this.field_22742 = width;
        this.field_22743 = height;
        this.field_19085 = top;
        this.field_19086 = bottom;
        this.field_22741 = itemHeight;
        this.field_19087 = width;
    }

    public int method_25322() {
        return 220;
    }

    protected int method_25329() {
        return field_22742 / 2 + 124;
    }

    protected void method_25325(class_332 context) {
    }

    public void method_25333(int left) {
        this.field_19088 = left;
        this.field_19087 = left + field_22742;
    }

    public double method_25341() {
        return scrollAmount;
    }

    public void method_25307(double amount) {
        scrollAmount = Math.max(0, Math.min(amount, method_25331()));
    }

    public int method_25331() {
        return Math.max(0, children.size() * field_22741 - (field_19086 - field_19085 - 4));
    }

    /**
     * Focus is left as it was, so method_25336 can still return a removed row; the game's clear
     * also drops its selection.
     */
    protected void method_25339() {
        children.clear();
    }

    protected int method_25321(E entry) {
        children.add(entry);
        return children.size() - 1;
    }

    @Override
    public List<E> method_25396() {
        return children;
    }

    /**
     * The selection here is simply the focused child; the game keeps a separate selected row.
     */
    @SuppressWarnings("unchecked")
    protected E method_25336() {
        return (E) super.method_25399();
    }

    protected int method_25337(int index) {
        return field_19085 + 4 - (int) scrollAmount + index * field_22741;
    }

    public int method_25342() {
        return field_19088 + field_22742 / 2 - method_25322() / 2 + 2;
    }

    @Override
    public boolean method_25405(double mouseX, double mouseY) {
        return mouseY >= field_19085 && mouseY <= field_19086 && mouseX >= field_19088 && mouseX <= field_19087;
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        method_25325(context);
        for (int i = 0; i < children.size(); i++) {
            int top = method_25337(i);
            if (top + field_22741 >= field_19085 && top <= field_19086) {
                boolean hovered = method_25405(mouseX, mouseY) && children.get(i) == entryAt(mouseX, mouseY);
                children.get(i).method_25343(context, i, top, method_25342(), method_25322(), field_22741 - 4, mouseX, mouseY, hovered, delta);
            }
        }
    }

    private E entryAt(double mouseX, double mouseY) {
        int half = method_25322() / 2;
        int center = field_19088 + field_22742 / 2;
        int offset = (int) Math.floor(mouseY - field_19085) + (int) scrollAmount - 4;
        int index = offset / field_22741;
        boolean inside = mouseX < method_25329() && mouseX >= center - half && mouseX <= center + half;
        return inside && offset >= 0 && index < children.size() ? children.get(index) : null;
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        if (!method_25405(mouseX, mouseY)) {
            return false;
        }
        E entry = entryAt(mouseX, mouseY);
        if (entry != null && entry.method_25402(mouseX, mouseY, button)) {
            method_25395(entry);
            return true;
        }
        // A left click on empty list space gives false here, where the game gives true; this stub
        // also has no scrollbar dragging.
        return false;
    }

    @Override
    public boolean method_25401(double mouseX, double mouseY, double amount) {
        method_25307(scrollAmount - amount * field_22741 / 2.0);
        return true;
    }

    public abstract static class class_351<E extends class_351<E>> implements class_364 {
        public abstract void method_25343(class_332 context, int index, int y, int x, int entryWidth, int entryHeight, int mouseX, int mouseY, boolean hovered, float tickDelta);
    }
}
