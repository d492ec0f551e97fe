// Stand-in for Minecraft 1.20.1's client start: the loader loads the mods (mixins, then the main and
// client entrypoints), the client is built and joins a world of the integrated server.
package net.minecraft.client.main;

import java.nio.file.Path;

import net.fabricmc.loader.impl.StandInLoader;
import net.minecraft.class_310;

public final class Main {
    private Main() {
    }

    public static synchronized class_310 start(Path runDirectory) {
        if (class_310.method_1551() == null) {
            StandInLoader.boot(runDirectory);
            new class_310(runDirectory.toFile()).joinWorld();
        }
        return class_310.method_1551();
    }
}
