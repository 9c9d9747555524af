// Stands in for Minecraft's server-side player: a place, a view and an inventory in a level.
package net.minecraft.server.level;

import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class ServerPlayer {
    private final Level level;
    private final double x;
    private final double y;
    private final double z;
    private final float yRot;
    private final float xRot;
    private final Inventory inventory = new Inventory();
    private final RandomSource random = RandomSource.create(System.nanoTime());

    public ServerPlayer(Level level, double x, double y, double z, float yRot, float xRot) {
        this.level = level;
        this.x = x;
        this.y = y;
        this.z = z;
        this.yRot = yRot;
        this.xRot = xRot;
    }

    public Level level() {
        return level;
    }

    public Inventory getInventory() {
        return inventory;
    }

    public RandomSource getRandom() {
        return random;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z;
    }

    public float getXRot() {
        return xRot;
    }

    /**
     * Fixed here; in Minecraft the eye height follows the pose.
     */
    public float getEyeHeight() {
        return 1.62F;
    }

    // Yaw 0 looks south (+Z), yaw 90 west (-X); a positive pitch looks down.
    public Vec3 getViewVector(float partialTicks) {
        // partialTicks is ignored; Minecraft interpolates the rotation with it.
        double pitch = Math.toRadians(xRot);
        double yaw = Math.toRadians(yRot);
        return new Vec3(-Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
    }
}
