/*
 * Runs the backpack mod inside a booted client and server, with one game for the whole class and a
 * freshly joined world for each test. It checks registration, the screen opened by a right-click,
 * saving to the held stack, slot rules, quick move, the deposit packet and button, the whitelist
 * and automatic pickup. Helpers build backpack stacks through BackpackInventory, so each test
 * stores contents the same way the mod does. Tests then drive the game through the client's
 * interaction call and read results back from the server player, the client screen or a new
 * BackpackInventory over the stack. Handler slots 0 to 2 come before storage, so storage slot k is
 * handler slot k + 3 and player slot p from 9 to 35 is handler slot p + 21.
 */
package com.calneren.backpack;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.calneren.backpack.client.BackpackScreen;
import com.calneren.backpack.inventory.BackpackInventory;
import com.calneren.backpack.network.ModPackets;
import com.calneren.backpack.screen.BackpackScreenHandler;

import java.nio.file.Files;
import java.util.Arrays;
import java.util.UUID;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1268;
import net.minecraft.class_1542;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2519;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_3929;
import net.minecraft.class_7706;
import net.minecraft.class_7923;
import net.minecraft.client.main.Main;
import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.spongepowered.asm.mixin.transformer.meta.MixinMerged;

class EasyBackpackTest {

	private static final class_1268 MAIN = class_1268.field_5808;
	private static final class_1268 OFF = class_1268.field_5810;

	/**
	 * Shared by every test: booted once in boot and reused, with each test only joining a world
	 * again.
	 */
	private static class_310 client;
	/**
	 * The server-side player of the current world, refreshed by joinWorld; tests fill its hands
	 * and inventory and read its open handler from field_7512.
	 */
	private class_3222 player;

	@BeforeAll
	static void boot() throws Exception {
		// The game directory is a new temporary directory, so runs share no files.
		client = Main.start(Files.createTempDirectory("easy-backpack"));
	}

	@BeforeEach
	void joinWorld() {
		client.joinWorld();
		// Taken after joinWorld so it is the player of the world just joined, not one left from an
		// earlier test.
		player = client.server.player;
	}

	/**
	 * Looks the item up in the registry by id; a bare id such as "diamond" comes back as
	 * minecraft:diamond in the assertions, so tests name vanilla items without a namespace.
	 */
	private static class_1799 stack(String id, int count) {
		return new class_1799(class_7923.field_41178.method_10223(new class_2960(id)), count);
	}

	/** A backpack whose storage holds the given stacks from slot 0, saved by the mod's own inventory. */
	private static class_1799 backpack(class_1799... contents) {
		class_1799 backpack = new class_1799(ModItems.BACKPACK);
		BackpackInventory inv = new BackpackInventory(backpack);
		for (int i = 0; i < contents.length; i++) {
			// Each stack goes in through the mod's own slot setter, and an empty stack passed at
			// index 0 leaves storage slot 0 empty, as the off-hand test relies on.
			inv.method_5447(i, contents[i]);
		}
		return backpack;
	}

	private static class_1799 withModule(class_1799 backpack, int upgradeSlot) {
		BackpackInventory inv = new BackpackInventory(backpack);
		// upgradeSlot indexes the upgrade list, which the handler shows ahead of storage: upgrade
		// 2 reappears as handler slot 2 after a reopen.
		inv.upgrades().set(upgradeSlot, new class_1799(ModItems.AUTO_PICKUP_MODULE));
		// Written back to the stack before returning, since later steps read the backpack by
		// building a new BackpackInventory from the stack.
		inv.writeToHolder();
		return backpack;
	}

	/**
	 * Replaces the Whitelist list inside the stack's EasyBackpack compound, so the stack must
	 * already carry that compound; each call here passes a backpack saved by withModule or by
	 * backpack with contents. No ids stores an empty list.
	 */
	private static void whitelist(class_1799 backpack, String... ids) {
		class_2499 list = new class_2499();
		Arrays.stream(ids).forEach(id -> list.add(class_2519.method_23256(id)));
		backpack.method_7969().method_10562("EasyBackpack").method_10566("Whitelist", list);
	}

	private BackpackScreenHandler rightClick(class_1268 hand) {
		// Interacts as the client player, then reads the handler straight from the server player,
		// so the open must have reached the server by the time the call returns.
		client.field_1761.method_2919(client.field_1724, hand);
		return (BackpackScreenHandler) player.field_7512;
	}

	/**
	 * True when some declared method of target carries a MixinMerged annotation naming this mixin
	 * class, which shows the mixin was applied to that class.
	 */
	private static boolean merged(Class<?> target, String mixin) {
		return Arrays.stream(target.getDeclaredMethods())
			.anyMatch(m -> m.isAnnotationPresent(MixinMerged.class) && m.getAnnotation(MixinMerged.class).mixin().equals(mixin));
	}

	@Test
	void loadingRegistersItemsTabsReceiverScreenAndMixins() {
		assertEquals("easy-backpack:backpack", class_7923.field_41178.method_10221(ModItems.BACKPACK).toString());
		assertEquals("easy-backpack:auto_pickup_module", class_7923.field_41178.method_10221(ModItems.AUTO_PICKUP_MODULE).toString());
		assertEquals(1, ModItems.BACKPACK.method_7882());
		assertEquals(16, ModItems.AUTO_PICKUP_MODULE.method_7882());
		assertTrue(ItemGroupEvents.buildEntries(class_7706.field_41060).stream().anyMatch(s -> s.method_7909() == ModItems.BACKPACK));
		assertTrue(ItemGroupEvents.buildEntries(class_7706.field_41062).stream().anyMatch(s -> s.method_7909() == ModItems.AUTO_PICKUP_MODULE));
		assertEquals("easy-backpack:backpack", class_7923.field_41187.method_10221(ModScreenHandlers.BACKPACK).toString());
		assertTrue(ServerPlayNetworking.getGlobalReceivers().contains(ModPackets.DEPOSIT_MATCHING));
		assertNotNull(class_3929.getProvider(ModScreenHandlers.BACKPACK));
		assertTrue(merged(MinecraftServer.class, "com.calneren.backpack.mixin.ExampleMixin"));
		assertTrue(merged(class_1542.class, "com.calneren.backpack.mixin.ItemEntityPickupMixin"));
	}

	@Test
	void rightClickOpensBothSidesWithTheHandAndTheSavedContents() {
		// Storage slot 0 stays empty and slot 1 gets the diamonds, so they show at handler slot 4
		// (1 + 3).
		player.method_6122(OFF, backpack(class_1799.field_8037, stack("diamond", 5)));
		BackpackScreenHandler server = rightClick(OFF);
		assertEquals(OFF, server.hand());
		// 66 slots in all, the same count on both sides.
		assertEquals(3 + 27 + 27 + 9, server.field_7761.size());
		assertEquals("5 minecraft:diamond", server.field_7761.get(4).method_7677().toString());

		// The client must show a BackpackScreen whose handler is also the client player's open
		// handler and holds the same contents as the server side.
		BackpackScreen screen = assertInstanceOf(BackpackScreen.class, client.field_1755);
		assertEquals(OFF, screen.method_17577().hand());
		assertSame(screen.method_17577(), client.field_1724.field_7512);
		assertEquals("5 minecraft:diamond", screen.method_17577().field_7761.get(4).method_7677().toString());
	}

	@Test
	void contentsAreSavedOnCloseAndKeptOnReopen() {
		// A module in upgrade 2 and a diamond-only whitelist, so the save must keep upgrades and
		// the whitelist as well as items.
		class_1799 held = withModule(backpack(), 2);
		whitelist(held, "minecraft:diamond");
		player.method_6122(MAIN, held);
		rightClick(MAIN).field_7761.get(3).method_48931(stack("diamond", 10));
		// A key press with code 256 must close both the screen and the server handler; the stack
		// is read only after this, so the save must be done by the close.
		client.field_1755.method_25404(256, 0, 0);
		assertNull(player.field_7512);
		assertNull(client.field_1755);

		// Reads the saved form straight from the main-hand stack: an Items list whose first entry
		// is minecraft:diamond, and a one-entry Whitelist.
		class_2487 data = player.method_6047().method_7969().method_10562("EasyBackpack");
		assertEquals("minecraft:diamond", data.method_10554("Items", 10).method_10602(0).method_10558("id"));
		assertEquals(1, data.method_10554("Whitelist", 8).size());
		// Reopening rebuilds the handler from the stack, so diamonds at handler slot 3 and the
		// module at slot 2 show both were restored.
		BackpackScreenHandler reopened = rightClick(MAIN);
		assertEquals("10 minecraft:diamond", reopened.field_7761.get(3).method_7677().toString());
		assertEquals(ModItems.AUTO_PICKUP_MODULE, reopened.field_7761.get(2).method_7677().method_7909());
	}

	@Test
	void storageRefusesBackpacksAndUpgradeSlotsTakeOneUpgrade() {
		player.method_6122(MAIN, backpack());
		// A second backpack sits in player slot 9, which is handler slot 30.
		player.method_31548().method_5447(9, new class_1799(ModItems.BACKPACK));
		BackpackScreenHandler handler = rightClick(MAIN);
		// Storage refuses a backpack both at the slot and at the inventory level.
		assertFalse(handler.field_7761.get(3).method_7680(new class_1799(ModItems.BACKPACK)));
		assertFalse(handler.backpackInventory().method_27070(new class_1799(ModItems.BACKPACK)));
		// Quick-moving that backpack from handler slot 30 returns an empty stack and leaves it in
		// player slot 9.
		assertTrue(handler.method_7601(player, 30).method_7960());
		assertEquals(ModItems.BACKPACK, player.method_31548().method_5438(9).method_7909());

		// Upgrade slot 0 refuses a plain item, and method_7675 on it must return 1.
		assertFalse(handler.field_7761.get(0).method_7680(stack("stone", 1)));
		assertEquals(1, handler.field_7761.get(0).method_7675());
	}

	@Test
	void quickMoveSendsUpgradesToUpgradeSlotsAndStacksBetweenBackpackAndPlayer() {
		player.method_6122(MAIN, backpack());
		// These are handler slots 30 and 31.
		player.method_31548().method_5447(9, stack("stone", 20));
		player.method_31548().method_5447(10, new class_1799(ModItems.AUTO_PICKUP_MODULE, 3));
		BackpackScreenHandler handler = rightClick(MAIN);

		// The stone moves whole into the first storage slot, handler slot 3, and the moved stack
		// is returned.
		assertEquals("20 minecraft:stone", handler.method_7601(player, 30).toString());
		assertEquals("20 minecraft:stone", handler.field_7761.get(3).method_7677().toString());
		// Of three modules, upgrade slot 0 takes one and two stay in player slot 10.
		handler.method_7601(player, 31);
		assertEquals(1, handler.field_7761.get(0).method_7677().method_7947());
		assertEquals(2, player.method_31548().method_5438(10).method_7947());

		// Moving the stone back out puts it in player slot 8, not in the now-empty slot 9.
		handler.method_7601(player, 3);
		assertTrue(handler.field_7761.get(3).method_7677().method_7960());
		assertEquals("20 minecraft:stone", player.method_31548().method_5438(8).toString());
	}

	@Test
	void depositButtonMovesMatchingStacksUnderTheWhitelistLeavingWhatDoesNotFit() {
		// Every storage slot starts as a full stack of 64 glass except slot 0, with one stone, and
		// slot 1, with one dirt.
		class_1799[] contents = new class_1799[BackpackInventory.SIZE];
		Arrays.fill(contents, stack("glass", 64));
		contents[0] = stack("stone", 1);
		contents[1] = stack("dirt", 1);
		class_1799 held = backpack(contents);
		whitelist(held, "minecraft:stone", "minecraft:glass");
		player.method_6122(MAIN, held);
		player.method_31548().method_5447(9, stack("stone", 64));
		player.method_31548().method_5447(10, stack("dirt", 10));
		player.method_31548().method_5447(11, stack("sand", 5));
		BackpackScreenHandler handler = rightClick(MAIN);

		// The packet names the off hand while the open backpack is in the main hand; the test
		// expects nothing to move.
		ClientPlayNetworking.send(ModPackets.DEPOSIT_MATCHING, ModPackets.depositMatchingPayload(OFF));
		assertEquals(64, player.method_31548().method_5438(9).method_7947());

		BackpackScreen screen = (BackpackScreen) client.field_1755;
		// Clicks a point offset from the screen centre, which must hit the deposit button and be
		// handled.
		assertTrue(screen.method_25402(screen.field_22789 / 2 - 88 + 10, screen.field_22790 / 2 - 83 - 10, 0));
		// Stone fills storage slot 0 from 1 to 64, so 63 leave player slot 9 and 1 stays; dirt is
		// in the backpack but not whitelisted, and sand is neither whitelisted nor has room.
		assertEquals("1 minecraft:stone", player.method_31548().method_5438(9).toString());
		assertEquals("10 minecraft:dirt", player.method_31548().method_5438(10).toString());
		assertEquals("5 minecraft:sand", player.method_31548().method_5438(11).toString());
		assertEquals("64 minecraft:stone", handler.field_7761.get(3).method_7677().toString());
		// The held stack is already updated, with no close in between.
		assertEquals(64, new BackpackInventory(player.method_6047()).method_5438(0).method_7947());
		// The client screen's copy of the slots matches only after a player tick.
		player.method_5773();
		assertEquals("64 minecraft:stone", screen.method_17577().field_7761.get(3).method_7677().toString());
		assertEquals("1 minecraft:stone", screen.method_17577().field_7761.get(30).method_7677().toString());
	}

	@Test
	void whitelistAllowsAllWhenAbsentOrEmptyAndOtherwiseOnlyListedItems() {
		class_1799 stone = stack("stone", 1);
		// A stack that is not a backpack is refused.
		assertFalse(BackpackInventory.whitelistAllows(stack("dirt", 1), stone));
		// A backpack with no saved data, one with no Whitelist and one with an empty Whitelist all
		// allow anything.
		assertTrue(BackpackInventory.whitelistAllows(new class_1799(ModItems.BACKPACK), stone));
		class_1799 backpack = backpack(stack("dirt", 1));
		assertTrue(BackpackInventory.whitelistAllows(backpack, stone));
		whitelist(backpack);
		assertTrue(BackpackInventory.whitelistAllows(backpack, stone));
		whitelist(backpack, "minecraft:stone");
		assertTrue(BackpackInventory.whitelistAllows(backpack, stone));
		assertFalse(BackpackInventory.whitelistAllows(backpack, stack("dirt", 1)));
	}

	@Test
	void autoPickupTakesWhatVanillaPickupLeftIntoTheModuleBackpack() {
		// All 36 player slots get full glass stacks; then slot 5 is cleared and slot 20 gets a
		// backpack whose module is in upgrade 1.
		for (int i = 0; i < 36; i++) {
			player.method_31548().method_5447(i, stack("glass", 64));
		}
		player.method_31548().method_5447(5, class_1799.field_8037);
		player.method_31548().method_5447(20, withModule(backpack(), 1));
		class_1542 ground = new class_1542(client.server.world, 0, 0, 0, stack("stone", 100));
		// Normal pickup fills empty slot 5 with 64 of the 100 stone, the remaining 36 go to
		// backpack storage slot 0, and with nothing left the entity is removed.
		ground.method_5694(player);
		assertEquals("64 minecraft:stone", player.method_31548().method_5438(5).toString());
		assertEquals("36 minecraft:stone", new BackpackInventory(player.method_31548().method_5438(20)).method_5438(0).toString());
		assertTrue(ground.method_31481());

		player.method_31548().method_5447(6, class_1799.field_8037);
		class_1542 whole = new class_1542(client.server.world, 0, 0, 0, stack("dirt", 10));
		// When the inventory takes the whole stack, the backpack gets nothing.
		whole.method_5694(player);
		assertEquals("10 minecraft:dirt", player.method_31548().method_5438(6).toString());
		assertTrue(new BackpackInventory(player.method_31548().method_5438(20)).method_5438(1).method_7960());

		// Slot 5 is full of stone and slot 6 holds dirt, so stone could only go to the backpack;
		// this entity with method_6982(40) and the next with a random UUID given to method_48349
		// must both keep all 10.
		class_1542 delayed = new class_1542(client.server.world, 0, 0, 0, stack("stone", 10));
		delayed.method_6982(40);
		delayed.method_5694(player);
		class_1542 kept = new class_1542(client.server.world, 0, 0, 0, stack("stone", 10));
		kept.method_48349(UUID.randomUUID());
		kept.method_5694(player);
		assertEquals(10, delayed.method_6983().method_7947());
		assertEquals(10, kept.method_6983().method_7947());

		// A dirt-only whitelist refuses the stone, and the entity stays in the world.
		whitelist(player.method_31548().method_5438(20), "minecraft:dirt");
		class_1542 refused = new class_1542(client.server.world, 0, 0, 0, stack("stone", 10));
		refused.method_5694(player);
		assertEquals(10, refused.method_6983().method_7947());
		assertFalse(refused.method_31481());

		// Neither backpack has a module and no slot can take sand, so none is picked up.
		player.method_31548().method_5447(20, backpack());
		player.method_6122(OFF, backpack());
		class_1542 noModule = new class_1542(client.server.world, 0, 0, 0, stack("sand", 10));
		noModule.method_5694(player);
		assertEquals(10, noModule.method_6983().method_7947());
	}

	@Test
	void screenClosesOnceTheHandNoLongerHoldsABackpack() {
		player.method_6122(MAIN, backpack());
		BackpackScreenHandler handler = rightClick(MAIN);
		// A tick while the backpack is still held keeps the same handler open.
		player.method_5773();
		assertSame(handler, player.field_7512);
		// Swapping the held stack for stone closes the handler on the next tick, and the client
		// screen and client handler go with it.
		player.method_6122(MAIN, stack("stone", 1));
		player.method_5773();
		assertNull(player.field_7512);
		assertNull(client.field_1755);
		assertNull(client.field_1724.field_7512);
	}
}
