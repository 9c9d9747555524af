/*
 * Hooks the end of the gun's server-side hit-scan fire handling to spawn a spent casing as an item
 * entity beside the shooter. The gun's registry id keys both the drop table (VPBConfig) and the
 * ejection table (VPBEjectionConfig). A chance roll and a non-air casing item gate the spawn.
 * Ejection settings then set the spawn point relative to the eye position and the launch velocity.
 * Guns without an ejection entry fall back to fixed values.
 */
package net.rensaria.shotsfired.mixin;

import com.vicmatskiv.pointblank.item.FireModeInstance;
import com.vicmatskiv.pointblank.item.GunItem;

import java.util.UUID;

import net.rensaria.shotsfired.DropData;
import net.rensaria.shotsfired.ModEvents;
import net.rensaria.shotsfired.VPBConfig;
import net.rensaria.shotsfired.VPBEjectionConfig;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3d;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * With remap off, target method names are matched as written.
 */
@Mixin(value = GunItem.class, remap = false, priority = 1300)
public abstract class CasingMixin {

    /**
     * Runs at RETURN, after the original fire handling has completed.
     */
    @Inject(method = "handleClientHitScanFireRequest", at = @At("RETURN"), cancellable = true)
    public void onHandleClientHitScanFireRequest(ServerPlayer player, FireModeInstance fireModeInstance, UUID stateId, int slotIndex, int correlationId, boolean isAiming, long requestSeed, CallbackInfo ci) {
        // slotIndex is the fired gun's slot, so the id reflects the gun that was used.
        ItemStack gunStack = player.getInventory().getItem(slotIndex);
        String gunId = BuiltInRegistries.ITEM.getKey(gunStack.getItem()).toString();
        DropData dropData = VPBConfig.CONFIG_MAP.get(gunId);
        // The roll lies in [0,100), so chance 25 spawns about a quarter of the time and chance 100
        // or more always passes.
        if (dropData == null || player.getRandom().nextFloat() * 100.0F > dropData.chance) return;

        Item casingItem = dropData.resolveItem();
        // A drop that resolves to AIR means no casing is spawned.
        if (casingItem == Items.AIR) return;

        Vec3 lookDirection = player.getViewVector(0.0f);
        ItemStack casingStack = new ItemStack(casingItem);

        VPBEjectionConfig.EjectionInfo ejectionInfo = VPBEjectionConfig.CONFIG_MAP.get(gunId);
        if (ejectionInfo == null) {
            // These values match the constant fallbacks used when parsing a JSON entry.
            ejectionInfo = new VPBEjectionConfig.EjectionInfo(0.3, true, 90.0, 0.3, 0.1, 0.1, 0.0);
        }

        double casingVelocity = ejectionInfo.casingVelocity();
        // The legacy branch below passes isRight negated.
        boolean isRight = ejectionInfo.isRight();
        // Player pitch in degrees, used only by the non-legacy rotation.
        double pitchAngle = player.getXRot();
        double rotationAngle = ejectionInfo.rotationAngle();
        double verticalScalingFactor = ejectionInfo.verticalScalingFactor();
        double verticalOffset = ejectionInfo.verticalOffset();

        Vector3d sideOffset;
        Vector3d forwardOffset;
        // Each legacy offset, when set, overrides its regular counterpart: offsetX overrides the
        // side distance, offsetZ the forward distance and offsetY the vertical offset.
        if (ejectionInfo.hasLegacyOffset()) {
            sideOffset = ModEvents.calculateSideOffset(lookDirection, !isRight, ModEvents.valueOrDefault(ejectionInfo.offsetX(), ejectionInfo.sideOffsetDistance()));
            forwardOffset = ModEvents.calculateForwardOffset(lookDirection, ModEvents.valueOrDefault(ejectionInfo.offsetZ(), ejectionInfo.forwardOffsetDistance()));
            verticalOffset = ModEvents.valueOrDefault(ejectionInfo.offsetY(), verticalOffset);
        } else {
            sideOffset = ModEvents.calculateSideOffset(lookDirection, isRight, ejectionInfo.sideOffsetDistance());
            forwardOffset = ModEvents.calculateForwardOffset(lookDirection, ejectionInfo.forwardOffsetDistance());
        }

        // The configured pitch replaces the player's scaled pitch only when rotationPitchDeg is
        // present.
        Vector3d offsetDirection = ejectionInfo.hasLegacyRotation()
                ? ModEvents.rotateDirectionWithPitch(lookDirection, rotationAngle, isRight, ejectionInfo.rotationPitchDeg())
                : ModEvents.rotateDirection(lookDirection, rotationAngle, isRight, pitchAngle, verticalScalingFactor);

        // Horizontal position adds the side and forward offsets to the player's feet; height
        // starts at eye level and adds the vertical offset plus only the forward offset's y.
        ItemEntity casing = new ItemEntity(
                player.level(),
                player.getX() + sideOffset.x + forwardOffset.x,
                player.getY() + player.getEyeHeight() + verticalOffset + forwardOffset.y,
                player.getZ() + sideOffset.z + forwardOffset.z,
                casingStack
        );
        // The direction is scaled by casingVelocity, so (1,0,0) at 0.35 moves 0.35 blocks per tick
        // along x.
        casing.setDeltaMovement(offsetDirection.x * casingVelocity, offsetDirection.y * casingVelocity, offsetDirection.z * casingVelocity);
        // Twenty ticks is one second at the normal tick rate before the casing can be picked up.
        casing.setPickUpDelay(20);
        player.level().addFreshEntity(casing);
    }
}
