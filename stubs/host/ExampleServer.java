// Stands in for the host: registers the items, starts the mod as the loader does, and fires a gun as the game and Mixin do.
package host;

import com.vicmatskiv.pointblank.item.FireModeInstance;
import com.vicmatskiv.pointblank.item.GunItem;

import java.io.IOException;
import java.util.UUID;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.rensaria.shotsfired.ShotsFired;
import net.rensaria.shotsfired.mixin.CasingMixin;

import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

public class ExampleServer {
    public static void main(String[] args) throws IOException {
        String gunId = args.length > 0 ? args[0] : "pointblank:glock17";
        int shots = args.length > 1 ? Integer.parseInt(args[1]) : 8;
        ServerPlayer player = holding(gunId, args.length > 2 ? Float.parseFloat(args[2]) : 0, args.length > 3 ? Float.parseFloat(args[3]) : 0);
        new ShotsFired();
        for (int i = 0; i < shots; i++) {
            fire(player, 0);
        }
        for (ItemEntity casing : player.level().entities) {
            System.out.println(BuiltInRegistries.ITEM.getKey(casing.getItem().getItem()) + " at " + casing.position() + " moving " + casing.getDeltaMovement());
        }
        System.out.println(player.level().entities.size() + " casings from " + shots + " shots");
    }

    // Registers the casing item and the gun, and gives a new player the gun in slot 0.
    public static ServerPlayer holding(String gunId, float yaw, float pitch) {
        // This registers again on every call, while Minecraft's item registry is frozen after
        // startup.
        BuiltInRegistries.ITEM.register(ResourceLocation.tryParse("minecraft:gold_nugget"), new Item());
        GunItem gun = new GunItem();
        BuiltInRegistries.ITEM.register(ResourceLocation.tryParse(gunId), gun);
        ServerPlayer player = new ServerPlayer(new Level(), 0, 64, 0, yaw, pitch);
        player.getInventory().setItem(0, new ItemStack(gun));
        return player;
    }

    // The gun's handler, then the mixin's method as injected at its return.
    public static void fire(ServerPlayer player, int slot) {
        GunItem gun = (GunItem) player.getInventory().getItem(slot).getItem();
        gun.handleClientHitScanFireRequest(player, new FireModeInstance(), UUID.randomUUID(), slot, 0, false, 0L);
        new CasingMixin() {}.onHandleClientHitScanFireRequest(player, new FireModeInstance(), UUID.randomUUID(), slot, 0, false, 0L, new CallbackInfo("handleClientHitScanFireRequest", true));
    }
}
