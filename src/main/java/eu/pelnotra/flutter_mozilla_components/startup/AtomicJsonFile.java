package eu.pelnotra.flutter_mozilla_components.startup;

import androidx.work.OperationKt$$ExternalSyntheticLambda0;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A durable JSON state file. Reads and writes lock on the file's monitor ({@link FileMonitors}); a
 * write goes to a temporary file beside it, is synced, then renamed over it, so a reader sees
 * either the old or the new content, never half of one.
 */
public final class AtomicJsonFile {
    public final File file;

    public AtomicJsonFile(File file) {
        this.file = file;
    }

    /** The monitor that every reader and writer of this file locks on. */
    public Object monitor() {
        return FileMonitors.forPath(file.getAbsolutePath());
    }

    public Read read() {
        synchronized (monitor()) {
            if (!file.isFile()) {
                return Read.Absent.INSTANCE;
            }
            try {
                return new Read.Present(new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)));
            } catch (IOException | JSONException e) {
                return new Read.Corrupt(String.valueOf(e.getMessage()));
            }
        }
    }

    public void write(JSONObject json) throws IOException {
        synchronized (monitor()) {
            File parent = file.getAbsoluteFile().getParentFile();
            parent.mkdirs();
            File temporary = new File(parent, file.getName() + ".tmp");
            try (FileOutputStream out = new FileOutputStream(temporary)) {
                out.write(json.toString().getBytes(StandardCharsets.UTF_8));
                out.getFD().sync();
            }
            Files.move(temporary.toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
        }
    }

    /**
     * The outcome of reading. Absence and corruption are both an ordinary result, never an exception.
     */
    public interface Read {

        /** There is no readable file. Distinct from corrupt. */
        final class Absent implements Read {
            /**
             * Single shared instance; it has no fields, so identity equality suffices.
             */
            public static final Absent INSTANCE = new Absent();
        }

        /**
         * The file exists but no snapshot can be recovered from it.
         */
        final class Corrupt implements Read {
            /**
             * Describes why no snapshot could be recovered. It must be non-null, since equals, hashCode
             * and toString all dereference it.
             */
            public final String reason;

            public Corrupt(String reason) {
                this.reason = reason;
            }

            @Override
            public final boolean equals(Object o) {
                if (this != o) {
                    if (o instanceof Corrupt) {
                        Corrupt corrupt = (Corrupt) o;
                        // Two Corrupt results are equal only when their reason strings match exactly.
                        if (reason.equals(corrupt.reason)) {
                            return true;
                        }
                    }
                    return false;
                }
                return true;
            }

            @Override
            public final int hashCode() {
                return reason.hashCode();
            }

            @Override
            public final String toString() {
                return OperationKt$$ExternalSyntheticLambda0.m("Corrupt(reason=", reason, ")");
            }
        }

        final class Present implements Read {
            /**
             * Must be non-null: equals, hashCode and toString all dereference it. Equality is exactly
             * JSONObject's own equals, with no field-by-field comparison here.
             */
            public final JSONObject json;

            public Present(JSONObject json) {
                this.json = json;
            }

            @Override
            public final boolean equals(Object o) {
                if (this != o) {
                    if (o instanceof Present) {
                        Present present = (Present) o;
                        if (json.equals(present.json)) {
                            return true;
                        }
                    }
                    return false;
                }
                return true;
            }

            @Override
            public final int hashCode() {
                return json.hashCode();
            }

            @Override
            public final String toString() {
                return "Present(json=" + json + ")";
            }
        }
    }
}
