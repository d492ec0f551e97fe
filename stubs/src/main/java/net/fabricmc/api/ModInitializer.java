// Stand-in for Fabric Loader: the common ("main") mod entrypoint, written for this project.
package net.fabricmc.api;

/**
 * A mod's common entrypoint, listed under {@code "entrypoints": {"main": [...]}} in its
 * {@code fabric.mod.json}. {@link net.fabricmc.loader.impl.StandInLoader#boot} calls it once.
 */
@FunctionalInterface
public interface ModInitializer {
    void onInitialize();
}
