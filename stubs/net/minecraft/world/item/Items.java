// Stands in for Minecraft's built-in items: only air, the empty item.
package net.minecraft.world.item;

public class Items {
    public static final Item AIR = new Item();
}
