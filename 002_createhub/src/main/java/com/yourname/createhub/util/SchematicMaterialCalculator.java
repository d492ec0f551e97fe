/*
 * Counts how many of each item a compressed structure NBT needs, working from its "palette" and
 * "blocks" lists. Palette entries are turned into blocks through the registry and then into their
 * item forms, keyed by palette position. The state index of each block entry is looked up in that
 * map and tallied. The tallies come back as entries sorted by count, highest first. A missing list
 * or any exception gives an empty list after logging.
 */
package com.yourname.createhub.util;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.class_1792;
import net.minecraft.class_1802;
import net.minecraft.class_2248;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2507;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SchematicMaterialCalculator {
    private static final Logger LOGGER = LoggerFactory.getLogger("CreateHub/Calculator");

    // 定义数据记录：物品 + 数量
    public record MaterialEntry(class_1792 item, int count) {}

    /**
     * 计算 NBT 输入流中的材料
     * @param inputStream .nbt 文件的输入流
     * @return 材料列表 (按数量降序)
     */
    public static List<MaterialEntry> calculate(InputStream inputStream) {
        try {
            // 1. 读取压缩的 NBT
            class_2487 nbt = class_2507.method_10629(inputStream);
            // Without both lists there is nothing to count, so callers get an empty list instead
            // of an exception.
            if (nbt == null || !nbt.method_10545("palette") || !nbt.method_10545("blocks")) {
                LOGGER.warn("Invalid NBT structure: missing palette or blocks");
                return Collections.emptyList();
            }

            // 2. 解析调色板 (Palette)
            // 建立 索引 -> 物品 的映射
            class_2499 paletteList = nbt.method_10554("palette", 10); // 10 = Compound tag type
            Map<Integer, class_1792> paletteMap = new HashMap<>();

            for (int i = 0; i < paletteList.size(); i++) {
                class_2487 entry = paletteList.method_10602(i);
                String blockId = entry.method_10558("Name");
                
                // 将 ID 转换为 Block 对象
                class_2960 id = new class_2960(blockId);
                class_2248 block = class_7923.field_41175.method_10223(id);
                
                // 获取物品
                class_1792 item = block.method_8389();
                // Keys are palette positions, so a skipped entry leaves a gap and blocks that
                // point to it are not counted. For example, palette [stone, air, dirt] maps only 0
                // and 2.
                if (item != class_1802.field_8162) { // 确保不是 Air
                    paletteMap.put(i, item);
                }
            }

            // 3. 解析数据块 (Blocks)
            // 统计每种索引出现的次数
            class_2499 blocksList = nbt.method_10554("blocks", 10);
            Map<class_1792, Integer> materialCounts = new HashMap<>();

            for (int i = 0; i < blocksList.size(); i++) {
                class_2487 blockEntry = blocksList.method_10602(i);
                int paletteIndex = blockEntry.method_10550("state"); // 获取调色板索引
                
                class_1792 item = paletteMap.get(paletteIndex);
                if (item != null) {
                    // For example, with that palette, three blocks with state 0 and one with state
                    // 2 give stone=3 and dirt=1.
                    materialCounts.put(item, materialCounts.getOrDefault(item, 0) + 1);
                }
            }

            // 4. 转换为列表并排序 (数量降序)
            List<MaterialEntry> result = new ArrayList<>();
            materialCounts.forEach((item, count) -> result.add(new MaterialEntry(item, count)));
            
            // The count order is reversed to sort high to low. Equal counts keep their HashMap
            // iteration order, which is unspecified.
            result.sort((a, b) -> Integer.compare(b.count(), a.count()));
            
            return result;

        } catch (Exception e) {
            LOGGER.error("Failed to calculate schematic materials", e);
            return Collections.emptyList();
        }
    }
}
