/*
 * Client screen for the backpack. It draws the vanilla shulker box texture as its background. It
 * also adds a button that asks the server to move matching items into the backpack. The button
 * sends the hand stored in the handler so the server can check the request against its own open
 * screen.
 */
package com.calneren.backpack.client;

import com.calneren.backpack.network.ModPackets;
import com.calneren.backpack.screen.BackpackScreenHandler;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_1661;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_465;

/** 背包界面使用原版潜影盒贴图，并添加本模组按钮。 */
public final class BackpackScreen extends class_465<BackpackScreenHandler> {

	private static final class_2960 TEXTURE = new class_2960("minecraft", "textures/gui/container/shulker_box.png");

	public BackpackScreen(BackpackScreenHandler handler, class_1661 inventory, class_2561 title) {
		super(handler, inventory, title);
		this.field_2792 = 176;
		this.field_2779 = 166;
		// 166 - 94 puts this value at 72.
		this.field_25270 = this.field_2779 - 94;
	}

	@Override
	protected void method_25426() {
		super.method_25426();
		int x = this.field_2776 + 8;
		// The 120 by 20 button sits 8 right of field_2776 and 18 above field_2800.
		int y = this.field_2800 - 18;
		this.method_37063(
			class_4185.method_46430(class_2561.method_43471("gui.easy-backpack.deposit_matching"), b -> {
				if (field_22787 == null) {
					return;
				}
				ClientPlayNetworking.send(ModPackets.DEPOSIT_MATCHING, ModPackets.depositMatchingPayload(this.field_2797.hand()));
			})
				.method_46434(x, y, 120, 20)
				.method_46431()
		);
	}

	@Override
	protected void method_2389(class_332 context, float delta, int mouseX, int mouseY) {
		// With field_22789 at 400 the left edge is (400 - 176) / 2 = 112. The same halving on
		// field_22790 and 166 gives the top.
		int x = (this.field_22789 - this.field_2792) / 2;
		int y = (this.field_22790 - this.field_2779) / 2;
		context.method_25290(TEXTURE, x, y, 0, 0, this.field_2792, this.field_2779, 256, 256);
	}
}
