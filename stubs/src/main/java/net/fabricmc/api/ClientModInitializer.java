// Stand-in for Fabric Loader: the client mod entrypoint, written for this project.
package net.fabricmc.api;

/**
 * A mod's client entrypoint, listed under {@code "entrypoints": {"client": [...]}} in its
 * {@code fabric.mod.json}. {@link net.fabricmc.loader.impl.StandInLoader#boot} calls it once,
 * after every mod's {@link ModInitializer}.
 */
@FunctionalInterface
public interface ClientModInitializer {
    void onInitializeClient();
}
