// Stand-in for Fabric Loader: finds the mods, boots Mixin and runs the entrypoints; written for this project.
package net.fabricmc.loader.impl;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.loader.api.FabricLoader;

/**
 * Boots the stand-in: call {@link #boot(Path)} once, before any {@code net.minecraft} class is
 * loaded (classes loaded earlier are not woven). Mixins are only applied when the JVM runs with
 * {@code -javaagent:stubs.jar} (see {@link MixinAgent}).
 */
public final class StandInLoader implements FabricLoader {

    /** Returned by {@link FabricLoader#getInstance()}. */
    public static final StandInLoader INSTANCE = new StandInLoader();

    private static volatile Path gameDir;
    private static volatile List<String> modIds = List.of();
    private static boolean booted;
    private static RuntimeException bootFailure;

    private StandInLoader() {
    }

    /**
     * Sets the game directory, finds every {@code fabric.mod.json} on the class path, boots Mixin
     * with every mixin config they list, then calls all {@code main} entrypoints of all mods, then
     * all {@code client} entrypoints. A second call in the same JVM does nothing (it rethrows if
     * the first call failed).
     */
    public static synchronized void boot(Path gameDir) {
        if (bootFailure != null) {
            throw new IllegalStateException("StandInLoader.boot failed earlier in this JVM", bootFailure);
        }
        if (booted) {
            return;
        }
        booted = true;
        try {
            doBoot(gameDir);
        } catch (RuntimeException | Error e) {
            bootFailure = e instanceof RuntimeException re ? re : new RuntimeException(e);
            throw e;
        }
    }

    /** The ids of the mods found by {@link #boot(Path)}, in the order found (empty before boot). */
    public static List<String> modIds() {
        return modIds;
    }

    @Override
    public Path getGameDir() {
        Path dir = gameDir;
        if (dir == null) {
            throw new IllegalStateException("StandInLoader.boot(gameDir) has not been called");
        }
        return dir;
    }

    private static void doBoot(Path dir) {
        gameDir = dir.toAbsolutePath().normalize();
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        if (loader == null) {
            loader = StandInLoader.class.getClassLoader();
        }

        List<JsonObject> mods = findMods(loader);
        List<String> ids = new ArrayList<>();
        Map<String, String> mixinConfigs = new LinkedHashMap<>(); // config name -> mod id
        for (JsonObject mod : mods) {
            ids.add(mod.get("id").getAsString());
            for (JsonElement e : array(mod, "mixins")) {
                mixinConfigs.put(e.getAsString(), mod.get("id").getAsString());
            }
        }
        modIds = Collections.unmodifiableList(ids);

        if (!mixinConfigs.isEmpty() && !MixinAgent.isInstalled()) {
            throw new IllegalStateException("Mods declare mixin configs " + mixinConfigs.keySet()
                    + " but the stand-in's Java agent is not running: start the JVM with -javaagent:<path to stubs.jar>");
        }
        MixinAgent.activate(StandInMixinService.bootMixin(loader, mixinConfigs));

        for (JsonObject mod : mods) {
            for (String cls : entrypoints(mod, "main")) {
                ((ModInitializer) instantiate(loader, mod, cls)).onInitialize();
            }
        }
        for (JsonObject mod : mods) {
            for (String cls : entrypoints(mod, "client")) {
                ((ClientModInitializer) instantiate(loader, mod, cls)).onInitializeClient();
            }
        }
    }

    private static List<JsonObject> findMods(ClassLoader loader) {
        List<JsonObject> mods = new ArrayList<>();
        Set<String> seenUrls = new LinkedHashSet<>();
        try {
            Enumeration<URL> urls = loader.getResources("fabric.mod.json");
            while (urls.hasMoreElements()) {
                URL url = urls.nextElement();
                if (!seenUrls.add(url.toString())) {
                    continue;
                }
                JsonObject mod;
                try (Reader r = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                    mod = JsonParser.parseReader(r).getAsJsonObject();
                }
                mods.add(mod);
            }
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read fabric.mod.json files", e);
        }
        return mods;
    }

    private static Iterable<JsonElement> array(JsonObject obj, String key) {
        return obj != null && obj.has(key) ? obj.getAsJsonArray(key) : List.of();
    }

    private static List<String> entrypoints(JsonObject mod, String kind) {
        List<String> names = new ArrayList<>();
        JsonObject eps = mod.has("entrypoints") ? mod.getAsJsonObject("entrypoints") : null;
        for (JsonElement e : array(eps, kind)) {
            names.add(e.getAsString());
        }
        return names;
    }

    private static Object instantiate(ClassLoader loader, JsonObject mod, String className) {
        try {
            return Class.forName(className, true, loader).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Mod " + mod.get("id").getAsString()
                    + ": cannot create entrypoint " + className, e);
        }
    }
}
