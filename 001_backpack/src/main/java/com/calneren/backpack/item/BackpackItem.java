/*
 * Opens the backpack menu when the item is used. Only the server builds the menu: the factory
 * creates a BackpackScreenHandler for the hand holding the stack and writes one boolean naming
 * that hand, which the client-side BackpackScreenHandler constructor reads back to bind the same
 * hand. matchesHand lets the open menu keep checking that hand.
 */
package com.calneren.backpack.item;

import com.calneren.backpack.ModScreenHandlers;
import com.calneren.backpack.screen.BackpackScreenHandler;

import net.fabricmc.fabric.api.screenhandler.v1.ExtendedScreenHandlerFactory;
import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2540;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

public final class BackpackItem extends class_1792 {
    public BackpackItem(class_1792.class_1793 settings) {
        super(settings);
    }

    @Override
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        class_1799 stack = user.method_5998(hand);
        // Returns the stack with the pass result, opening nothing, unless the hand actually holds
        // a backpack.
        if (!(stack.method_7909() instanceof BackpackItem)) {
            return class_1271.method_22430(stack);
        }
        // The client only calls success; its menu is built from the opening data the server sends.
        if (!world.field_9236 && user instanceof class_3222 serverPlayer) {
            serverPlayer.method_17355(new ExtendedScreenHandlerFactory() {
                @Override
                public class_2561 method_5476() {
                    return class_2561.method_43471("item.easy-backpack.backpack");
                }

                @Override
                public class_1703 createMenu(int syncId, class_1661 inv, class_1657 player) {
                    return new BackpackScreenHandler(ModScreenHandlers.BACKPACK, syncId, inv, hand);
                }

                @Override
                public void writeScreenOpeningData(class_3222 player, class_2540 buf) {
                    // True for field_5808 and false for any other hand; BackpackScreenHandler maps
                    // false back to field_5810.
                    buf.writeBoolean(hand == class_1268.field_5808);
                }
            });
        }
        return class_1271.method_22427(stack);
    }

    /**
     * Checks only the item type, so any backpack stack in that hand passes, not just the one first
     * opened.
     */
    public static boolean matchesHand(class_1657 player, class_1268 hand) {
        return player.method_5998(hand).method_7909() instanceof BackpackItem;
    }
}
