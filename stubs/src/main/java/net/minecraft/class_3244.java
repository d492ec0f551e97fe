// Stand-in for Minecraft 1.20.1 (ServerPlayNetworkHandler): there is no connection here.
package net.minecraft;

public class class_3244 {
}
