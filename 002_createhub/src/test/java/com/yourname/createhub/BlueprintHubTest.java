/*
 * Drives the Blueprint Hub through a booted client. The catalogue reaches the mod as
 * blueprints.json from a resource pack made per test, blueprint files come from a local HTTP
 * server whose responses can be held open and are counted per path, and mod jars come from
 * ModHostServer, whose base URL is passed in the createhub.modApiBase property. Each test opens
 * the hub by right-clicking the tablet, then reads the texts and positions a rendered frame drew
 * and what reached chat. It clicks at drawn text positions and polls frames until asynchronous
 * downloads show up, while freshWorld empties the schematics and mods folders and restores the
 * default resources before every test.
 */
package com.yourname.createhub;

import static org.junit.jupiter.api.Assertions.*;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpServer;
import com.yourname.createhub.client.screen.BlueprintHubScreen;
import com.yourname.createhub.util.ModDownloader;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;
import java.util.stream.Stream;

import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.kyori.adventure.nbt.BinaryTag;
import net.kyori.adventure.nbt.BinaryTagIO;
import net.kyori.adventure.nbt.CompoundBinaryTag;
import net.kyori.adventure.nbt.IntBinaryTag;
import net.kyori.adventure.nbt.ListBinaryTag;
import net.minecraft.class_1268;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3300;
import net.minecraft.class_332;
import net.minecraft.class_7706;
import net.minecraft.class_7923;
import net.minecraft.client.main.Main;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.modhost.ModHostServer;

class BlueprintHubTest {
    /**
     * The game directory; downloads land in its schematics and mods folders.
     */
    static final Path GAME;
    /**
     * Contents of the jar ModHostServer offers as create.jar; the download test compares the saved
     * mods/create.jar with it byte for byte.
     */
    static final byte[] CREATE_JAR = {7, 7, 7};
    /**
     * Body for each request path on the file server; a path with no entry gets 404.
     */
    static final Map<String, byte[]> SERVED = new ConcurrentHashMap<>();
    /**
     * Request count per path, incremented before the gate wait, so a request still held open is
     * already counted.
     */
    static final Map<String, Integer> HITS = new ConcurrentHashMap<>();
    /**
     * Every request waits on it for up to 5 seconds, and at count 0 it passes at once; volatile
     * because tests swap it from the test thread while server threads read it.
     */
    static volatile CountDownLatch gate = new CountDownLatch(0);
    static final String FILES;
    static final class_310 client;
    static final class_3300 DEFAULT_RESOURCES;

    static {
        try {
            GAME = Files.createTempDirectory("createhub-game");
            Path hosted = Files.createTempDirectory("createhub-modhost");
            Files.write(hosted.resolve("create.jar"), CREATE_JAR);
            // Set before Main.start so the property is in place when the game boots.
            System.setProperty("createhub.modApiBase", ModHostServer.start(hosted).baseUrl());
            // Port 0 lets the system pick a free loopback port; FILES records the one chosen.
            HttpServer files = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            files.createContext("/", ex -> {
                String path = ex.getRequestURI().getPath();
                HITS.merge(path, 1, Integer::sum);
                try {
                    // An interrupt or the 5-second timeout both fall through to answering, so a
                    // held request does not hang for good.
                    gate.await(5, TimeUnit.SECONDS);
                } catch (InterruptedException ignored) {
                }
                byte[] body = SERVED.get(path);
                // With no body the length is -1, which sends headers only.
                ex.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
                if (body != null) {
                    ex.getResponseBody().write(body);
                }
                ex.close();
            });
            files.start();
            FILES = "http://127.0.0.1:" + files.getAddress().getPort();
        } catch (IOException e) {
            // Any IO failure here fails class initialisation, so no test in the class runs on a
            // half-built setup.
            throw new ExceptionInInitializerError(e);
        }
        client = Main.start(GAME);
        // Captured once so freshWorld can undo the resource manager that open swaps in.
        DEFAULT_RESOURCES = client.resourceManager;
    }

    /**
     * Three blueprints reused by the catalogue, search and sidebar tests; the third matches "iron"
     * only through its author.
     */
    static final String FARMS = catalogue(bp("Iron Farm 1.20", "steve", "/a"), bp("Sky Farm 1.21", "alex", "/b"),
            bp("Train Station", "ironworks", "/c"));

    @BeforeEach
    void freshWorld() throws IOException {
        for (String dir : List.of("schematics", "mods")) {
            if (Files.exists(GAME.resolve(dir))) {
                try (Stream<Path> s = Files.walk(GAME.resolve(dir))) {
                    // Deepest paths come first, so files go before the folders holding them;
                    // File.delete leaves a non-empty folder in place.
                    s.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
                }
            }
        }
        // Put back before joining, so a test that never calls open sees the shipped catalogue.
        client.resourceManager = DEFAULT_RESOURCES;
        client.joinWorld();
    }

    @Test
    void tabletIsRegisteredStacksToOneAndIsInToolsTab() {
        class_1792 tablet = class_7923.field_41178.method_10223(new class_2960("createhub", "blueprint_tablet"));
        assertSame(ModItems.BLUEPRINT_TABLET, tablet);
        assertEquals(1, tablet.method_7882());
        assertTrue(ItemGroupEvents.buildEntries(class_7706.field_41060).stream().anyMatch(s -> s.method_7909() == tablet));
    }

    @Test
    void rightClickWithTabletOpensHub() {
        assertNull(client.field_1755);
        rightClick(); // fails unless the open screen is a BlueprintHubScreen
        // An empty chat means loading the default catalogue reported no error.
        assertEquals(List.of(), chat(), "the shipped catalogue is valid");
    }

    @Test
    void catalogueRowsShowNameAuthorAndFlagNewerVersions() throws IOException {
        open(FARMS);
        class_332 f = frame();
        assertEquals(List.of("Iron Farm 1.20", "Sky Farm 1.21", "Train Station"), rowNames(f));
        assertTrue(texts(f).containsAll(List.of("by steve", "by alex", "by ironworks")), texts(f).toString());
        // Exactly one "!" is drawn, on the same line as Sky Farm 1.21.
        assertEquals(1, texts(f).stream().filter("!"::equals).count(), texts(f).toString());
        assertEquals(find(f, "Sky Farm 1.21").y(), find(f, "!").y());
    }

    @Test
    void missingOrMalformedCatalogueReportsInChatAndShowsNoRows() throws IOException {
        // null writes no blueprints.json at all, and the next catalogue is cut off mid-array; each
        // case must post its own chat message, the first naming the file, and show no rows.
        open(null);
        assertEquals(List.of(), rowNames(frame()));
        open("{\"blueprints\": [{\"name\": \"Iron Farm\", \"author\": \"steve\"}, {\"name\": ");
        assertEquals(List.of(), rowNames(frame()));
        List<String> chat = chat();
        assertEquals(2, chat.size(), chat.toString());
        assertTrue(chat.get(0).contains("blueprints.json"), chat.get(0));
        assertNotEquals(chat.get(0), chat.get(1));
    }

    @Test
    void searchFiltersByNameAndAuthorClearsAndRepeats() throws IOException {
        BlueprintHubScreen s = open(FARMS);
        // "iron" matches Iron Farm by name and Train Station by its author ironworks, so search
        // covers authors and ignores case.
        type(s, "iron");
        assertEquals(List.of("Iron Farm 1.20", "Train Station"), rowNames(frame()));
        click(s, find(frame(), "X"));
        assertEquals(List.of("Iron Farm 1.20", "Sky Farm 1.21", "Train Station"), rowNames(frame()));
        // "farm alex" leaves only Sky Farm: Iron Farm has farm but not alex, so every word must
        // match in the name or the author.
        type(s, "farm alex");
        assertEquals(List.of("Sky Farm 1.21"), rowNames(frame()));
        // Key code 257 must be handled and leave the rows as they are.
        assertTrue(s.method_25404(257, 0, 0));
        assertEquals(List.of("Sky Farm 1.21"), rowNames(frame()));
        // Run task echoes the current query into chat without changing the rows.
        click(s, find(frame(), "Run task"));
        assertEquals(List.of("Searching for: farm alex"), chat());
        assertEquals(List.of("Sky Farm 1.21"), rowNames(frame()));
    }

    @Test
    void sidebarCategoryAndVersionButtonFilter() throws IOException {
        BlueprintHubScreen s = open(FARMS);
        // Farms keeps both farms; the version button then reads 1.21+ and keeps only Sky Farm
        // 1.21.
        click(s, find(frame(), "Farms"));
        assertEquals(List.of("Iron Farm 1.20", "Sky Farm 1.21"), rowNames(frame()));
        click(s, find(frame(), "All Versions v"));
        class_332 f = frame();
        find(f, "1.21+ v");
        assertEquals(List.of("Sky Farm 1.21"), rowNames(f));
    }

    @Test
    void downloadSavesSanitizedBlueprintAndItsDependencyOnce() throws Exception {
        SERVED.put("/farm.nbt", structure());
        // A count-1 gate holds the blueprint request open, so the row stays in its downloading
        // state while the second click lands.
        gate = new CountDownLatch(1);
        BlueprintHubScreen s = open(catalogue(bp("Iron Farm: Deluxe", "steve", "/farm.nbt", "create")));
        try {
            clickRow(s, "Iron Farm: Deluxe", "[Download]");
            await("downloading", f -> texts(f).contains("[Downloading..]"));
            // A click on the downloading label must start no new request.
            clickRow(s, "Iron Farm: Deluxe", "[Downloading..]");
        } finally {
            // Released in finally, so a failing click does not leave the server thread waiting out
            // its 5 seconds.
            gate.countDown();
        }
        await("saved", f -> texts(f).contains("§a[Saved]"));
        // The colon in the blueprint name becomes an underscore in the saved file name.
        assertArrayEquals(SERVED.get("/farm.nbt"), Files.readAllBytes(GAME.resolve("schematics/Iron Farm_ Deluxe.nbt")));
        assertEquals(1, HITS.get("/farm.nbt"), "a click while downloading starts no second download");
        Path jar = GAME.resolve("mods/create.jar");
        // The wait checks the full length as well as existence, so the comparison below does not
        // read a partly written jar.
        await("create.jar", f -> Files.exists(jar) && jar.toFile().length() == CREATE_JAR.length);
        assertArrayEquals(CREATE_JAR, Files.readAllBytes(jar));
    }

    @Test
    void failedDownloadShowsRetryAndRetries() throws IOException {
        // /gone.nbt has no entry in SERVED, so the file server answers 404.
        BlueprintHubScreen s = open(catalogue(bp("Broken Tower", "alex", "/gone.nbt")));
        clickRow(s, "Broken Tower", "[Download]");
        await("retry", f -> texts(f).contains("§c[Retry]"));
        assertFalse(Files.exists(GAME.resolve("schematics/Broken Tower.nbt")));
        clickRow(s, "Broken Tower", "§c[Retry]");
        // HITS reaching 2 shows the retry sent a second request.
        await("second request", f -> HITS.get("/gone.nbt") == 2);
    }

    @Test
    void modDownloaderFailsForUnknownMod() {
        // A thread-safe list, since statuses can be added from another thread while await polls
        // it.
        List<ModDownloader.DownloadStatus> statuses = new CopyOnWriteArrayList<>();
        ModDownloader.downloadMod("no-such-mod", statuses::add);
        // The frame passed to the predicate is ignored; await serves only for its polling and
        // timeout.
        await("a final status", f -> statuses.contains(ModDownloader.DownloadStatus.FAILED)
                || statuses.contains(ModDownloader.DownloadStatus.COMPLETED));
        assertEquals(ModDownloader.DownloadStatus.FAILED, statuses.get(statuses.size() - 1));
    }

    @Test
    void materialsDrawerShowsDependenciesAndFourLargestCounts() throws Exception {
        // The blueprint's file sits in schematics under its name, unlike the drawer test, where
        // the same drawer asks for a download instead.
        Files.createDirectories(GAME.resolve("schematics"));
        Files.write(GAME.resolve("schematics/Iron Farm 1.20.nbt"), structure());
        BlueprintHubScreen s = open(catalogue(bp("Iron Farm 1.20", "steve", "/a", "create")));
        clickRow(s, "Iron Farm 1.20", "Materials");
        class_332 f = await("materials", g -> texts(g).contains("x9"));
        assertTrue(texts(f).containsAll(List.of("Dependencies:", "- create")), texts(f).toString());
        // Stone 9, dirt 7, cobblestone 5 and oak planks 3 show largest first; glass with 1 would
        // be fifth and is dropped, and air's 6000 never appears.
        assertEquals(List.of("x9", "x7", "x5", "x3"), texts(f).stream().filter(t -> t.matches("x\\d+")).toList());
    }

    @Test
    void drawerAsksForDownloadAndClosesByXOrOutsideClick() throws IOException {
        BlueprintHubScreen s = open(catalogue(bp("Sky Farm 1.21", "alex", "/b")));
        for (boolean byX : new boolean[]{true, false}) {
            clickRow(s, "Sky Farm 1.21", "Materials");
            // 60 frames at 0.05 each give the drawer time to open fully.
            class_332 f = frames(60);
            assertTrue(texts(f).contains("[Download First]"), texts(f).toString());
            if (byX) {
                // The drawer's X is told apart from any other drawn X by its x beyond 280.
                click(s, f.texts.stream().filter(t -> t.text().equals("X") && t.x() > 280).findFirst().orElseThrow());
            } else {
                // (50, 150) serves as a point outside the drawer.
                s.method_25402(50, 150, 0);
            }
            assertFalse(texts(frames(10)).contains("[Download First]"), byX ? "closed by X" : "closed by a click outside");
        }
        // At 20 frames a second a frame's delta is a whole tick, and the drawer still settles open.
        clickRow(s, "Sky Farm 1.21", "Materials");
        client.renderFrame(0, 0, 1f);
        assertTrue(texts(client.renderFrame(0, 0, 1f)).contains("[Download First]"));
    }

    @Test
    void restartButtonOnlyWithDependenciesWritesFlagAndStops() throws IOException {
        // Reset because the client is shared across tests.
        client.stopScheduled = false;
        Path flag = GAME.resolve("mods/blueprint_restart_flag");
        BlueprintHubScreen s = open(catalogue(bp("Iron Farm 1.20", "steve", "/a", "create"), bp("Sky Farm 1.21", "alex", "/b")));
        clickRow(s, "Sky Farm 1.21", "Materials");
        assertFalse(texts(frames(60)).contains("§c[RESTART GAME]"));
        // A click at a fixed point in this drawer must neither write the flag nor schedule a stop.
        s.method_25402(357, 211, 0);
        assertFalse(Files.exists(flag) || client.stopScheduled, "no restart without dependencies");
        // An outside click closes this drawer, and ten frames let it close before the next row is
        // clicked.
        s.method_25402(50, 150, 0);
        frames(10);
        clickRow(s, "Iron Farm 1.20", "Materials");
        // With a dependency listed, the restart button writes the flag file in mods and schedules
        // the client to stop.
        click(s, find(frames(60), "§c[RESTART GAME]"));
        assertTrue(Files.exists(flag));
        assertTrue(client.stopScheduled);
    }

    @Test
    void addWorkspaceAnswersInChat() {
        BlueprintHubScreen s = rightClick();
        click(s, find(frame(), "+ Add workspace"));
        assertEquals(List.of("Workspace management coming soon!"), chat());
    }

    // --- helpers ---

    static String bp(String name, String author, String path, String... deps) {
        // Dependencies go in as a JSON array, empty when none are given; downloadUrl points at the
        // local file server.
        return new Gson().toJson(Map.of("name", name, "author", author, "downloadUrl", FILES + path, "dependencies", deps));
    }

    static String catalogue(String... blueprints) {
        return "{\"blueprints\": [" + String.join(",", blueprints) + "]}";
    }

    /** Opens the hub with a resource pack holding this catalogue (none if null). */
    static BlueprintHubScreen open(String catalogue) throws IOException {
        // A new pack folder per call, so catalogues from earlier tests never leak in.
        Path pack = Files.createTempDirectory("createhub-pack");
        if (catalogue != null) {
            Path file = pack.resolve("assets/createhub/data/blueprints.json");
            Files.createDirectories(file.getParent());
            Files.writeString(file, catalogue);
        }
        // The class loader's parent is null, so this folder is searched without the class path
        // behind it.
        client.resourceManager = new class_3300(new URLClassLoader(new URL[]{pack.toUri().toURL()}, null));
        return rightClick();
    }

    static BlueprintHubScreen rightClick() {
        // The tablet goes into the server player's main hand, replacing whatever was there.
        client.server.player.method_6122(class_1268.field_5808, new class_1799(ModItems.BLUEPRINT_TABLET));
        client.field_1761.method_2919(client.field_1724, class_1268.field_5808);
        return assertInstanceOf(BlueprintHubScreen.class, client.field_1755);
    }

    /** Generated structure over 128 KiB once decoded: air 6000, stone 9, dirt 7, cobblestone 5, oak planks 3, glass 1. */
    static byte[] structure() throws IOException {
        // Block i uses palette entry i and sits at (n, i, 0), so positions never repeat and each
        // name appears exactly counts[i] times: 6025 blocks in all.
        String[] names = {"air", "stone", "dirt", "cobblestone", "oak_planks", "glass"};
        int[] counts = {6000, 9, 7, 5, 3, 1};
        ListBinaryTag.Builder<BinaryTag> palette = ListBinaryTag.builder();
        ListBinaryTag.Builder<BinaryTag> blocks = ListBinaryTag.builder();
        for (int i = 0; i < names.length; i++) {
            palette.add(CompoundBinaryTag.builder().putString("Name", "minecraft:" + names[i]).build());
            for (int n = 0; n < counts[i]; n++) {
                ListBinaryTag pos = ListBinaryTag.builder().add(IntBinaryTag.intBinaryTag(n)).add(IntBinaryTag.intBinaryTag(i))
                        .add(IntBinaryTag.intBinaryTag(0)).build();
                blocks.add(CompoundBinaryTag.builder().put("pos", pos).putInt("state", i).build());
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Written GZIP-compressed, with the palette and blocks lists at the top level.
        BinaryTagIO.writer().write(CompoundBinaryTag.builder().put("palette", palette.build()).put("blocks", blocks.build()).build(),
                out, BinaryTagIO.Compression.GZIP);
        return out.toByteArray();
    }

    static void type(BlueprintHubScreen s, String text) {
        // Each character is sent as its own char event, with 0 as the second argument.
        text.chars().forEach(c -> s.method_25400((char) c, 0));
    }

    static void click(BlueprintHubScreen s, class_332.Text t) {
        // Clicks at the exact point where the text was drawn.
        s.method_25402(t.x(), t.y(), 0);
    }

    /** Clicks the button with this label on the row of this name, as last rendered. */
    static void clickRow(BlueprintHubScreen s, String name, String label) {
        class_332 f = frame();
        int y = find(f, name).y() + 6;
        click(s, f.texts.stream().filter(t -> t.text().equals(label) && t.y() == y).findFirst()
                .orElseThrow(() -> new AssertionError(label + " not on row " + name + ": " + texts(f))));
    }

    static class_332 frame() {
        // Each call renders one frame with a delta of 0.05 and returns what it drew.
        return client.renderFrame(0, 0, 0.05f);
    }

    static class_332 frames(int n) {
        // An n below 1 still renders one frame; only the last frame is returned.
        class_332 f = frame();
        for (int i = 1; i < n; i++) {
            f = frame();
        }
        return f;
    }

    static class_332 await(String what, Predicate<class_332> done) {
        // Polls a new frame every 20 ms for up to 10 seconds; the failure message lists what was
        // drawn and what reached chat.
        long end = System.nanoTime() + TimeUnit.SECONDS.toNanos(10);
        while (true) {
            class_332 f = frame();
            if (done.test(f)) {
                return f;
            }
            if (System.nanoTime() > end) {
                fail("timed out waiting for " + what + "; drawn: " + texts(f) + "; chat: " + chat());
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    static class_332.Text find(class_332 f, String text) {
        // Only the first text equal to this string counts.
        return f.texts.stream().filter(t -> t.text().equals(text)).findFirst()
                .orElseThrow(() -> new AssertionError("\"" + text + "\" not drawn: " + texts(f)));
    }

    static List<String> texts(class_332 f) {
        return f.texts.stream().map(class_332.Text::text).toList();
    }

    /** A row draws its name, then "by <author>". */
    static List<String> rowNames(class_332 f) {
        List<String> names = new ArrayList<>();
        // Any text directly followed by one starting with "by " is taken as a row name, in drawn
        // order.
        for (int i = 0; i + 1 < f.texts.size(); i++) {
            if (f.texts.get(i + 1).text().startsWith("by ")) {
                names.add(f.texts.get(i).text());
            }
        }
        return names;
    }

    static List<String> chat() {
        // Messages are read from the client player's chat list and compared as plain strings.
        return client.field_1724.chat.stream().map(class_2561::getString).toList();
    }
}
