/*
 * Reads the skip names first, then walks the remaining .aar archives in sorted name order and
 * streams each embedded jar straight from the outer zip into unjar, with nothing extracted to disk
 * in between. unjar writes each entry under the output directory and returns the number of .class
 * files it wrote. main adds those numbers up for its one-line report. Because of the sort, which
 * copy of a duplicated class wins is the same on every run.
 */
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.zip.*;

/**
 * Puts the classes of Android libraries (AARs) on a class path: unpacks classes.jar and libs/*.jar of every .aar in AARDIR
 * into OUT (first copy of a class wins). AARs also present in SKIPDIR are left out (they are already on the main class path).
 * A META-INF/*.kotlin_module that would collide is written under another name, so kotlinc still sees each library's top-level functions.
 *
 * Usage: java AarClasses.java OUT AARDIR [SKIPDIR]
 */
public class AarClasses {
    public static void main(String[] args) throws IOException {
        Path out = Paths.get(args[0]);
        Path aarDir = Paths.get(args[1]);
        Set<String> skip = new HashSet<>();
        // Skipping matches file names only. An AAR in SKIPDIR with the same name is left out
        // whatever its contents.
        if (args.length > 2 && Files.isDirectory(Paths.get(args[2]))) {
            try (DirectoryStream<Path> s = Files.newDirectoryStream(Paths.get(args[2]), "*.aar")) {
                for (Path p : s) skip.add(p.getFileName().toString());
            }
        }
        // The output directory is created even when AARDIR is missing, so an empty OUT still
        // exists afterwards.
        Files.createDirectories(out);
        if (!Files.isDirectory(aarDir)) return;
        List<Path> aars = new ArrayList<>();
        try (DirectoryStream<Path> s = Files.newDirectoryStream(aarDir, "*.aar")) {
            for (Path p : s) if (!skip.contains(p.getFileName().toString())) aars.add(p);
        }
        Collections.sort(aars);
        int count = 0;
        for (Path aar : aars) {
            // The base name, e.g. foo-1.0 from foo-1.0.aar, is used only as the suffix for renamed
            // .kotlin_module files.
            String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
            try (ZipFile zip = new ZipFile(aar.toFile())) {
                for (ZipEntry e : Collections.list(zip.entries())) {
                    String n = e.getName();
                    if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                        try (InputStream in = zip.getInputStream(e)) {
                            count += unjar(in, out, name);
                        }
                    }
                }
            }
        }
        System.out.println("AarClasses: " + aars.size() + " AARs, " + count + " classes into " + out);
    }

    static int unjar(InputStream jar, Path out, String lib) throws IOException {
        int count = 0;
        // zin is not closed here. The caller's try block closes the entry stream under it.
        ZipInputStream zin = new ZipInputStream(jar);
        for (ZipEntry e; (e = zin.getNextEntry()) != null; ) {
            String n = e.getName();
            if (e.isDirectory() || n.equals("META-INF/MANIFEST.MF")) continue;
            Path target = out.resolve(n).normalize();
            // normalize() resolves .. segments, so an entry name that would land outside OUT fails
            // startsWith and is dropped.
            if (!target.startsWith(out)) continue;
            if (Files.exists(target)) {
                // An existing file was written by an earlier jar. Classes and resources keep that
                // first copy.
                if (!n.endsWith(".kotlin_module")) continue;
                // For example, META-INF/x.kotlin_module from foo-1.0 becomes
                // META-INF/x-foo-1.0.kotlin_module.
                target = out.resolve(n.replace(".kotlin_module", "-" + lib + ".kotlin_module"));
            }
            Files.createDirectories(target.getParent());
            // Files.copy reads zin only up to the end of the current entry, so the loop then moves
            // on to the next one.
            Files.copy(zin, target, StandardCopyOption.REPLACE_EXISTING);
            if (n.endsWith(".class")) count++;
        }
        return count;
    }
}
