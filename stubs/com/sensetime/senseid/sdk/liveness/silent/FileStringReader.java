/*
 * Stand-in for com.sensetime.senseid.sdk.liveness.silent.FileStringReader of the SenseID silent-liveness SDK (vendor SDK
 * with native code and model files; no registry serves it): a file's text
 * (UTF-8), or null when it cannot be read.
 */
package com.sensetime.senseid.sdk.liveness.silent;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class FileStringReader {

    public static String getStringFromFile(String path) {
        try {
            return new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }
}
