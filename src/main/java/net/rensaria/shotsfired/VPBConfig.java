/*
 * Keeps the per-gun casing drop table, keyed by gun item id, in CONFIG_MAP, read with Gson from a
 * JSON file in VPBEjectionConfig.DIR. checkConfig writes two defaults only when the file is
 * absent, then rereads it, so edits survive restarts.
 */
package net.rensaria.shotsfired;

import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.LinkedHashMap;

public class VPBConfig {
    /**
     * The TypeToken carries the generic type, so Gson builds DropData values in a LinkedHashMap.
     */
    private static final Type MAP_TYPE = new TypeToken<LinkedHashMap<String, DropData>>() {}.getType();

    public static LinkedHashMap<String, DropData> CONFIG_MAP = new LinkedHashMap<>();

    public static LinkedHashMap<String, DropData> readConfig() throws IOException {
        try (FileReader reader = new FileReader(VPBEjectionConfig.DIR.resolve("shotsfired-vpb-config.json").toFile())) {
            // An empty file gives null here.
            return VPBEjectionConfig.GSON.fromJson(reader, MAP_TYPE);
        }
    }

    public static void checkConfig() throws IOException {
        File file = VPBEjectionConfig.DIR.resolve("shotsfired-vpb-config.json").toFile();
        if (!file.exists()) {
            LinkedHashMap<String, DropData> defaults = new LinkedHashMap<>();
            defaults.put("pointblank:glock17", new DropData("minecraft:gold_nugget", 25));
            defaults.put("pointblank:hk_mp5a5", new DropData("minecraft:gold_nugget", 25));
            try (FileWriter writer = new FileWriter(file)) {
                writer.write(VPBEjectionConfig.GSON.toJson(defaults, MAP_TYPE));
            }
        }
        CONFIG_MAP = readConfig();
    }
}
