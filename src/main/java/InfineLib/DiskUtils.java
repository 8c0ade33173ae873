/*
 * Reads hardware identifiers either by running system commands or by reading sysfs files. The
 * choice between the Windows branch and the other branch is made once, from os.name. Every public
 * getter returns trimmed text. Each falls back to "" when a command fails or exits non-zero, or
 * when a file can't be read, so callers never see an exception.
 */
package InfineLib;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.Path;

/** Hardware ids of this machine for the login log; an id that cannot be read is "". */
public class DiskUtils {

    /**
     * Evaluated once at class load, so every call takes the same branch.
     */
    private static final boolean WINDOWS = System.getProperty("os.name").startsWith("Windows");

    /** The volume serial number of a drive letter (Windows), or of the root file system elsewhere. */
    public static String getSerialNumber(String drive) {
        // On Windows the whole vol output is returned, label and serial lines joined by a space.
        // Elsewhere the drive argument is ignored, and findmnt gives the UUID of the root file
        // system.
        return WINDOWS ? run("cmd", "/c", "vol", drive + ":") : run("findmnt", "-no", "UUID", "/");
    }

    public static String getMotherboardProduct() {
        return WINDOWS ? wmic("baseboard", "product") : read("/sys/class/dmi/id/board_name");
    }

    public static String getMotherboard_Manufacturer() {
        return WINDOWS ? wmic("baseboard", "manufacturer") : read("/sys/class/dmi/id/board_vendor");
    }

    public static String getMotherboardSN() {
        // Outside Windows this reads product_uuid, not a board serial file.
        return WINDOWS ? wmic("baseboard", "serialnumber") : read("/sys/class/dmi/id/product_uuid");
    }

    public static String getDiskDrive_SN() {
        // lsblk prints one serial per disk, which run joins into one space-separated string.
        return WINDOWS ? wmic("diskdrive", "serialnumber") : run("lsblk", "-dno", "SERIAL");
    }

    private static String wmic(String what, String field) {
        String out = run("wmic", what, "get", field);
        // wmic prints the field name as a header line, so "SerialNumber ABC123" loses its leading
        // name, matched case-insensitively, and becomes "ABC123".
        return out.replaceFirst("(?i)^" + field, "").trim();
    }

    private static String read(String file) {
        try {
            return Files.readString(Path.of(file)).trim();
        } catch (Exception e) {
            return "";
        }
    }

    private static String run(String... command) {
        try {
            Process p = new ProcessBuilder(command).redirectErrorStream(true).start();
            StringBuilder out = new StringBuilder();
            try (BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream()))) {
                // Output is read fully before waitFor, so the child cannot stall on a full pipe.
                // stderr is merged into it.
                for (String line; (line = r.readLine()) != null;) {
                    out.append(line.trim()).append(' ');
                }
            }
            // A non-zero exit discards whatever was printed.
            return p.waitFor() == 0 ? out.toString().trim() : "";
        } catch (Exception e) {
            return "";
        }
    }
}
