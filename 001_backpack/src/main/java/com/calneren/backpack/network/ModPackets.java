/*
 * Names the deposit-matching packet and builds its payload: a new unpooled buffer holding one
 * boolean that is true only for field_5808, the same hand encoding as the backpack's opening data.
 */
package com.calneren.backpack.network;

import com.calneren.backpack.EasyBackpack;

import io.netty.buffer.Unpooled;

import net.minecraft.class_1268;
import net.minecraft.class_2540;
import net.minecraft.class_2960;

public final class ModPackets {
    public static final class_2960 DEPOSIT_MATCHING = EasyBackpack.id("deposit_matching");

    private ModPackets() {}

    public static class_2540 depositMatchingPayload(class_1268 hand) {
        class_2540 buf = new class_2540(Unpooled.buffer());
        buf.writeBoolean(hand == class_1268.field_5808);
        return buf;
    }
}
