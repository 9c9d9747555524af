/*
 * Loads per-item casing ejection settings from a JSON file in the loader's config directory into
 * the static CONFIG_MAP. When the file is missing, checkConfig writes default entries first, and
 * readConfig and checkConfig call each other so that the file exists before it is parsed. Parsing
 * walks nested objects: keys containing ':' become map entries, and other objects are searched as
 * groups. Each entry accepts primary field names with older aliases as fallbacks, and constant
 * defaults fill anything absent. Optional legacy fields stay null when they are not in the JSON.
 */
package net.rensaria.shotsfired;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Type;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;

import net.neoforged.fml.loading.FMLPaths;

public class VPBEjectionConfig {
    public static final Path DIR = FMLPaths.CONFIGDIR.get();
    public static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    /**
     * Gson needs the full generic map type so that the defaults are serialized as a map of
     * EjectionInfo values.
     */
    private static final Type MAP_TYPE = new TypeToken<LinkedHashMap<String, EjectionInfo>>() {}.getType();

    /**
     * Replaced as a whole by checkConfig and looked up by item id elsewhere; it starts empty until
     * checkConfig runs.
     */
    public static LinkedHashMap<String, EjectionInfo> CONFIG_MAP = new LinkedHashMap<>();

    /**
     * The last five components are boxed so that null can mean the key was absent from the JSON.
     */
    public record EjectionInfo(
            double casingVelocity,
            boolean isRight,
            double rotationAngle,
            double verticalScalingFactor,
            double verticalOffset,
            double sideOffsetDistance,
            double forwardOffsetDistance,
            Double rotationPitchDeg,
            Double rotationRollDeg,
            Double offsetX,
            Double offsetY,
            Double offsetZ
    ) {
        /**
         * Leaves every legacy component null, so both hasLegacy checks return false for entries
         * built this way.
         */
        public EjectionInfo(double casingVelocity, boolean isRight, double rotationAngle, double verticalScalingFactor,
                             double verticalOffset, double sideOffsetDistance, double forwardOffsetDistance) {
            this(casingVelocity, isRight, rotationAngle, verticalScalingFactor, verticalOffset, sideOffsetDistance,
                    forwardOffsetDistance, null, null, null, null, null);
        }

        /**
         * Only pitch is checked; a roll value alone does not count as legacy rotation.
         */
        public boolean hasLegacyRotation() {
            return rotationPitchDeg != null;
        }

        public boolean hasLegacyOffset() {
            // Any one of the three legacy offsets being present is enough.
            return offsetX != null || offsetY != null || offsetZ != null;
        }
    }

    public static LinkedHashMap<String, EjectionInfo> readConfig() throws IOException {
        File file = DIR.resolve("shotsfired-vpb-ejection-config.json").toFile();
        if (!file.exists()) {
            // checkConfig writes the defaults and itself calls back into readConfig, which sets
            // CONFIG_MAP; this call then goes on to parse the now-existing file.
            checkConfig();
        }
        try (FileReader reader = new FileReader(file)) {
            JsonElement root = JsonParser.parseReader(reader);
            // A root that is not an object, such as an array or a number, yields the defaults
            // rather than an empty map.
            if (!root.isJsonObject()) {
                return defaults();
            }
            LinkedHashMap<String, EjectionInfo> map = new LinkedHashMap<>();
            readEntries(root.getAsJsonObject(), map);
            // A file whose objects yield no id-keyed entries also falls back to the defaults.
            return map.isEmpty() ? defaults() : map;
        }
    }

    public static void checkConfig() throws IOException {
        File file = DIR.resolve("shotsfired-vpb-ejection-config.json").toFile();
        if (!file.exists()) {
            try (FileWriter writer = new FileWriter(file)) {
                // Gson omits null fields by default, so the written defaults carry no legacy keys
                // and re-read with hasLegacyOffset false.
                writer.write(GSON.toJson(defaults(), MAP_TYPE));
            }
        }
        CONFIG_MAP = readConfig();
    }

    // Keys containing ':' are item ids; other object entries are treated as groups and searched recursively.
    private static void readEntries(JsonObject object, LinkedHashMap<String, EjectionInfo> map) {
        for (Map.Entry<String, JsonElement> entry : object.entrySet()) {
            // Non-object values, such as a string note, are skipped.
            if (!entry.getValue().isJsonObject()) continue;
            JsonObject value = entry.getValue().getAsJsonObject();
            if (entry.getKey().contains(":")) {
                map.put(entry.getKey(), parseEjectionInfo(value));
            } else if (!looksLikeEjectionInfo(value)) {
                readEntries(value, map);
            }
        }
    }

    private static boolean looksLikeEjectionInfo(JsonObject object) {
        return object.has("casingVelocity") || object.has("velocity")
                || object.has("rotationAngle") || object.has("rotationYawDeg")
                || object.has("offsetX") || object.has("sideOffsetDistance");
    }

    private static EjectionInfo parseEjectionInfo(JsonObject object) {
        // The primary key wins, then the alias, then the constant: {"velocity":0.5} gives 0.5, and
        // neither key gives 0.3.
        double velocity = getDouble(object, "casingVelocity", getDouble(object, "velocity", 0.3));
        boolean isRight = getBoolean(object, "isRight", true);
        double yaw = getDouble(object, "rotationAngle", getDouble(object, "rotationYawDeg", 90.0));
        double verticalScalingFactor = getDouble(object, "verticalScalingFactor", 0.3);
        // The offsetY/X/Z aliases also fill the legacy components below, so {"offsetX":0.2} gives
        // sideOffsetDistance 0.2 and makes hasLegacyOffset true.
        double verticalOffset = getDouble(object, "verticalOffset", getDouble(object, "offsetY", 0.1));
        double sideOffsetDistance = getDouble(object, "sideOffsetDistance", getDouble(object, "offsetX", 0.1));
        double forwardOffsetDistance = getDouble(object, "forwardOffsetDistance", getDouble(object, "offsetZ", 0.0));

        return new EjectionInfo(
                velocity,
                isRight,
                yaw,
                verticalScalingFactor,
                verticalOffset,
                sideOffsetDistance,
                forwardOffsetDistance,
                getNullableDouble(object, "rotationPitchDeg"),
                getNullableDouble(object, "rotationRollDeg"),
                getNullableDouble(object, "offsetX"),
                getNullableDouble(object, "offsetY"),
                getNullableDouble(object, "offsetZ")
        );
    }

    private static double getDouble(JsonObject object, String key, double fallback) {
        JsonElement element = object.get(key);
        // Objects, arrays and JSON null fall back; a non-numeric string primitive makes
        // getAsDouble throw.
        return element != null && element.isJsonPrimitive() ? element.getAsDouble() : fallback;
    }

    private static Double getNullableDouble(JsonObject object, String key) {
        JsonElement element = object.get(key);
        return element != null && element.isJsonPrimitive() ? element.getAsDouble() : null;
    }

    private static boolean getBoolean(JsonObject object, String key, boolean fallback) {
        JsonElement element = object.get(key);
        return element != null && element.isJsonPrimitive() ? element.getAsBoolean() : fallback;
    }

    private static LinkedHashMap<String, EjectionInfo> defaults() {
        // Map.of has no defined iteration order, so the order of these entries in the copy is not
        // fixed.
        return new LinkedHashMap<>(Map.of(
                "pointblank:glock17", new EjectionInfo(0.35, true, 85.0, 0.7, -0.25, 0.15, 0.45),
                "pointblank:hk_mp5a5", new EjectionInfo(0.35, true, 85.0, 0.7, -0.25, 0.15, 0.45)
        ));
    }
}
