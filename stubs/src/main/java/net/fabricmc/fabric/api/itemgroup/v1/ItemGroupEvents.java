// Stand-in for Fabric API's ItemGroupEvents: keeps the listeners of each creative tab, and builds a
// tab's entries from them, as the game does when the tab is shown.
package net.fabricmc.fabric.api.itemgroup.v1;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_1761;
import net.minecraft.class_1799;
import net.minecraft.class_5321;

public final class ItemGroupEvents {
    private static final Map<class_5321<class_1761>, Event<ModifyEntries>> EVENTS = new ConcurrentHashMap<>();

    private ItemGroupEvents() {
    }

    public static Event<ModifyEntries> modifyEntriesEvent(class_5321<class_1761> key) {
        return EVENTS.computeIfAbsent(key, k -> new Event<>());
    }

    public static List<class_1799> buildEntries(class_5321<class_1761> key) {
        FabricItemGroupEntries entries = new FabricItemGroupEntries();
        modifyEntriesEvent(key).listeners().forEach(listener -> listener.modifyEntries(entries));
        return entries.getDisplayStacks();
    }

    @FunctionalInterface
    public interface ModifyEntries {
        void modifyEntries(FabricItemGroupEntries entries);
    }
}
