/*
 * Reads a whole text file line by line, joins the lines with single newlines and closes the reader
 * even when reading throws.
 */
package com.nd.sdp.module.improc;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

/** Reads a file under /proc as text (NUL separators become spaces). */
public final class ProcFile {
    private ProcFile() {
    }

    public static String readFile(String path) throws IOException {
        BufferedReader reader = new BufferedReader(new FileReader(path));
        try {
            StringBuilder out = new StringBuilder();
            String line;
            String sep = "";
            while ((line = reader.readLine()) != null) {
                out.append(sep).append(line);
                sep = "\n";
            }
            // No trailing newline is kept, and each NUL becomes a space, so the text "a\0b\0" with
            // no line break reads as "a b ".
            return out.toString().replace('\0', ' ');
        } finally {
            reader.close();
        }
    }
}
