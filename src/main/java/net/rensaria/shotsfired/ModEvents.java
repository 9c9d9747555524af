/*
 * Derives casing-ejection vectors from a view vector: sideways and forward spawn offsets, and a
 * launch direction yawed from the view whose vertical part comes from a pitch rather than from the
 * view.
 */
package net.rensaria.shotsfired;

import net.minecraft.world.phys.Vec3;

import org.joml.Vector3d;

/**
 * Ejection geometry on the game's axes, +X east and +Z south: the right of a view (x, z) is (-z, x).
 */
public class ModEvents {
    public static Vector3d calculateSideOffset(Vec3 look, boolean isRight, double distance) {
        // A negative scale mirrors the offset to the left; being horizontal, it shrinks with
        // pitch, e.g. 0.2·cos 30° at 30° down.
        double scale = isRight ? distance : -distance;
        return new Vector3d(-look.z * scale, 0, look.x * scale);
    }

    public static Vector3d calculateForwardOffset(Vec3 look, double distance) {
        return new Vector3d(look.x, look.y, look.z).mul(distance);
    }

    public static Vector3d rotateDirection(Vec3 look, double angleDegrees, boolean isRight, double pitchDegrees, double verticalScalingFactor) {
        double angle = Math.toRadians(isRight ? angleDegrees : -angleDegrees);
        double cos = Math.cos(angle);
        double sin = Math.sin(angle);
        // Yawing south (0,0,1) right by 90° gives (-1,0,0), west.
        return new Vector3d(look.x * cos - look.z * sin, Math.sin(Math.toRadians(pitchDegrees)) * verticalScalingFactor, look.z * cos + look.x * sin);
    }

    public static Vector3d rotateDirectionWithPitch(Vec3 look, double angleDegrees, boolean isRight, double pitchDegrees) {
        return rotateDirection(look, angleDegrees, isRight, pitchDegrees, 1.0);
    }

    public static double valueOrDefault(Double value, double fallback) {
        return value != null ? value : fallback;
    }
}
