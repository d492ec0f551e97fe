// Stand-in for Minecraft 1.20.1 (MatrixStack): only its depth, since nothing is drawn.
package net.minecraft;

public class class_4587 {
    private int depth;

    public void method_22903() {
        depth++;
    }

    public void method_22909() {
        depth--;
    }
}
