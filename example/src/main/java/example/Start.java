// The host's part, played by the stand-in game: boots it with both mods on the class path, gives the
// player each mod's item, right-clicks with it, and prints what loaded and what opened.
package example;

import java.nio.file.Path;
import java.util.List;

import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.fabricmc.loader.impl.StandInLoader;
import net.minecraft.class_1268;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_465;
import net.minecraft.class_7706;
import net.minecraft.class_7923;
import net.minecraft.client.main.Main;

public final class Start {
    private Start() {
    }

    public static void main(String[] args) {
        // The first argument names the game directory; without one it is run.
        class_310 client = Main.start(Path.of(args.length > 0 ? args[0] : "run"));
        System.out.println("Mods loaded: " + StandInLoader.modIds());
        for (String id : List.of("easy-backpack:backpack", "easy-backpack:auto_pickup_module", "createhub:blueprint_tablet")) {
            // Each item is fetched from the registry and printed with its method_7882 result, the
            // value the tests check as its stack limit.
            System.out.println("Item " + id + ", stacks to " + item(id).method_7882());
        }
        for (var tab : List.of(class_7706.field_41060, class_7706.field_41062)) {
            // Prints what each of the two tabs received through ItemGroupEvents.
            System.out.println("Creative tab " + tab.value() + " received " + ItemGroupEvents.buildEntries(tab));
        }

        rightClick(client, "easy-backpack:backpack");
        // The open screen is cast to class_465, so a backpack right-click that opened any other
        // kind of screen would throw here.
        class_465<?> backpack = (class_465<?>) client.field_1755;
        // Prints the client screen's class, title and slot count next to the class of the handler
        // open on the server player.
        System.out.println("Backpack right-click opened " + backpack.getClass().getSimpleName() + " \"" + backpack.method_25440().getString()
                + "\" with " + backpack.method_17577().field_7761.size() + " slots; the server holds " + client.server.player.field_7512.getClass().getSimpleName());
        System.out.println("  drawn: " + texts(client.renderFrame(0, 0, 0.05f)));
        // The backpack screen is closed before the tablet replaces the backpack in the main hand.
        client.field_1724.method_7346();

        rightClick(client, "createhub:blueprint_tablet");
        System.out.println("Blueprint Tablet right-click opened " + client.field_1755.getClass().getSimpleName());
        System.out.println("  drawn: " + texts(client.renderFrame(0, 0, 0.05f)));
        // Chat is printed because the hub reports catalogue load problems there.
        System.out.println("  chat: " + client.field_1724.chat);
    }

    private static class_1792 item(String id) {
        return class_7923.field_41178.method_10223(new class_2960(id));
    }

    private static void rightClick(class_310 client, String id) {
        // Replaces the server player's main-hand stack, then interacts from the client side with
        // that same hand.
        client.server.player.method_6122(class_1268.field_5808, new class_1799(item(id)));
        client.field_1761.method_2919(client.field_1724, class_1268.field_5808);
    }

    private static List<String> texts(class_332 frame) {
        return frame.texts.stream().map(class_332.Text::text).toList();
    }
}
