// Stands in for Minecraft's dropped item: its stack, position, motion and pickup delay.
package net.minecraft.world.entity.item;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class ItemEntity {
    private final ItemStack stack;
    private final Vec3 position;
    private Vec3 motion;
    private int pickUpDelay;

    /**
     * Motion stays null here; Minecraft's constructor gives a small random motion.
     */
    public ItemEntity(Level level, double x, double y, double z, ItemStack stack) {
        this.stack = stack;
        this.position = new Vec3(x, y, z);
    }

    public void setDeltaMovement(double x, double y, double z) {
        motion = new Vec3(x, y, z);
    }

    public void setPickUpDelay(int ticks) {
        pickUpDelay = ticks;
    }

    public ItemStack getItem() {
        return stack;
    }

    public Vec3 position() {
        return position;
    }

    public Vec3 getDeltaMovement() {
        return motion;
    }

    public int getPickUpDelay() {
        return pickUpDelay;
    }
}
