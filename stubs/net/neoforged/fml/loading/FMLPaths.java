// Stands in for the loader's paths: the config folder under the game folder that the property gameDir names, run/ by default.
package net.neoforged.fml.loading;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;

public enum FMLPaths {
    CONFIGDIR;

    public Path get() {
        try {
            return Files.createDirectories(Path.of(System.getProperty("gameDir", "run"), "config"));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
