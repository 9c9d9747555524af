package net.rensaria.shotsfired;

import java.io.IOException;

import net.neoforged.fml.common.Mod;

@Mod(ShotsFired.MODID)
public class ShotsFired {
    public static final String MODID = "shotsfired";

    /**
     * Called by the loader: writes each config file when absent and loads both.
     */
    public ShotsFired() throws IOException {
        // An IOException from either load is not caught and ends this constructor.
        VPBConfig.checkConfig();
        VPBEjectionConfig.checkConfig();
    }
}
