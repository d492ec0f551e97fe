// Stand-in for Minecraft 1.20.1 (ScreenHandlerType): builds the client's handler from the opening data.
package net.minecraft;

public abstract class class_3917<T extends class_1703> {
    public abstract T create(int syncId, class_1661 inventory, class_2540 buf);
}
