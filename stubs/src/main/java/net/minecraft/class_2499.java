// Stand-in for Minecraft 1.20.1 (NbtList): a list of tags of one type.
package net.minecraft;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public class class_2499 extends AbstractList<class_2520> implements class_2520 {
    private final List<class_2520> items = new ArrayList<>();
    private byte heldType;

    @Override
    public byte method_10711() {
        return 9;
    }

    public byte method_10601() {
        return heldType;
    }

    @Override
    public class_2499 method_10707() {
        class_2499 copy = new class_2499();
        items.forEach(e -> copy.add(e.method_10707()));
        return copy;
    }

    @Override
    public class_2520 get(int index) {
        return items.get(index);
    }

    @Override
    public int size() {
        return items.size();
    }

    /**
     * Takes any type, the held type following the last add; the game throws on a mismatched type.
     */
    @Override
    public void add(int index, class_2520 element) {
        heldType = element.method_10711();
        items.add(index, element);
    }

    @Override
    public class_2520 set(int index, class_2520 element) {
        return items.set(index, element);
    }

    @Override
    public class_2520 remove(int index) {
        return items.remove(index);
    }

    public String method_10608(int index) {
        return index < size() && get(index) instanceof class_2519 s ? s.value() : "";
    }

    public class_2487 method_10602(int index) {
        return index < size() && get(index) instanceof class_2487 c ? c : new class_2487();
    }
}
