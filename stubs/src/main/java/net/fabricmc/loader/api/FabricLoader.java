// Stand-in for Fabric Loader: the public loader API, reduced to what the mods use; written for this project.
package net.fabricmc.loader.api;

import java.nio.file.Path;

import net.fabricmc.loader.impl.StandInLoader;

/** The loader as the mods see it: only {@code FabricLoader.getInstance().getGameDir()}. */
public interface FabricLoader {

    /** The one loader of this JVM. */
    static FabricLoader getInstance() {
        return StandInLoader.INSTANCE;
    }

    /**
     * The game directory given to {@link StandInLoader#boot(Path)} (absolute, normalized).
     *
     * @throws IllegalStateException if the stand-in loader has not been booted yet
     */
    Path getGameDir();
}
