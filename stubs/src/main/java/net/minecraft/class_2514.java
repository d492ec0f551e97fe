// Stand-in for Minecraft 1.20.1 (AbstractNbtNumber): one class for the numeric tags (byte 1, short 2,
// int 3, long 4, float 5, double 6), keeping the tag's type id.
package net.minecraft;

public record class_2514(byte type, Number value) implements class_2520 {
    @Override
    public byte method_10711() {
        return type;
    }

    @Override
    public class_2514 method_10707() {
        return this;
    }
}
