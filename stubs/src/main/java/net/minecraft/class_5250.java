// Stand-in for Minecraft 1.20.1 (MutableText): a literal or a translation key, then its siblings.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds no style, unlike the game's mutable text.
 */
public class class_5250 implements class_2561 {
    private final String content;
    private final boolean translatable;
    private final List<class_2561> siblings = new ArrayList<>();

    class_5250(String content, boolean translatable) {
        this.content = content;
        this.translatable = translatable;
    }

    public class_5250 method_10852(class_2561 text) {
        siblings.add(text);
        return this;
    }

    public class_5250 method_27693(String text) {
        return method_10852(class_2561.method_43470(text));
    }

    @Override
    public String getString() {
        StringBuilder out = new StringBuilder(translatable ? class_2477.get(content) : String.valueOf(content));
        siblings.forEach(s -> out.append(s.getString()));
        return out.toString();
    }

    @Override
    public String toString() {
        return getString();
    }
}
