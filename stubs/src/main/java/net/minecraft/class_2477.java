// Stand-in for Minecraft 1.20.1 (Language): en_us translations from assets/<namespace>/lang/en_us.json
// of every loaded mod, read from the class path once; an unknown key reads as itself.
package net.minecraft;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import net.fabricmc.loader.impl.StandInLoader;

public final class class_2477 {
    private static Map<String, String> translations;

    private class_2477() {
    }

    /**
     * Loads en_us once; the game reloads its chosen language with resources.
     */
    static synchronized String get(String key) {
        if (translations == null) {
            translations = new HashMap<>();
            for (String namespace : StandInLoader.modIds()) {
                new class_3300(class_2477.class.getClassLoader()).method_14486(new class_2960(namespace, "lang/en_us.json")).ifPresent(res -> {
                    try (InputStreamReader reader = new InputStreamReader(res.method_14482(), StandardCharsets.UTF_8)) {
                        translations.putAll(new Gson().<Map<String, String>>fromJson(reader, new TypeToken<Map<String, String>>() {}.getType()));
                    } catch (Exception e) {
                        // The game logs and skips an unreadable file instead of throwing.
                        throw new IllegalStateException("Unreadable language file of " + namespace, e);
                    }
                });
            }
        }
        return translations.getOrDefault(key, key);
    }
}
