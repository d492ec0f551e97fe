/*
 * Server side of the deposit-matching button. The receiver reads which hand the client names and
 * hands the work to the server thread. handleDepositMatching checks that the player's open screen
 * is a backpack for that same hand, collects the item types already stored, and pushes each
 * matching player stack the whitelist permits into storage. It saves both inventories at the end.
 */
package com.calneren.backpack;

import com.calneren.backpack.inventory.BackpackInventory;
import com.calneren.backpack.item.BackpackItem;
import com.calneren.backpack.network.ModPackets;
import com.calneren.backpack.screen.BackpackScreenHandler;

import java.util.HashSet;
import java.util.Set;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1268;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_3222;

public final class ModNetworking {

	private ModNetworking() {}

	public static void register() {
		ServerPlayNetworking.registerGlobalReceiver(
			ModPackets.DEPOSIT_MATCHING,
			(server, player, handler, buf, responseSender) -> {
				boolean mainHand = buf.readBoolean();
				class_1268 handUsed = mainHand ? class_1268.field_5808 : class_1268.field_5810;
				// Fabric runs this receiver on the network thread, so the inventory work is queued
				// onto the server thread.
				server.execute(() -> handleDepositMatching(player, handUsed));
			}
		);
	}

	private static void handleDepositMatching(class_3222 player, class_1268 handUsed) {
		// Nothing happens unless a backpack screen is open for the hand the packet names, so the
		// stack read below belongs to that screen.
		if (!(player.field_7512 instanceof BackpackScreenHandler sh)) {
			return;
		}
		if (sh.hand() != handUsed) {
			return;
		}
		class_1799 backpackStack = player.method_5998(handUsed);
		if (!(backpackStack.method_7909() instanceof BackpackItem)) {
			return;
		}
		BackpackInventory backpackInv = sh.backpackInventory();
		// Only item types already in storage qualify; an empty backpack ends the request at the
		// check below.
		Set<class_1792> present = new HashSet<>();
		for (int i = 0; i < BackpackInventory.SIZE; i++) {
			class_1799 s = backpackInv.method_5438(i);
			if (!s.method_7960()) {
				present.add(s.method_7909());
			}
		}
		if (present.isEmpty()) {
			return;
		}
		for (int slot = 0; slot < player.method_31548().method_5439(); slot++) {
			class_1799 from = player.method_31548().method_5438(slot);
			if (from.method_7960()) {
				continue;
			}
			if (!present.contains(from.method_7909())) {
				continue;
			}
			if (!BackpackInventory.whitelistAllows(backpackStack, from)) {
				continue;
			}
			// tryInsertToStorage reduces the stack it is given, so it gets a separate stack. For
			// example, 20 items with 5 left over means 15 moved.
			class_1799 moving = from.method_7972();
			class_1799 leftover = backpackInv.tryInsertToStorage(moving);
			int moved = from.method_7947() - leftover.method_7947();
			if (moved > 0) {
				from.method_7934(moved);
				player.method_31548().method_5447(slot, from);
			}
		}
		player.method_31548().method_5431();
		backpackInv.method_5431();
	}
}
