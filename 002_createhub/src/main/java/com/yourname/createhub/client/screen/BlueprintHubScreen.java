/*
 * Shows a full-screen blueprint browser. It loads a blueprint list from a bundled JSON resource
 * and narrows it by search keywords, a sidebar category and a cycling version filter. Each row can
 * download its schematic into the game's schematics folder or open a side drawer. The drawer lists
 * the row's dependencies and counts materials from the downloaded .nbt file on a background
 * executor. The init method must run updateLayout before it builds widgets, because all geometry
 * comes from sidebarW, mainX and mainW, and visibleEntries must be refiltered before
 * rebuildListEntries copies it into the list. Download status lives in a concurrent map keyed by
 * entry name; background callbacks write to it and to the drawer fields only through
 * field_22787.execute.
 */
package com.yourname.createhub.client.screen;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.yourname.createhub.CreateBlueprintHub;
import com.yourname.createhub.network.BlueprintDownloader;
import com.yourname.createhub.util.ModDownloader;
import com.yourname.createhub.util.SchematicMaterialCalculator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.class_1109;
import net.minecraft.class_155;
import net.minecraft.class_156;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_3298;
import net.minecraft.class_332;
import net.minecraft.class_3417;
import net.minecraft.class_342;
import net.minecraft.class_364;
import net.minecraft.class_4185;
import net.minecraft.class_4280;
import net.minecraft.class_437;

import org.jetbrains.annotations.Nullable;

/**
 * Input, card, button and drawer rectangles are recomputed from the same formulas in rendering and
 * in click handling. A change to one copy must be mirrored in the other, or hover and hit areas
 * drift from what is drawn.
 */
public final class BlueprintHubScreen extends class_437 {
    /**
     * Colors are packed as alpha, red, green, blue bytes. Every constant here has an opaque 0xFF
     * alpha except COLOR_SHADOW, whose alpha of 0x1A gives a faint drop shadow under the input
     * card.
     */
    private static final int COLOR_BG = 0xFFFBFBFB;
    private static final int COLOR_SIDEBAR = 0xFFF5F5F5;
    private static final int COLOR_TEXT_PRIMARY = 0xFF333333;
    private static final int COLOR_TEXT_SECONDARY = 0xFF888888;
    private static final int COLOR_ACCENT_BLUE = 0xFF4285F4;
    private static final int COLOR_ACCENT_ORANGE = 0xFFFBBC05;
    private static final int COLOR_BORDER = 0xFFE0E0E0;
    private static final int COLOR_INPUT_BG = 0xFFFFFFFF;
    private static final int COLOR_SHADOW = 0x1A000000;
    private static final int COLOR_SKELETON = 0xFFEEEEEE;
    /**
     * ROW_HEIGHT is the per-row height handed to the list widget. SCROLL_SPEED scales a wheel step
     * in the drawer, so one notch moves drawerScrollAmount by 20.
     */
    private static final int ROW_HEIGHT = 32;
    private static final int SCROLL_SPEED = 20;
    /**
     * Vertical bands of the main area: a 48px header, a 22px footer and a 64px input card. The
     * list gets whatever remains after a further 30px margin.
     */
    private static final int HEADER_H = 48;
    private static final int FOOTER_H = 22;
    private static final int INPUT_CARD_H = 64;
    /**
     * Share of the screen width given to the sidebar. For example, a width of 400 gives a 100px
     * sidebar and a 300px main area.
     */
    private static final int SIDEBAR_W_PERCENT = 25;
    private static final class_2960 WIDGETS_TEXTURE = new class_2960("createhub", "textures/gui/widgets.png");

    /**
     * Group 1 captures the minor number after "1.", and an optional patch of digits or "x" may
     * follow. For example, "1.20.1" and "1.19.x" yield 20 and 19.
     */
    private static final Pattern VERSION_MINOR_PATTERN = Pattern.compile("1\\.(\\d+)(?:\\.(\\d+|x))?");

    /**
     * Built in the init method; render and the click handlers dereference these without null
     * checks, so they assume init has already run.
     */
    private class_342 searchBox;
    private BlueprintListWidget listWidget;
    private class_4185 versionFilterButton;

    /**
     * entries holds every loaded blueprint. visibleEntries is the filtered subset shown in the
     * list. It is replaced with a new list on each filter, never edited in place, and starts as an
     * empty immutable list.
     */
    private final List<Entry> entries = new ArrayList<>();
    private List<Entry> visibleEntries = List.of();
    private Category selectedCategory = Category.ALL;
    private VersionFilter selectedVersionFilter = VersionFilter.ALL;

    /**
     * Keyed by entry name, so entries with the same name share one status. Download callbacks
     * write through field_22787.execute, and checkInitialDownloadStatus writes when the drawer
     * opens.
     */
    private final java.util.Map<String, BlueprintDownloader.Status> downloadStatusMap = new java.util.concurrent.ConcurrentHashMap<>();
    /**
     * Layout values written only by updateLayout and read by init, render and the click handlers.
     */
    private int sidebarW;
    private int mainX;
    private int mainW;
    private int contentY;
    private int contentH;
    /**
     * Async material loads compare against this by identity, so a result for an entry no longer
     * selected is dropped.
     */
    private Entry selectedEntryForMaterials = null;
    /**
     * Null means not loaded yet, or the file was missing; an empty list means nothing was counted,
     * or the load failed. The drawer shows different text for each case.
     */
    private List<SchematicMaterialCalculator.MaterialEntry> currentMaterials = null;
    private boolean drawerOpen = false;
    /**
     * Animation fraction from 0 (hidden) to 1 (fully open); renderDrawer moves it toward
     * drawerOpen on each frame.
     */
    private float drawerProgress = 0.0f;
    private double drawerScrollAmount = 0.0;

    /**
     * The drawer box is always drawn at this fixed size, vertically centered against the right
     * edge; only the mask and reveal width follow the animation.
     */
    private static final int DRAWER_FIXED_H = 220;
    private static final int DRAWER_FIXED_W = 140;
    public BlueprintHubScreen() {
        super(class_2561.method_43470("Create Blueprint Hub"));
    }

    @Override
    protected void method_25426() {
        // Must come first: the input card, search box and list positions below all derive from
        // mainX, mainW, contentY and contentH.
        updateLayout();
        this.entries.clear();
        // The resource file is re-read on every init, so a re-init picks up a changed list.
        this.entries.addAll(loadBlueprintsFromResources());
        // Read before searchBox is replaced below; on the first init there is no box yet, so the
        // query is empty.
        String query = this.searchBox == null ? "" : this.searchBox.method_1882();
        this.visibleEntries = filterEntries(query);

        // Card geometry: 85% of the main width, centered, sitting 10px above the footer. For
        // example, with width 400 and height 300: mainW is 300, inputW 255, inputX 100 + 22 = 122
        // and inputY 300 - 22 - 64 - 10 = 204.
        int inputW = (int) (this.mainW * 0.85);
        int inputX = this.mainX + (this.mainW - inputW) / 2;
        int inputY = this.field_22790 - FOOTER_H - INPUT_CARD_H - 10;

        // Placed 12px in and 14px down inside the card. The width leaves 100px on the right for
        // the clear "X" and the Run task button.
        this.searchBox = new class_342(this.field_22793, inputX + 12, inputY + 14, inputW - 100, 20, class_2561.method_43470("Search"));
        this.searchBox.method_47404(class_2561.method_43470("Describe your task or search blueprints..."));
        this.searchBox.method_1858(false);
        // A re-init, such as a resize, keeps the query the list is filtered by.
        this.searchBox.method_1852(query);
        // Every text change refilters and repopulates the list, so typing alone narrows results
        // without pressing Run or Enter.
        this.searchBox.method_1863(value -> {
            this.visibleEntries = filterEntries(value);
            rebuildListEntries();
        });
        this.method_48265(this.searchBox);

        // The list spans from contentY down to contentY + contentH across the main area, and is
        // then shifted to start at mainX.
        this.listWidget = new BlueprintListWidget(this.field_22787, this.mainW, this.contentH, this.contentY, this.contentY + this.contentH, ROW_HEIGHT);
        this.listWidget.method_25333(this.mainX);
        // Widgets are registered before rows are added; rebuildListEntries would otherwise return
        // early on a null listWidget.
        rebuildStaticWidgets();
        rebuildListEntries();
    }

    /**
     * For example, 400×300 gives sidebarW 100, mainX 100, mainW 300 and contentH 300 - 48 - 22 -
     * 64 - 30 = 136.
     */
    private void updateLayout() {
        this.sidebarW = (int) (this.field_22789 * (SIDEBAR_W_PERCENT / 100.0));
        this.mainX = this.sidebarW;
        this.mainW = this.field_22789 - this.sidebarW;
        this.contentY = HEADER_H;
        this.contentH = this.field_22790 - HEADER_H - FOOTER_H - INPUT_CARD_H - 30; // 限制主列表不要跑到输入框后面去
    }

    /**
     * Called with method_37067 first, then re-adds the search box and the list, and creates a
     * fresh version button. The button label is taken from selectedVersionFilter, so a rebuild
     * keeps the current choice.
     */
    private void rebuildStaticWidgets() {
        this.method_37067();
        this.method_37063(this.searchBox);
        this.method_37063(this.listWidget);

        // --- 版本筛选下拉框 ---
        int inputW = (int)(mainW * 0.85);
        int inputX = mainX + (mainW - inputW) / 2;
        int inputY = this.field_22790 - FOOTER_H - INPUT_CARD_H - 10;

        // The 100×14 button sits 4px from the card's left edge, 2px below the card's bottom, in
        // the shadow strip.
        int versionBtnW = 100;
        int versionBtnX = inputX + 4; // 相对输入框左侧
        int versionBtnY = inputY + INPUT_CARD_H + 2; // 紧贴在输入框下方阴影区

        this.versionFilterButton = this.method_37063(new DropdownStyleButton(
                versionBtnX, versionBtnY, versionBtnW, 14,
                class_2561.method_43471(selectedVersionFilter.labelKey).method_27693(" v"),
                b -> {
                    // Each press cycles ALL → 1.21+ → 1.20.x → 1.19-or-lower → ALL. It then
                    // relabels the button and refilters with the current query.
                    selectedVersionFilter = selectedVersionFilter.next();
                    b.method_25355(class_2561.method_43471(selectedVersionFilter.labelKey).method_27693(" v"));
                    visibleEntries = filterEntries(searchBox.method_1882());
                    rebuildListEntries();
                }
        ));
    }

    /**
     * Repopulates rows from visibleEntries. The null check covers calls that arrive before init
     * has built the list.
     */
    private void rebuildListEntries() {
        if (this.listWidget == null) {
            return;
        }
        // The scroll offset is saved before clearing and reapplied afterwards, so refiltering does
        // not jump the view back to the top.
        double scrollAmount = this.listWidget.method_25341();
        this.listWidget.resetRows();
        for (Entry entry : this.visibleEntries) {
            this.listWidget.appendRow(new BlueprintRowEntry(entry));
        }
        this.listWidget.method_25307(scrollAmount);
    }

    /**
     * Lowercases and splits the query on whitespace. Every keyword must appear in the name or the
     * author, and the version and category filters then test the name only. For example, "Iron
     * Farm" becomes ["iron","farm"], which keeps "Iron Farm 1.20" by someone but drops "Iron Golem
     * Tower". A blank or null query yields no keywords, so only the two filters apply.
     */
    private List<Entry> filterEntries(String query) {
        String q = query == null ? "" : query.trim().toLowerCase(Locale.ROOT);
        String[] keywords = q.isEmpty() ? new String[0] : q.split("\\s+");
        ArrayList<Entry> out = new ArrayList<>();
        for (Entry e : this.entries) {
            String name = e.name.toLowerCase(Locale.ROOT);
            String author = e.author.toLowerCase(Locale.ROOT);
            boolean searchMatch = true;
            for (String kw : keywords) {
                if (!name.contains(kw) && !author.contains(kw)) {
                    searchMatch = false;
                    break;
                }
            }
            if (searchMatch && selectedVersionFilter.matches(name) && selectedCategory.matches(name)) {
                out.add(e);
            }
        }
        return out;
    }

    /**
     * Reads createhub:data/blueprints.json through the client resource manager and maps each
     * record to an Entry. On a missing file, an unparsable body or any other exception, it posts a
     * chat message and returns an empty list rather than throwing.
     */
    private static List<Entry> loadBlueprintsFromResources() {
        class_310 client = class_310.method_1551();
        class_2960 id = new class_2960("createhub", "data/blueprints.json");
        Gson gson = new Gson();
        try {
            class_3298 res = client.method_1478().method_14486(id)
                    .orElse(null);
            if (res == null) {
                notifyChat(client, class_2561.method_43470("Blueprints file not found: assets/createhub/data/blueprints.json"));
                return List.of();
            }

            // The reader is UTF-8 and try-with-resources closes the resource stream even when Gson
            // throws.
            try (java.io.InputStreamReader reader = new java.io.InputStreamReader(res.method_14482(), java.nio.charset.StandardCharsets.UTF_8)) {
                BlueprintList parsed = gson.fromJson(reader, BlueprintList.class);
                if (parsed == null || parsed.blueprints == null) {
                    notifyChat(client, class_2561.method_43470("Blueprints list is empty, check file format"));
                    return List.of();
                }
                ArrayList<Entry> out = new ArrayList<>();
                // Records missing a name or an author are skipped silently. A null downloadUrl
                // becomes an empty string and null dependencies become an empty list, so Entry
                // consumers need no null checks for them.
                for (BlueprintEntry b : parsed.blueprints) {
                    if (b == null || b.name == null || b.author == null) {
                        continue;
                    }
                    out.add(new Entry(
                            b.name,
                            b.author,
                            b.downloadUrl == null ? "" : b.downloadUrl,
                            b.dependencies == null ? List.of() : b.dependencies
                    ));
                }
                return out;
            }
        } catch (JsonParseException e) {
            notifyChat(client, class_2561.method_43470("Blueprints format error: ")
                    .method_10852(class_2561.method_43470(e.getMessage())));
            return List.of();
        } catch (Exception e) {
            notifyChat(client, class_2561.method_43470("Failed to load blueprints: ")
                    .method_10852(class_2561.method_43470(e.getMessage())));
            return List.of();
        }
    }

    /**
     * Runs the send on the client thread via execute, so it can be called from any thread. If
     * client.field_1724 is null at that moment, the message is dropped.
     */
    private static void notifyChat(class_310 client, class_2561 message) {
        client.execute(() -> {
            if (client.field_1724 != null) {
                client.field_1724.method_7353(message, false);
            }
        });
    }

    /**
     * Resolves "schematics" under client.field_1697 and creates it along with any missing parents;
     * createDirectories succeeds if it already exists.
     */
    private static java.nio.file.Path getOrCreateSchematicDirectory(class_310 client) throws Exception {
        java.nio.file.Path schematicDir = client.field_1697.toPath().resolve("schematics");
        java.nio.file.Files.createDirectories(schematicDir);
        return schematicDir;
    }

    /**
     * Replaces each of \ / : * ? " < > | with "_", collapses whitespace runs to one space and
     * trims. For example, "My Farm: v2/final" becomes "My Farm_ v2_final". Null or all-blank names
     * become "blueprint", and results over 96 chars are cut to 96 and trimmed again. The download,
     * existence check and material load all build paths through this, so they agree on the file.
     */
    private static String sanitizeFileName(String name) {
        String sanitized = (name == null ? "blueprint" : name).replaceAll("[\\\\/:*?\"<>|]", "_").replaceAll("\\s+", " ").trim();
        if (sanitized.isEmpty()) {
            sanitized = "blueprint";
        }
        if (sanitized.length() > 96) {
            sanitized = sanitized.substring(0, 96).trim();
        }
        return sanitized;
    }


    /**
     * Paints back to front: background, sidebar, header, list or skeleton, input card, footer,
     * then the search box and version button, and last the drawer so its mask covers everything.
     * Super is not called, so registered widgets appear only through the explicit calls here.
     */
    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        context.method_25294(0, 0, this.field_22789, this.field_22790, COLOR_BG);

        context.method_25294(0, 0, sidebarW, this.field_22790, COLOR_SIDEBAR);
        // A 1px border line on the sidebar's right edge.
        context.method_25294(sidebarW - 1, 0, sidebarW, this.field_22790, COLOR_BORDER); // 侧边栏右边线

        int sidebarPadding = 12;
        int sidebarY = 20;
        // Category rows start at y 20 and step 24px (20, 44, 68, …) in enum order; method_25402
        // walks the same sequence for hit testing.
        for (Category category : Category.values()) {
            boolean isSelected = selectedCategory == category;
            drawSidebarCategory(context, category, sidebarPadding, sidebarY, isSelected, mouseX, mouseY);
            sidebarY += 24;
        }

        // The workspace button is 20px tall, 35px above the bottom, spanning the sidebar minus
        // 12px padding on each side.
        int addWsY = this.field_22790 - 35;
        boolean addWsHovered = mouseX >= sidebarPadding && mouseX <= sidebarW - sidebarPadding && mouseY >= addWsY && mouseY <= addWsY + 20;

        context.method_25294(sidebarPadding, addWsY, sidebarW - sidebarPadding, addWsY + 20, addWsHovered ? 0x15000000 : COLOR_BG); // 底色
        context.method_49601(sidebarPadding, addWsY, sidebarW - sidebarPadding * 2, 20, COLOR_BORDER); // 现代灰色边框
        context.method_25300(this.field_22793, "+ Add workspace", sidebarW / 2, addWsY + 6, COLOR_TEXT_SECONDARY);

        context.method_25294(mainX, 0, this.field_22789, HEADER_H, COLOR_BG);
        context.method_25294(mainX, HEADER_H - 1, this.field_22789, HEADER_H, COLOR_BORDER);
        context.method_25303(this.field_22793, "New session", mainX + 20, 14, COLOR_TEXT_PRIMARY);
        context.method_25303(this.field_22793, "Starting engine", mainX + 20, 26, 0xFF4CAF50);

        context.method_25294(mainX, contentY, this.field_22789, this.field_22790 - FOOTER_H, COLOR_BG);

        // With no matching entries the list is not drawn; three grey placeholder bars appear
        // instead.
        if (visibleEntries.isEmpty()) {
            drawSkeleton(context);
        } else {
            listWidget.method_25394(context, mouseX, mouseY, delta);
        }

        int inputW = (int)(mainW * 0.85);
        int inputX = mainX + (mainW - inputW) / 2;
        int inputY = this.field_22790 - FOOTER_H - INPUT_CARD_H - 10;

        // The shadow is the same rectangle offset by 2px right and down, drawn before the white
        // card so only its edge shows.
        context.method_25294(inputX + 2, inputY + 2, inputX + inputW + 2, inputY + INPUT_CARD_H + 2, COLOR_SHADOW);
        context.method_25294(inputX, inputY, inputX + inputW, inputY + INPUT_CARD_H, COLOR_INPUT_BG);
        context.method_49601(inputX, inputY, inputW, INPUT_CARD_H, COLOR_BORDER);

        // 画输入框内部元素
        if (!this.searchBox.method_1882().isEmpty()) {
            // 清空按钮
            int clearBtnX = inputX + inputW - 95;
            int clearBtnY = inputY + 18;
            boolean clearHovered = mouseX >= clearBtnX - 2 && mouseX <= clearBtnX + 10 && mouseY >= clearBtnY - 2 && mouseY <= clearBtnY + 10;
            context.method_25303(this.field_22793, "X", clearBtnX, clearBtnY, clearHovered ? COLOR_ACCENT_BLUE : COLOR_TEXT_SECONDARY);
        }
        // 输入框底部的小图标
        context.method_25303(this.field_22793, "§b[#]", inputX + 12, inputY + INPUT_CARD_H - 18, COLOR_TEXT_SECONDARY);
        context.method_25303(this.field_22793, "§b[+]", inputX + 32, inputY + INPUT_CARD_H - 18, COLOR_TEXT_SECONDARY);

        // 运行执行按钮 (Run task)
        int runBtnW = 60; int runBtnH = 20;
        int runBtnX = inputX + inputW - runBtnW - 10;
        int runBtnY = inputY + INPUT_CARD_H - runBtnH - 10;
        boolean hasText = !this.searchBox.method_1882().isEmpty();
        boolean runBtnHovered = mouseX >= runBtnX && mouseX <= runBtnX + runBtnW && mouseY >= runBtnY && mouseY <= runBtnY + runBtnH;

        int runBtnColor = hasText ? (runBtnHovered ? 0xFF3367D6 : COLOR_ACCENT_BLUE) : COLOR_BORDER;
        context.method_25294(runBtnX, runBtnY, runBtnX + runBtnW, runBtnY + runBtnH, runBtnColor);
        context.method_25300(this.field_22793, "Run task", runBtnX + runBtnW / 2, runBtnY + 6, hasText ? 0xFFFFFFFF : COLOR_TEXT_SECONDARY);


        // --- 底部状态栏 (Footer) ---
        context.method_25294(0, this.field_22790 - FOOTER_H, this.field_22789, this.field_22790, COLOR_BG);
        context.method_25294(0, this.field_22790 - FOOTER_H, this.field_22789, this.field_22790 - FOOTER_H + 1, COLOR_BORDER);

        context.method_25294(10, this.field_22790 - 12, 14, this.field_22790 - 8, COLOR_ACCENT_BLUE); // 状态点
        context.method_25303(this.field_22793, "System Ready", 20, this.field_22790 - 14, COLOR_TEXT_SECONDARY);
        context.method_25303(this.field_22793, "Docs  Feedback", this.field_22789 - 100, this.field_22790 - 14, COLOR_TEXT_SECONDARY);

        // 搜索框与版本按钮
        this.searchBox.method_25394(context, mouseX, mouseY, delta);
        if (this.versionFilterButton != null) {
            this.versionFilterButton.method_25394(context, mouseX, mouseY, delta);
        }

        this.renderDrawer(context, mouseX, mouseY, delta);
    }
    @Override
    public void method_25420(class_332 context) {
    }

    /**
     * Advances the open/close animation by one frame and then draws. It returns immediately once
     * the drawer is closed and fully collapsed, so there is no per-frame cost while hidden.
     */
    private void renderDrawer(class_332 context, int mouseX, int mouseY, float delta) {
        if (!drawerOpen && drawerProgress <= 0) return;

        float target = drawerOpen ? 1.0f : 0.0f;
        if (Math.abs(drawerProgress - target) > 0.01f) {
            // Each frame closes 4 × delta of the remaining gap, at most all of it. For example, a
            // delta of 0.05 covers 20% of it. Within 0.01 of the target the value snaps so the
            // animation ends exactly.
            drawerProgress += (target - drawerProgress) * Math.min(1.0f, 0.2f * delta * 20.0f);
        } else {
            drawerProgress = target;
        }

        // 右侧从无到有的展开动画
        int drawerW = (int)(DRAWER_FIXED_W * drawerProgress);
        if (drawerW <= 0) return;

        int drawerX = this.field_22789 - drawerW;
        // 固定高度且垂直居中
        int drawerY = (this.field_22790 - DRAWER_FIXED_H) / 2;

        // 半透明黑色背景遮罩 (遮罩透明度也随动画变化)
        int maskAlpha = (int)(0x80 * drawerProgress);
        context.method_25294(0, 0, this.field_22789, this.field_22790, maskAlpha << 24);

        // method_22903 here is paired with method_22909 on both exits below; any new early return
        // after this point must pop as well.
        context.method_51448().method_22903();
        // 白底带灰色边框
        context.method_25294(drawerX, drawerY, drawerX + DRAWER_FIXED_W, drawerY + DRAWER_FIXED_H, COLOR_INPUT_BG);
        context.method_49601(drawerX, drawerY, DRAWER_FIXED_W, DRAWER_FIXED_H, COLOR_BORDER);

        // 如果动画没展开 80% 以上，则不渲染里面的内容
        if (drawerProgress < 0.8f) {
            context.method_51448().method_22909();
            return;
        }

        int padding = 10;
        class_327 font = this.field_22787.field_1772;

        // --- 显示 Dependencies ---
        if (selectedEntryForMaterials != null) {
            List<String> deps = selectedEntryForMaterials.dependencies();
            if (deps != null && !deps.isEmpty()) {
                int depY = drawerY + 10; // 从抽屉内部顶部开始
                context.method_51433(font, "Dependencies:", drawerX + padding, depY, 0x000000, false);
                depY += 12;
                for (int i = 0; i < Math.min(deps.size(), 4); i++) {
                    String slug = deps.get(i);
                    String nameText = slug.length() > 15 ? slug.substring(0, 13) + ".." : slug;
                    context.method_51433(font, "- " + nameText, drawerX + padding, depY, 0x404040, false);
                    depY += 12;
                }
            } else {
                context.method_51433(font, "No Dependencies", drawerX + padding, drawerY + 10, 0x888888, false);
            }
        }

        // --- 显示 Materials (把起始 Y 轴再往下压) ---
        int matY = drawerY + 90; // 上方留给依赖列表
        context.method_51433(font, "Materials:", drawerX + padding, matY, 0x000000, false);
        matY += 15;
        // A non-empty list shows up to four items, each with its item icon and "x" plus the count,
        // 20px apart. While the list is null, the text says "Loading..." if the schematic file
        // exists and "[Download First]" otherwise.
        if (currentMaterials != null) {
            if (currentMaterials.isEmpty()) {
                context.method_51433(font, "No mats found", drawerX + padding, matY, 0x888888, false);
            } else {
                for (int i = 0; i < Math.min(currentMaterials.size(), 4); i++) {
                    SchematicMaterialCalculator.MaterialEntry entry = currentMaterials.get(i);
                    context.method_51427(entry.item().method_7854(), drawerX + padding, matY - 4);
                    String countText = "x" + entry.count();
                    context.method_51433(font, countText, drawerX + padding + 20, matY, 0x404040, false);
                    matY += 20;
                }
            }
        } else {
            boolean exists = checkBlueprintExists(selectedEntryForMaterials.name());
            String msg = exists ? "Loading..." : "[Download First]";
            context.method_51433(font, msg, drawerX + padding, matY, 0xFF5555, false);
        }

        // --- 重启游戏按钮 (如果依赖不为空) ---
        if (selectedEntryForMaterials != null && !selectedEntryForMaterials.dependencies().isEmpty()) {
            int btnX = drawerX + 10;
            int btnY = drawerY + DRAWER_FIXED_H - 25; // 底部留空 25px
            boolean hovered = mouseX >= btnX && mouseX <= btnX + 120 && mouseY >= btnY && mouseY <= btnY + 20;
            context.method_25294(btnX, btnY, btnX + 120, btnY + 20, hovered ? 0xFFD32F2F : 0xFFE53935);
            context.method_25300(font, "§c[RESTART GAME]", btnX + 60, btnY + 6, 0xFFFFFFFF);
        }

        // --- 右上角关闭按钮 X ---
        int closeX = drawerX + DRAWER_FIXED_W - 15;
        int closeY = drawerY + 5;
        boolean closeHovered = mouseX >= closeX && mouseX <= closeX + 10 && mouseY >= closeY && mouseY <= closeY + 10;
        context.method_51433(font, "X", closeX, closeY, closeHovered ? COLOR_ACCENT_BLUE : 0x888888, false);

        context.method_51448().method_22909();
    }
    /**
     * Seeds the status from disk, overwriting any earlier value for this name, including FAILED, but
     * not DOWNLOADING, which the running download settles itself.
     */
    private void checkInitialDownloadStatus(Entry entry) {
        if (downloadStatusMap.get(entry.name()) == BlueprintDownloader.Status.DOWNLOADING) return;
        boolean exists = checkBlueprintExists(entry.name());
        if (exists) {
            downloadStatusMap.put(entry.name(), BlueprintDownloader.Status.READY);
        } else {
            downloadStatusMap.put(entry.name(), BlueprintDownloader.Status.NOT_PRESENT);
        }
    }
    /**
     * Materials are reset to null first so the previous entry's list is not shown. The file is
     * read off the calling thread and results are posted back through field_22787.execute, where
     * only the entry still selected takes them. A missing file yields null and any exception
     * yields an empty list.
     */
    private void openMaterialsDrawer(Entry entry) {
        this.selectedEntryForMaterials = entry;
        this.currentMaterials = null;
        this.drawerOpen = true;
        this.drawerScrollAmount = 0;

        checkInitialDownloadStatus(entry);

        // The file read and calculation run on the executor from class_156.method_27958, so render
        // is never blocked on disk I/O.
        java.util.concurrent.CompletableFuture.runAsync(() -> {
            try {
                // Determine correct file path
                java.nio.file.Path schematicDir = class_310.method_1551().field_1697.toPath().resolve("schematics");
                String fileName = sanitizeFileName(entry.name()) + ".nbt";
                java.nio.file.Path targetPath = schematicDir.resolve(fileName);

                if (java.nio.file.Files.exists(targetPath)) {
                    try (java.io.InputStream in = java.nio.file.Files.newInputStream(targetPath)) {
                        List<SchematicMaterialCalculator.MaterialEntry> materials = SchematicMaterialCalculator.calculate(in);
                        // The identity check discards a result when another row's Materials was
                        // clicked while this one was loading.
                        field_22787.execute(() -> { if (selectedEntryForMaterials == entry) currentMaterials = materials; });
                    }
                } else {
                    CreateBlueprintHub.LOGGER.warn("[CreateHub] Schematic file not found for calculation: {}", targetPath);
                    field_22787.execute(() -> { if (selectedEntryForMaterials == entry) currentMaterials = null; });
                }
            } catch (Exception ex) {
                CreateBlueprintHub.LOGGER.error("[CreateHub] Failed to load materials for {}: ", entry.name(), ex);
                field_22787.execute(() -> { if (selectedEntryForMaterials == entry) currentMaterials = Collections.emptyList(); });
            }
        }, class_156.method_27958())
                .exceptionally(ex -> {
                    CreateBlueprintHub.LOGGER.error("[CreateHub] Fatal error in material calculation: ", ex);
                    return null;
                });
    }

    /**
     * While the drawer is open, wheel events over the right 40% of the screen are consumed and
     * never reach the list. For example, with width 500, any x above 300 counts. The offset is
     * clamped at 0 from below.
     */
    @Override
    public boolean method_25401(double mouseX, double mouseY, double amount) {
        if (this.drawerOpen && mouseX > this.field_22789 - (this.field_22789 * 0.4)) {
            // 抽屉内滚动逻辑 (阻止穿透到列表)
            this.drawerScrollAmount = Math.max(0, this.drawerScrollAmount - amount * SCROLL_SPEED);
            return true;
        }
        return super.method_25401(mouseX, mouseY, amount);
    }

    /**
     * Highlights the row when selected (translucent blue) or hovered (faint black). It draws a 4×4
     * colored square, then the translated label 16px in. For example, with sidebarW 100 and x 12,
     * itemW is 80.
     */
    private void drawSidebarCategory(class_332 context, Category category, int x, int y, boolean selected, int mouseX, int mouseY) {
        int itemW = sidebarW - x - 8;
        int itemH = 20;
        boolean hovered = mouseX >= x && mouseX <= x + itemW && mouseY >= y && mouseY <= y + itemH;

        if (selected || hovered) {
            int bgColor = selected ? 0x204285F4 : 0x10000000;
            context.method_25294(x, y, x + itemW, y + itemH, bgColor);
        }

        // 着色小圆点（用方块代替，保持极简）
        int dotColor = switch(category) {
            case ALL -> COLOR_ACCENT_BLUE;
            case FARMS -> COLOR_ACCENT_ORANGE;
            case VEHICLES -> 0xFF4CAF50;
            case BUILDINGS -> 0xFFE91E63;
            case MACHINES -> 0xFF9C27B0;
        };
        context.method_25294(x + 6, y + 8, x + 10, y + 12, dotColor);

        context.method_51439(this.field_22793, class_2561.method_43471(category.labelKey), x + 16, y + 6, selected ? COLOR_ACCENT_BLUE : COLOR_TEXT_SECONDARY, false);
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        if (button == 0) {
            // 抽屉打开时优先处理抽屉点击
            if (this.drawerOpen) {
                int drawerX = this.field_22789 - DRAWER_FIXED_W;
                int drawerY = (this.field_22790 - DRAWER_FIXED_H) / 2;

                // The hit box uses the full fixed drawer width, not the animated reveal width.
                if (mouseX >= drawerX && mouseX <= drawerX + DRAWER_FIXED_W && mouseY >= drawerY && mouseY <= drawerY + DRAWER_FIXED_H) {
                    // 关闭按钮检测
                    if (mouseX >= drawerX + DRAWER_FIXED_W - 20 && mouseY <= drawerY + 20) {
                        this.drawerOpen = false;
                        this.field_22787.method_1483().method_4873(class_1109.method_47978(class_3417.field_15015, 1.0F));
                        return true;
                    }
                    // --- 重启按钮点击 ---
                    if (selectedEntryForMaterials != null && !selectedEntryForMaterials.dependencies().isEmpty()) {
                        int btnX = drawerX + 10;
                        int btnY = drawerY + DRAWER_FIXED_H - 25;
                        if (mouseX >= btnX && mouseX <= btnX + 120 && mouseY >= btnY && mouseY <= btnY + 20) {
                            // 1. 在 mods 文件夹下创建一个标志文件
                            try {
                                java.nio.file.Path flagFile = this.field_22787.field_1697.toPath().resolve("mods/blueprint_restart_flag");
                                java.nio.file.Files.createDirectories(flagFile.getParent());
                                java.nio.file.Files.write(flagFile, new byte[0]);

                                // 2. 播放音效并关闭游戏
                                this.field_22787.method_1483().method_4873(class_1109.method_47978(class_3417.field_15015, 1.0F));
                                this.field_22787.method_1490(); // 关闭游戏
                            } catch (Exception e) {
                                CreateBlueprintHub.LOGGER.error("[CreateHub] Failed to create restart flag", e);
                            }
                            return true;
                        }
                    }
                    return true; // 点击在抽屉内，不关闭，也不穿透
                } else {
                    this.drawerOpen = false; // 点抽屉外面，自动关闭
                    return true;
                }
            }
            // 侧边栏分类点击
            if (mouseX < sidebarW) {
                int sidebarPadding = 12;
                int sidebarY = 20;
                for (Category category : Category.values()) {
                    int itemW = sidebarW - sidebarPadding - 8;
                    if (mouseX >= sidebarPadding && mouseX <= sidebarPadding + itemW && mouseY >= sidebarY && mouseY <= sidebarY + 20) {
                        this.selectedCategory = category;
                        this.visibleEntries = filterEntries(this.searchBox.method_1882());
                        rebuildListEntries();
                        this.field_22787.method_1483().method_4873(class_1109.method_47978(class_3417.field_15015, 1.0F));
                        return true;
                    }
                    sidebarY += 24;
                }

                // 底部添加工作区按钮的点击判定
                int addWsY = this.field_22790 - 35;
                if (mouseX >= sidebarPadding && mouseX <= sidebarW - sidebarPadding && mouseY >= addWsY && mouseY <= addWsY + 20) {
                    notifyChat(this.field_22787, class_2561.method_43470("Workspace management coming soon!"));
                    this.field_22787.method_1483().method_4873(class_1109.method_47978(class_3417.field_15015, 1.2F));
                    return true;
                }
            }

            // 搜索框元素点击
            int inputW = (int)(mainW * 0.85);
            int inputX = mainX + (mainW - inputW) / 2;
            int inputY = this.field_22790 - FOOTER_H - INPUT_CARD_H - 10;

            // The clear X is only clickable while there is text, matching when it is drawn; it
            // empties the box and resets the list to the unqueried filter.
            if (!this.searchBox.method_1882().isEmpty()) {
                int clearBtnX = inputX + inputW - 95;
                int clearBtnY = inputY + 18;
                if (mouseX >= clearBtnX - 2 && mouseX <= clearBtnX + 10 && mouseY >= clearBtnY - 2 && mouseY <= clearBtnY + 10) {
                    this.searchBox.method_1852("");
                    this.visibleEntries = filterEntries("");
                    rebuildListEntries();
                    this.field_22787.method_1483().method_4873(class_1109.method_47978(class_3417.field_15015, 1.5F));
                    return true;
                }
            }
            int runBtnW = 60; int runBtnH = 20;
            int runBtnX = inputX + inputW - runBtnW - 10;
            int runBtnY = inputY + INPUT_CARD_H - runBtnH - 10;
            // Clicks on Run task are consumed even when the query is empty; with text, it
            // refilters, plays a sound and echoes the query to chat.
            if (mouseX >= runBtnX && mouseX <= runBtnX + runBtnW && mouseY >= runBtnY && mouseY <= runBtnY + runBtnH) {
                if (!this.searchBox.method_1882().isEmpty()) {
                    this.visibleEntries = filterEntries(this.searchBox.method_1882());
                    rebuildListEntries();
                    this.field_22787.method_1483().method_4873(class_1109.method_47978(class_3417.field_15015, 1.0F));
                    notifyChat(this.field_22787, class_2561.method_43470("Searching for: " + this.searchBox.method_1882()));
                }
                return true;
            }
        }
        return super.method_25402(mouseX, mouseY, button);
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        // 257 and 335 are the GLFW key codes for Enter and keypad Enter. They act only when the
        // search box has focus and is not empty; otherwise the key goes to super.
        if (keyCode == 257 || keyCode == 335) {
            if (this.searchBox.method_25370() && !this.searchBox.method_1882().isEmpty()) {
                this.visibleEntries = filterEntries(this.searchBox.method_1882());
                rebuildListEntries();
                this.field_22787.method_1483().method_4873(class_1109.method_47978(class_3417.field_15015, 1.0F));
                return true;
            }
        }
        return super.method_25404(keyCode, scanCode, modifiers);
    }

    /**
     * Three 10px bars 120, 100 and 80 wide, 25px apart, centered in the main area starting 40px
     * below the content top.
     */
    private void drawSkeleton(class_332 context) {
        int centerX = this.mainX + this.mainW / 2;
        int startY = this.contentY + 40;
        for (int i = 0; i < 3; i++) {
            int width = 120 - i * 20;
            context.method_25294(centerX - width/2, startY + i * 25, centerX + width/2, startY + i * 25 + 10, COLOR_SKELETON);
        }
    }

    @Override
    public boolean method_25421() {
        return false;
    }

    /**
     * Rows are 90% of the main width; for example, mainW 300 gives 270. The scrollbar is pinned
     * 6px from the screen's right edge, and the list background is left blank so the screen's flat
     * fill shows through.
     */
    private final class BlueprintListWidget extends class_4280<BlueprintRowEntry> {

        private BlueprintListWidget(class_310 client, int width, int height, int top, int bottom, int itemHeight) {
            super(client, width, height, top, bottom, itemHeight);
        }

        @Override
        public int method_25322() {
            return (int) (BlueprintHubScreen.this.mainW * 0.9); // 让列表项比容器稍窄，看起来更干净
        }

        @Override
        protected int method_25329() {
            // 把滚动条推到窗口最右边缘
            return BlueprintHubScreen.this.field_22789 - 6;
        }

        @Override
        protected void method_25325(class_332 context) {
            // 留空不渲染背景，直接使用外面的白色底板
        }

        /**
         * Fills the row rectangle grown by 2px on every side with a translucent blue instead of
         * drawing a border.
         */
        protected void renderSelection(class_332 context, int x, int y, int width, int height, int borderColor, int fillColor) {
            // 选中时使用淡蓝色半透明底
            context.method_25294(x - 2, y - 2, x + width + 2, y + height + 2, 0x124285F4);
        }
        /**
         * Wrappers over the superclass's method_25339 and method_25321, which let the outer screen
         * clear and refill the rows.
         */
        private void resetRows() { super.method_25339(); }
        private void appendRow(BlueprintRowEntry entry) { super.method_25321(entry); }
        @Override
        public @Nullable class_364 method_25399() { return super.method_25336(); }
    }

    /**
     * Uses the same folder and sanitizeFileName scheme as the downloader, so it checks exactly the
     * file a download writes. Any exception while resolving reads as "not present". Each row's
     * render calls it, so it runs one file check per visible row every frame.
     */
    private static boolean checkBlueprintExists(String name) {
        try {
            java.nio.file.Path schematicDir = class_310.method_1551().field_1697.toPath().resolve("schematics");
            String fileName = sanitizeFileName(name) + ".nbt";
            return java.nio.file.Files.exists(schematicDir.resolve(fileName));
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * lastBtnX and lastBtnY are recorded during render and reused by the click handler, so hit
     * testing matches the last drawn frame; before the first render both are 0.
     */
    private final class BlueprintRowEntry extends class_4280.class_4281<BlueprintRowEntry> {
        private final Entry entry;
        private int lastBtnX;
        private int lastBtnY;
        private static final int BTN_W = 65;
        private static final int BTN_H = 18;
        private static final int BTN_GAP = 5;
        private boolean isDownloading = false;
        private BlueprintRowEntry(Entry entry) { this.entry = entry; }
        @Override
        public void method_25343(class_332 context, int index, int y, int x, int entryWidth, int entryHeight, int mouseX, int mouseY, boolean hovered, float tickDelta) {
            // With no map entry yet, the status falls back to what the disk shows right now.
            boolean exists = checkBlueprintExists(entry.name());
            // 如果没初始化过，用当前一刻的判断作为默认
            BlueprintDownloader.Status status = downloadStatusMap.getOrDefault(entry.name(),
                    exists ? BlueprintDownloader.Status.READY : BlueprintDownloader.Status.NOT_PRESENT);

            int titleX = x + 10;

            // 文字位置微向右推
            boolean incompatible = isVersionHigherThanCurrent(entry.name());
            int titleColor = incompatible ? 0xFFE53935 : COLOR_TEXT_PRIMARY;
            context.method_25303(BlueprintHubScreen.this.field_22793, entry.name(), titleX, y + 4, titleColor);
            context.method_25303(BlueprintHubScreen.this.field_22793, "by " + entry.author(), titleX, y + 16, COLOR_TEXT_SECONDARY);

            if (incompatible) {
                // 在标题前绘制一个惊叹号
                context.method_25303(BlueprintHubScreen.this.field_22793, "!", titleX - 8, y + 4, 0xFFE53935);
            }

            // 右侧按钮区域
            int rightPadding = 10;
            // Materials sits 10px from the row's right edge, with Download 5px to its left. For
            // example, x 0, entryWidth 270 and entryHeight 32 give materialsBtnX 195, downloadBtnX
            // 125 and btnY y + 7.
            int materialsBtnX = x + entryWidth - BTN_W - rightPadding;
            int downloadBtnX = materialsBtnX - BTN_GAP - BTN_W;
            int btnY = y + (entryHeight - BTN_H) / 2;

            lastBtnX = downloadBtnX;
            lastBtnY = btnY;

            // --- 渲染下载按钮 ---
            String dlText;
            int dlBgColor;
            int dlTextColor;

            // DOWNLOADING wins first. Next, READY or a file present on disk shows Saved, even when
            // FAILED is recorded. Otherwise FAILED shows Retry and anything else shows Download.
            // Only this last, clickable state gets a hover color.
            if (status == BlueprintDownloader.Status.DOWNLOADING) {
                dlText = "[Downloading..]"; dlBgColor = 0xFFD0D0D0; dlTextColor = 0xFF404040;
            } else if (status == BlueprintDownloader.Status.READY || exists) {
                dlText = "§a[Saved]"; dlBgColor = 0xFFEEEEEE; dlTextColor = 0xFF404040;
            } else {
                dlText = status == BlueprintDownloader.Status.FAILED ? "§c[Retry]" : "[Download]";
                boolean dlHovered = mouseX >= downloadBtnX && mouseX <= downloadBtnX + BTN_W && mouseY >= btnY && mouseY <= btnY + BTN_H;
                dlBgColor = dlHovered ? 0xFF3367D6 : COLOR_ACCENT_BLUE; dlTextColor = 0xFFFFFFFF;
            }

            context.method_25294(downloadBtnX, btnY, downloadBtnX + BTN_W, btnY + BTN_H, dlBgColor);
            context.method_25300(BlueprintHubScreen.this.field_22793, dlText, downloadBtnX + BTN_W / 2, btnY + 5, dlTextColor);

            boolean matHovered = mouseX >= materialsBtnX && mouseX <= materialsBtnX + BTN_W && mouseY >= btnY && mouseY <= btnY + BTN_H;
            int matBgColor = matHovered ? 0xFF505050 : 0xFF707070;
            context.method_25294(materialsBtnX, btnY, materialsBtnX + BTN_W, btnY + BTN_H, matBgColor);
            context.method_25300(BlueprintHubScreen.this.field_22793, "Materials", materialsBtnX + BTN_W / 2, btnY + 5, 0xFFFFFFFF);
        }

        @Override
        public boolean method_25402(double mouseX, double mouseY, int button) {
            if (button == 0) {
                // The materials x is derived from the stored download x, which matches render
                // because the buttons are always BTN_W + BTN_GAP apart.
                int downloadBtnX = lastBtnX; int materialsBtnX = downloadBtnX + BTN_W + BTN_GAP;
                int btnY = lastBtnY;

                if (mouseX >= downloadBtnX && mouseX <= downloadBtnX + BTN_W && mouseY >= btnY && mouseY <= btnY + BTN_H) {
                    System.out.println("Download button clicked at X: " + mouseX + ", Y: " + mouseY);

                    boolean exists = checkBlueprintExists(entry.name());
                    BlueprintDownloader.Status status = downloadStatusMap.getOrDefault(entry.name(),
                            exists ? BlueprintDownloader.Status.READY : BlueprintDownloader.Status.NOT_PRESENT);

                    // Only NOT_PRESENT or FAILED start a download. Clicks while downloading or
                    // already saved are still consumed so the row does not treat them as
                    // selection.
                    if (status == BlueprintDownloader.Status.NOT_PRESENT || status == BlueprintDownloader.Status.FAILED) {
                        try {
                            String url = entry.downloadUrl();
                            if (url == null || url.isBlank()) {
                                System.err.println("[CreateHub] Missing download URL for: " + entry.name());
                                return true;
                            }

                            java.nio.file.Path schematicDir = class_310.method_1551().field_1697.toPath().resolve("schematics");
                            String fileName = sanitizeFileName(entry.name()) + ".nbt";
                            java.nio.file.Path targetPath = schematicDir.resolve(fileName);

                            // 执行下载
                            BlueprintDownloader.downloadAsync(url, targetPath, s -> field_22787.execute(() -> downloadStatusMap.put(entry.name(), s)));
                            entry.dependencies().forEach(dep -> ModDownloader.downloadMod(dep, st -> CreateBlueprintHub.LOGGER.info("[CreateHub] Dependency {}: {}", dep, st)));

                            BlueprintHubScreen.this.field_22787.method_1483().method_4873(class_1109.method_47978(class_3417.field_15015, 1.0F));
                            return true;
                        } catch (Throwable t) {
                            System.err.println("[CreateHub] Fatal Click Execution Error:");
                            t.printStackTrace(); // 打印底层异常供开发者定位
                            return true;
                        }
                    }
                    // 否则直接 return true 避免点击穿透
                    return true;
                }
                // Materials 按钮点击
                if (mouseX >= materialsBtnX && mouseX <= materialsBtnX + BTN_W && mouseY >= btnY && mouseY <= btnY + BTN_H) {
                    openMaterialsDrawer(entry);
                    BlueprintHubScreen.this.field_22787.method_1483().method_4873(class_1109.method_47978(class_3417.field_15015, 1.0F));
                    return true;
                }
            }
            // False for other buttons or clicks outside both buttons, so the list continues
            // handling the click.
            return false;
        }

        @Override
        public class_2561 method_37006() { return class_2561.method_43470(entry.name()); }
    }

    /**
     * Checks every version match in the title, not just the first. For example, running 1.20.1
     * gives current minor 20, and "Train 1.19 to 1.21" matches 19 and then 21, returning true.
     * When the current minor cannot be read, nothing is flagged.
     */
    private static boolean isVersionHigherThanCurrent(String title) {
        int currentMinor = getCurrentMcMinor();
        if (currentMinor < 0) return false; // 读取不到则不硬报错

        Matcher matcher = VERSION_MINOR_PATTERN.matcher(title == null ? "" : title);
        while (matcher.find()) {
            try {
                // A digit run too long for an int throws here; that match is skipped and the scan
                // continues.
                int minor = Integer.parseInt(matcher.group(1));
                if (minor > currentMinor) return true;
            } catch (NumberFormatException ignored) {
            }
        }
        return false;
    }

    /**
     * Applies the same pattern to the version string from class_155.method_16673().method_48019().
     * For example, "1.20.1" gives 20; no match or an unparsable number gives -1.
     */
    private static int getCurrentMcMinor() {
        String version = class_155.method_16673().method_48019();
        Matcher matcher = VERSION_MINOR_PATTERN.matcher(version == null ? "" : version);
        if (!matcher.find()) return -1;
        try {
            return Integer.parseInt(matcher.group(1));
        } catch (NumberFormatException ignored) {
            return -1;
        }
    }
    /**
     * Draws only its label text, with no background, blue when hovered and grey otherwise, at the
     * widget's top-left position.
     */
    private static final class DropdownStyleButton extends class_4185 {
        public DropdownStyleButton(int x, int y, int width, int height, class_2561 message, class_4185.class_4241 onPress) {
            super(x, y, width, height, message, onPress, class_4185.field_40754);
        }

        @Override
        public void method_48579(class_332 guiGraphics, int mouseX, int mouseY, float partialTick) {
            boolean hovered = method_49606();
            int color = hovered ? COLOR_ACCENT_BLUE : COLOR_TEXT_SECONDARY;
            guiGraphics.method_27535(class_310.method_1551().field_1772, method_25369(), method_46426(), method_46427(), color);
        }
    }
    /**
     * Flat button: a fill that lightens on hover, a 1px border and a centered label. The label's y
     * offset is (height - 8) / 2, so a height of 20 puts the text 6px down.
     */
    private static final class ModernButton extends class_4185 {
        public ModernButton(int x, int y, int width, int height, class_2561 message, class_4185.class_4241 onPress) {
            super(x, y, width, height, message, onPress, class_4185.field_40754);
        }
        @Override
        public void method_48579(class_332 guiGraphics, int mouseX, int mouseY, float partialTick) {
            boolean hovered = method_49606();

            int fillColor = hovered ? 0xFFEEEEEE : COLOR_SIDEBAR;

            guiGraphics.method_25294(this.method_46426(), this.method_46427(), this.method_46426() + this.field_22758, this.method_46427() + this.field_22759, fillColor);
            guiGraphics.method_49601(this.method_46426(), this.method_46427(), this.field_22758, this.field_22759, COLOR_BORDER);

            guiGraphics.method_27534(class_310.method_1551().field_1772, method_25369(), this.method_46426() + this.field_22758 / 2, this.method_46427() + (this.field_22759 - 8) / 2, COLOR_TEXT_SECONDARY);
        }
    }
    /**
     * Gson target for the resource file: a top-level object with a "blueprints" array. Fields bind
     * by name, and absent keys stay null, which the loader handles.
     */
    private static final class BlueprintList {
        List<BlueprintEntry> blueprints;
    }

    private static final class BlueprintEntry {
        String name;
        String author;
        String downloadUrl;
        List<String> dependencies;
    }
    /**
     * Built only by the loader with downloadUrl and dependencies already normalized to non-null
     * values.
     */
    private record Entry(String name, String author, String downloadUrl, List<String> dependencies) {
    }

    /**
     * Constants appear in the sidebar in declaration order. A category matches when its keyword is
     * a substring of the lowercased name, so one name can fall in several. For example, "Wheat
     * Farm Station" matches both FARMS and BUILDINGS. ALL matches every name.
     */
    private enum Category {
        ALL("gui.createhub.category.all", new String[]{}),
        FARMS("gui.createhub.category.farms", new String[]{"farm", "spawner", "crop", "harvest", "tree", "sugar", "wheat", "iron", "xp"}),
        VEHICLES("gui.createhub.category.vehicles", new String[]{"train", "vehicle", "car", "truck", "plane", "airship", "ship", "boat", "helicopter"}),
        BUILDINGS("gui.createhub.category.buildings", new String[]{"house", "base", "factory", "building", "warehouse", "tower", "castle", "hub", "station"}),
        MACHINES("gui.createhub.category.machines", new String[]{"machine", "redstone", "crusher", "drill", "smelter", "engine", "mixer", "press", "sorter"});

        private final String labelKey;
        private final String[] keywords;

        Category(String labelKey, String[] keywords) {
            this.labelKey = labelKey;
            this.keywords = keywords;
        }

        private boolean matches(String nameLowerCase) {
            if (this == ALL) return true;
            for (String k : keywords) {
                if (nameLowerCase.contains(k)) return true;
            }
            return false;
        }
    }

    /**
     * next() wraps with the modulo, so the last constant cycles back to ALL. Matching is a
     * substring test on the lowercased name; "1.21" also matches "1.21.4", and V1_19_OR_LOWER
     * accepts any of 1.12 through 1.19.
     */
    private enum VersionFilter {
        ALL("gui.createhub.version.all"),
        V1_21_PLUS("gui.createhub.version.121_plus"),
        V1_20_X("gui.createhub.version.120_x"),
        V1_19_OR_LOWER("gui.createhub.version.119_or_lower");
        private final String labelKey;
        VersionFilter(String labelKey) {this.labelKey = labelKey;}
        private VersionFilter next() {
            VersionFilter[] values = values();
            return values[(this.ordinal() + 1) % values.length];
        }
        private boolean matches(String nameLowerCase) {
            return switch (this) {
                case ALL -> true;
                case V1_21_PLUS -> nameLowerCase.contains("1.21");
                case V1_20_X -> nameLowerCase.contains("1.20");
                case V1_19_OR_LOWER -> containsAny(nameLowerCase, "1.19", "1.18", "1.17", "1.16", "1.15", "1.14", "1.13", "1.12");
            };
        }
        /**
         * Short-circuits on the first key found; it returns false when no key appears, or when
         * called with no keys.
         */
        private static boolean containsAny(String value, String... keys) {
            for (String key : keys) {
                if (value.contains(key)) {
                    return true;
                }
            }
            return false;
        }
    }
}
