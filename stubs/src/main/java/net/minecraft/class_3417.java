// Stand-in for Minecraft 1.20.1 (SoundEvents): the button click.
package net.minecraft;

public final class class_3417 {
    public static final class_3414 field_15015 = new class_3414(new class_2960("ui.button.click"));

    private class_3417() {
    }
}
