/*
 * Runs after each pickup attempt on a ground item and moves what vanilla left behind into a
 * backpack with the auto-pickup module. It runs only on the server for a server player. It repeats
 * the delay and owner checks and asks BackpackInventory whether the item passes the whitelist.
 * Then it inserts a copy of the stack, shrinks the entity's own stack by the amount that fit, and
 * removes the entity once it is empty.
 */
package com.calneren.backpack.mixin;

import com.calneren.backpack.inventory.BackpackInventory;
import com.calneren.backpack.item.AutoPickupModuleItem;
import com.calneren.backpack.item.BackpackItem;

import java.util.UUID;

import net.minecraft.class_1542;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_3222;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * When an {@link AutoPickupModuleItem} is installed in a server-side player's backpack
 * (main hand, off hand, or main inventory), move what is left of the ground stack after vanilla pickup
 * into the backpack's storage grid only.
 */
@Mixin(class_1542.class)
public abstract class ItemEntityPickupMixin {
    /**
     * The UUID of the only player this stack may go to; when it is null, any player passes the
     * check.
     */
    @Shadow
    private UUID field_7205;

    @Inject(method = "method_5694", at = @At("TAIL"))
    private void easyBackpack$afterPickup(class_1657 player, CallbackInfo ci) {
        class_1542 self = (class_1542) (Object) this;
        if (self.method_37908().field_9236) {
            return;
        }
        if (!(player instanceof class_3222 serverPlayer)) {
            return;
        }
        class_1799 remainder = self.method_6983();
        // A removed entity left nothing behind, whatever count its stack shows again.
        if (self.method_31481() || remainder.method_7960()) {
            return;
        }
        // Like vanilla pickup, none while the pickup delay runs or from a stack kept for another player.
        if (self.method_6977() || (field_7205 != null && !field_7205.equals(player.method_5667()))) {
            return;
        }
        class_1799 backpackStack = findAutoPickupBackpack(serverPlayer);
        if (backpackStack.method_7960()) {
            return;
        }
        if (!BackpackInventory.whitelistAllows(backpackStack, remainder)) {
            return;
        }
        BackpackInventory inv = new BackpackInventory(backpackStack);
        if (!inv.hasUpgrade(AutoPickupModuleItem.class)) {
            return;
        }
        // The copy goes in so that the entity's stack changes only by the counted amount; for
        // example, a remainder of 40 with 15 left over gives 25 inserted and leaves 15 on the
        // ground.
        class_1799 leftover = inv.tryInsertToStorage(remainder.method_7972());
        int inserted = remainder.method_7947() - leftover.method_7947();
        if (inserted <= 0) {
            return;
        }
        remainder.method_7934(inserted);
        // Writes the shrunk stack back to the entity so the new count takes effect on it.
        self.method_6979(remainder);
        if (remainder.method_7960()) {
            self.method_31472();
        }
    }

    /**
     * Searches the main hand, then the off hand, then each main inventory slot, and returns the
     * first backpack with the module. If none has it, it returns the empty stack, which the caller
     * detects with method_7960.
     */
    private static class_1799 findAutoPickupBackpack(class_3222 player) {
        class_1799 main = player.method_6047();
        if (main.method_7909() instanceof BackpackItem) {
            BackpackInventory inv = new BackpackInventory(main);
            if (inv.hasUpgrade(AutoPickupModuleItem.class)) {
                return main;
            }
        }
        class_1799 off = player.method_6079();
        if (off.method_7909() instanceof BackpackItem) {
            BackpackInventory inv = new BackpackInventory(off);
            if (inv.hasUpgrade(AutoPickupModuleItem.class)) {
                return off;
            }
        }
        for (class_1799 stack : player.method_31548().field_7547) {
            if (stack.method_7909() instanceof BackpackItem) {
                BackpackInventory inv = new BackpackInventory(stack);
                if (inv.hasUpgrade(AutoPickupModuleItem.class)) {
                    return stack;
                }
            }
        }
        return class_1799.field_8037;
    }
}
