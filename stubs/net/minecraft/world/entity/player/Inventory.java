// Stands in for Minecraft's player inventory: stacks by slot.
package net.minecraft.world.entity.player;

import net.minecraft.world.item.ItemStack;

public class Inventory {
    private final ItemStack[] items = new ItemStack[41];

    public ItemStack getItem(int slot) {
        // Empty slots give null here, while Minecraft gives ItemStack.EMPTY.
        return items[slot];
    }

    public void setItem(int slot, ItemStack stack) {
        items[slot] = stack;
    }
}
