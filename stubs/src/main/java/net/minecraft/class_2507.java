// Stand-in for Minecraft 1.20.1 (NbtIo): reads a gzip NBT file of any size, as the game does, through
// the adventure-nbt package and turns its tags into this stand-in's tags.
package net.minecraft;

import java.io.IOException;
import java.io.InputStream;

import net.kyori.adventure.nbt.BinaryTag;
import net.kyori.adventure.nbt.BinaryTagIO;
import net.kyori.adventure.nbt.CompoundBinaryTag;
import net.kyori.adventure.nbt.ListBinaryTag;
import net.kyori.adventure.nbt.NumberBinaryTag;
import net.kyori.adventure.nbt.StringBinaryTag;

public final class class_2507 {
    private class_2507() {
    }

    public static class_2487 method_10629(InputStream stream) throws IOException {
        return (class_2487) convert(BinaryTagIO.unlimitedReader().read(stream, BinaryTagIO.Compression.GZIP));
    }

    /** Arrays (byte, int and long arrays) are not read by any caller and come back as null. */
    private static class_2520 convert(BinaryTag tag) {
        if (tag instanceof CompoundBinaryTag compound) {
            class_2487 out = new class_2487();
            for (String key : compound.keySet()) {
                class_2520 value = convert(compound.get(key));
                if (value != null) {
                    out.method_10566(key, value);
                }
            }
            return out;
        }
        if (tag instanceof ListBinaryTag list) {
            class_2499 out = new class_2499();
            list.forEach(element -> {
                class_2520 value = convert(element);
                if (value != null) {
                    out.add(value);
                }
            });
            return out;
        }
        if (tag instanceof StringBinaryTag string) {
            return new class_2519(string.value());
        }
        if (tag instanceof NumberBinaryTag number) {
            byte type = tag.type().id();
            return new class_2514(type, type >= 5 ? (Number) number.doubleValue() : (Number) number.longValue());
        }
        return null;
    }
}
