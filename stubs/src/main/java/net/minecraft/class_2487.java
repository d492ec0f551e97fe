// Stand-in for Minecraft 1.20.1 (NbtCompound): named tags; a missing or mistyped key reads as an empty
// compound, an empty list, "" or 0, as in the game.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public class class_2487 implements class_2520 {
    private final Map<String, class_2520> entries = new LinkedHashMap<>();

    @Override
    public byte method_10711() {
        return 10;
    }

    @Override
    public class_2487 method_10707() {
        class_2487 copy = new class_2487();
        entries.forEach((k, v) -> copy.entries.put(k, v.method_10707()));
        return copy;
    }

    public boolean method_10545(String key) {
        return entries.containsKey(key);
    }

    /**
     * A null element is stored here; the game's put throws IllegalArgumentException for it.
     */
    public void method_10566(String key, class_2520 element) {
        entries.put(key, element);
    }

    public void method_10582(String key, String value) {
        entries.put(key, new class_2519(value));
    }

    public void method_10567(String key, byte value) {
        entries.put(key, new class_2514((byte) 1, value));
    }

    public class_2487 method_10562(String key) {
        return entries.get(key) instanceof class_2487 c ? c : new class_2487();
    }

    public class_2499 method_10554(String key, int type) {
        if (entries.get(key) instanceof class_2499 l && (l.isEmpty() || l.method_10601() == type)) {
            return l;
        }
        return new class_2499();
    }

    public String method_10558(String key) {
        return entries.get(key) instanceof class_2519 s ? s.value() : "";
    }

    public int method_10550(String key) {
        return entries.get(key) instanceof class_2514 n ? n.value().intValue() : 0;
    }

    public byte method_10571(String key) {
        return entries.get(key) instanceof class_2514 n ? n.value().byteValue() : 0;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof class_2487 other && entries.equals(other.entries);
    }

    @Override
    public int hashCode() {
        return entries.hashCode();
    }

    @Override
    public String toString() {
        // Prints the map's own form, not the game's SNBT text.
        return entries.toString();
    }
}
