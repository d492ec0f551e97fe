// Stand-in for Minecraft 1.20.1 (ResourceManager): reads assets/<namespace>/<path> through a class
// loader, the first match winning, so a folder earlier on the class path acts as a resource pack.
package net.minecraft;

import java.util.Optional;

public class class_3300 {
    private final ClassLoader loader;

    public class_3300(ClassLoader loader) {
        this.loader = loader;
    }

    public Optional<class_3298> method_14486(class_2960 id) {
        return Optional.ofNullable(loader.getResource("assets/" + id.method_12836() + "/" + id.method_12832())).map(class_3298::new);
    }
}
