/*
 * Starts the mod twice: with both files deleted it writes and loads the defaults, then it reads
 * the edited files instead of rewriting them.
 */
package net.rensaria.shotsfired;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

class ShotsFiredTest {
    @Test
    void startWritesMissingDefaultsAndKeepsEdits() throws IOException {
        Path drops = VPBEjectionConfig.DIR.resolve("shotsfired-vpb-config.json");
        Path ejections = VPBEjectionConfig.DIR.resolve("shotsfired-vpb-ejection-config.json");
        Files.deleteIfExists(drops);
        Files.deleteIfExists(ejections);
        new ShotsFired();
        assertEquals(25, VPBConfig.CONFIG_MAP.get("pointblank:glock17").chance);
        assertEquals(0.35, VPBEjectionConfig.CONFIG_MAP.get("pointblank:glock17").casingVelocity());

        // Gson writes the float chance as 25.0, so that text is replaced.
        Files.writeString(drops, Files.readString(drops).replace("25.0", "60.0"));
        // This replaces every 0.35, so the hk_mp5a5 entry checked below changes too.
        Files.writeString(ejections, Files.readString(ejections).replace("0.35", "0.8"));
        new ShotsFired();
        assertEquals(60, VPBConfig.CONFIG_MAP.get("pointblank:glock17").chance);
        assertEquals(0.8, VPBEjectionConfig.CONFIG_MAP.get("pointblank:hk_mp5a5").casingVelocity());
    }
}
