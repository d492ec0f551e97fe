/*
 * An item that, on use, shows BlueprintHubScreen through the game client's instance and then hands
 * the stack in the used hand back in a result from method_22427, without changing it.
 */
package com.yourname.createhub.item;

import com.yourname.createhub.client.screen.BlueprintHubScreen;

import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_310;

public final class BlueprintTabletItem extends class_1792 {
    public BlueprintTabletItem(class_1792.class_1793 settings) {
        super(settings);
    }

    @Override
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        // The hub is a client screen, so only the client side opens it
        if (world.field_9236) {
            class_310.method_1551().method_1507(new BlueprintHubScreen());
        }
        return class_1271.method_22427(user.method_5998(hand));
    }
}
