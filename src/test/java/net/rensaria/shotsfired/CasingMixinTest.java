/*
 * Tests the casing drop end to end: each case writes both config files, reloads them, gives a new
 * player at (0,64,0) the gun, fires once and inspects the level's entities. NUGGET sets chance 100
 * and ENTRY is one complete ejection entry.
 */
package net.rensaria.shotsfired;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import host.ExampleServer;

import java.io.IOException;
import java.nio.file.Files;
import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

class CasingMixinTest {
    static final String GUN = "pointblank:glock17";
    static final String NUGGET = "{\"" + GUN + "\":{\"item\":\"minecraft:gold_nugget\",\"chance\":100}}";
    static final String ENTRY = "{\"casingVelocity\":0.5,\"rotationAngle\":90,\"verticalScalingFactor\":0.5,"
            + "\"verticalOffset\":-0.25,\"sideOffsetDistance\":0.2,\"forwardOffsetDistance\":0.4}";

    static List<ItemEntity> fire(String gunId, String drops, String ejections, float yaw, float pitch) throws IOException {
        Files.writeString(VPBEjectionConfig.DIR.resolve("shotsfired-vpb-config.json"), drops);
        Files.writeString(VPBEjectionConfig.DIR.resolve("shotsfired-vpb-ejection-config.json"), ejections);
        VPBConfig.checkConfig();
        VPBEjectionConfig.checkConfig();
        ServerPlayer player = ExampleServer.holding(gunId, yaw, pitch);
        ExampleServer.fire(player, 0);
        return player.level().entities;
    }

    static void assertVec(double x, double y, double z, Vec3 actual) {
        assertEquals(x, actual.x, 1e-6);
        assertEquals(y, actual.y, 1e-6);
        assertEquals(z, actual.z, 1e-6);
    }

    @Test
    void listedGunDropsItsCasingOnTheRight() throws IOException {
        // Facing west and 30 degrees down: the right is north (-Z).
        List<ItemEntity> casings = fire(GUN, NUGGET, "{\"" + GUN + "\":" + ENTRY + "}", 90, 30);
        assertEquals(1, casings.size());
        ItemEntity casing = casings.get(0);
        double cos = Math.cos(Math.toRadians(30));
        assertEquals("minecraft:gold_nugget", BuiltInRegistries.ITEM.getKey(casing.getItem().getItem()).toString());
        // Eye height, forward 0.4 along the view (y: -0.4·sin 30° = -0.2) and verticalOffset
        // -0.25; the right-hand 0.2 is -Z, scaled by cos 30°.
        assertVec(-0.4 * cos, 64 + 1.62 - 0.25 - 0.2, -0.2 * cos, casing.position());
        // Yawing (-cos30, ·, 0) right by 90° gives (0, ·, -cos30); y is sin 30° × 0.5; then all
        // times casingVelocity 0.5.
        assertVec(0, 0.5 * 0.5 * 0.5, -cos * 0.5, casing.getDeltaMovement());
        assertEquals(20, casing.getPickUpDelay());
    }

    @Test
    void noCasingForUnlistedGunUnknownItemOrZeroChance() throws IOException {
        String ejections = "{\"" + GUN + "\":" + ENTRY + "}";
        // Each call breaks one condition: a gun missing from the drop table, an id resolving to
        // air, a zero chance.
        assertTrue(fire("pointblank:ak47", NUGGET, ejections, 0, 0).isEmpty());
        assertTrue(fire(GUN, NUGGET.replace("gold_nugget", "no_such_item"), ejections, 0, 0).isEmpty());
        assertTrue(fire(GUN, NUGGET.replace("100", "0"), ejections, 0, 0).isEmpty());
    }

    @Test
    void legacyEntryTakesTheLegacyBranch() throws IOException {
        // Facing south: the legacy side is the left, east (+X); the pitch is the entry's, unscaled.
        String legacy = "{\"" + GUN + "\":{\"offsetX\":0.3,\"rotationPitchDeg\":30,\"rotationAngle\":90,\"velocity\":1}}";
        ItemEntity casing = fire(GUN, NUGGET, legacy, 0, 0).get(0);
        // offsetX 0.3 lands on +X, the left when facing south.
        assertVec(0.3, 64 + 1.62 + 0.1, 0, casing.position());
        // South yawed by +90° gives -X; y is sin 30° = 0.5 from rotationPitchDeg, times velocity
        // 1.
        assertVec(-1, 0.5, 0, casing.getDeltaMovement());
    }

    @Test
    void gunWithNoEjectionEntryUsesTheFallback() throws IOException {
        // Only hk_mp5a5 is listed, so the glock falls back: 0.1 to the right (-X facing south),
        // 0.1 above the eye, and 0.3 toward -X with no lift.
        ItemEntity casing = fire(GUN, NUGGET, "{\"pointblank:hk_mp5a5\":" + ENTRY + "}", 0, 0).get(0);
        assertVec(-0.1, 64 + 1.62 + 0.1, 0, casing.position());
        assertVec(-0.3, 0, 0, casing.getDeltaMovement());
    }

    @Test
    void groupsAreSearchedAndANonObjectRootGivesDefaults() throws IOException {
        // A gun nested under a group key is still found; an array root yields the defaults, where
        // hk_mp5a5 has velocity 0.35.
        fire(GUN, NUGGET, "{\"pistols\":{\"" + GUN + "\":" + ENTRY + "}}", 0, 0);
        assertEquals(0.5, VPBEjectionConfig.CONFIG_MAP.get(GUN).casingVelocity());
        fire(GUN, NUGGET, "[]", 0, 0);
        assertEquals(0.35, VPBEjectionConfig.CONFIG_MAP.get("pointblank:hk_mp5a5").casingVelocity());
    }
}
