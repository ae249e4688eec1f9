// Stands in for the native sing-box library binding (com.lanlevio.libbox), which no registry serves.
// Entry points of the engine: one-time setup, then a BoxService per configuration JSON.
package com.lanlevio.libbox;

import java.io.FileWriter;
import java.io.IOException;
import org.json.JSONException;
import org.json.JSONObject;

public final class Libbox {
    private static String stderrPath;

    private Libbox() {
    }

    /** Nothing to set up: the stand-in keeps no files or caches. */
    public static void setup(SetupOptions options) throws Exception {
    }

    /** The engine's error output goes to this file from now on. */
    public static void redirectStderr(String path) throws Exception {
        // Only the path is kept: in this stub just newService's config decode errors are written
        // there, while the library redirects the whole process's stderr into the file.
        stderrPath = path;
    }

    /** The stand-in resolves no names, so it needs no DNS transport. */
    public static void registerLocalDNSTransport(LocalDNSTransport transport) {
    }

    /** Nothing to limit here: the stand-in holds no buffers. */
    public static void setMemoryLimit(boolean enabled) {
    }

    /** Throws when the configuration is not a JSON object (an empty one included). */
    public static BoxService newService(String configContent, PlatformInterface platformInterface) throws Exception {
        try {
            return new BoxService(new JSONObject(configContent), platformInterface);
        } catch (JSONException e) {
            writeStderr("decode config: " + e.getMessage());
            throw e;
        }
    }

    private static void writeStderr(String line) {
        if (stderrPath == null) {
            return;
        }
        try (FileWriter writer = new FileWriter(stderrPath, true)) {
            writer.write(line + "\n");
        } catch (IOException ignored) {
            // error output that cannot be written is lost, as on a closed stderr
        }
    }
}
