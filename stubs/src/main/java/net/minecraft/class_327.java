// Stand-in for Minecraft 1.20.1 (TextRenderer): nothing is drawn here, see class_332.
package net.minecraft;

public class class_327 {
}
