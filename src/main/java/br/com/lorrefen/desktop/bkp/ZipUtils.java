package br.com.lorrefen.desktop.bkp;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Extracts the backup zips of the restore tools.
 */
public class ZipUtils {

    /**
     * Extracts every entry of zip, folders included, under destDir, replacing files that are
     * already there.
     */
    public static void extract(File zip, File destDir) throws IOException {
        // The zip file is closed even when an entry fails. Entries written before the failure
        // remain.
        try (ZipFile zipFile = new ZipFile(zip)) {
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                File dest = new File(destDir, entry.getName());
                if (entry.isDirectory()) {
                    dest.mkdirs();
                } else {
                    // Creates the parent folder even when the zip has no entry for it, since file
                    // entries may come before their folder entry.
                    dest.getParentFile().mkdirs();
                    try (InputStream in = zipFile.getInputStream(entry)) {
                        Files.copy(in, dest.toPath(), StandardCopyOption.REPLACE_EXISTING);
                    }
                }
            }
        }
    }
}
