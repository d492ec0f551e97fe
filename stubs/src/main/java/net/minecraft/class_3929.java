// Stand-in for Minecraft 1.20.1 (HandledScreens): the screen registered for each handler type, and
// the client's side of opening one.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public final class class_3929 {
    private static final Map<class_3917<?>, class_3930<?, ?>> PROVIDERS = new HashMap<>();

    private class_3929() {
    }

    public static <M extends class_1703, U extends class_437> void method_17542(class_3917<? extends M> type, class_3930<M, U> provider) {
        PROVIDERS.put(type, provider);
    }

    public static class_3930<?, ?> getProvider(class_3917<?> type) {
        return PROVIDERS.get(type);
    }

    /** The client's inventory is brought up to date first, as the game's slot sync does. */
    @SuppressWarnings("unchecked")
    static <T extends class_1703> void open(class_3917<T> type, class_310 client, int syncId, class_2561 title, class_2540 buf) {
        client.syncInventory();
        class_1661 inventory = client.field_1724.method_31548();
        T handler = type.create(syncId, inventory, buf);
        class_3930<T, ?> provider = (class_3930<T, ?>) PROVIDERS.get(type);
        client.field_1724.field_7512 = handler;
        client.method_1507(provider.create(handler, inventory, title));
    }

    @FunctionalInterface
    public interface class_3930<T extends class_1703, U extends class_437> {
        U create(T handler, class_1661 inventory, class_2561 title);
    }
}
