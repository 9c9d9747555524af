// Stands in for the gun mod's gun item; its own hit-scan is not rebuilt.
package com.vicmatskiv.pointblank.item;

import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;

public class GunItem extends Item {
    public void handleClientHitScanFireRequest(ServerPlayer player, FireModeInstance fireModeInstance, UUID stateId, int slotIndex, int correlationId, boolean isAiming, long requestSeed) {
    }
}
