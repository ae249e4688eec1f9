/*
 * main runs a fixed chain of steps, each feeding the next. Unpacking the AARs gives res dirs and
 * per-package symbol lines. Scanning the XML gives macro values and the android: names the
 * framework stub needs. The stub apk and the compiled zips make up one shared link command, which
 * a first pass uses to recover real resource names and a second pass uses with pinned ids to
 * produce the apk and its R.txt. That R.txt is checked against the R.java files and then feeds the
 * library R classes. Every tool call goes through run, and every error ends the process through
 * fail with exit code 1.
 */
import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * The Android resource step: links the res of the AARs in BUILD/aar/main and RESDIR (default src/main/res) with
 * src/main/AndroidManifest.xml into BUILD/resources.ap_ with Debian's aapt2, so that every id of the hand-written R.java
 * files under src/main/java stays as it is (they are the compiled R classes of their packages). It then writes R.java
 * for the other library packages (from each AAR's R.txt) into BUILD/generated-sources/r, and the Robolectric config
 * BUILD/test-classes/com/android/tools/test_config.properties. Work files and reports go to BUILD/android.
 *
 * Usage: java AndroidRes.java BASEDIR BUILD ANDROID_ALL_JAR [RESDIR]
 */
public class AndroidRes {
    static final String AAPT2 = "/usr/bin/aapt2", FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";

    public static void main(String[] args) throws Exception {
        if (!Files.isExecutable(Path.of(AAPT2)) || !Files.isRegularFile(Path.of(FRAMEWORK)))
            fail(AAPT2 + " or " + FRAMEWORK + " is missing: run apt-get install -y aapt android-framework-res");
        // Absolute paths keep the paths handed to aapt2 and written into the Robolectric config
        // independent of the working directory.
        Path base = Path.of(args[0]).toAbsolutePath(), build = Path.of(args[1]).toAbsolutePath();
        Path appRes = args.length > 3 ? Path.of(args[3]) : base.resolve("src/main/res");
        Path java = base.resolve("src/main/java"), manifest = base.resolve("src/main/AndroidManifest.xml");
        Path work = build.resolve("android"), assets = work.resolve("assets"), apk = build.resolve("resources.ap_");
        if (!Files.isRegularFile(manifest)) fail(manifest + " is missing");
        String pkg = find(read(manifest), "package=\"([^\"]+)\"");
        // BuildConfig.java must exist in the manifest's package. Its APPLICATION_ID becomes the
        // renamed manifest package in link pass 2.
        String appId = find(read(java.resolve(pkg.replace('.', '/') + "/BuildConfig.java")), "APPLICATION_ID = \"([^\"]+)\"");
        // The work directory is deleted first so that files extracted or compiled by an earlier
        // run cannot leak into this link.
        deleteTree(work);
        Files.createDirectories(assets);

        // 1. Each AAR's res (to work/aar/NAME/res), assets (merged) and R.txt (by the package its manifest names).
        List<Path> resDirs = new ArrayList<>();
        Map<String, Set<String>> libSymbols = new TreeMap<>();
        for (Path aar : list(build.resolve("aar/main"), ".aar")) {
            // For example, BUILD/aar/main/foo-1.2.aar unpacks its res to work/aar/foo-1.2/res.
            Path dir = work.resolve("aar/" + aar.getFileName().toString().replace(".aar", ""));
            String libPkg = null;
            List<String> symbols = List.of();
            try (ZipFile zip = new ZipFile(aar.toFile())) {
                for (ZipEntry e : Collections.list(zip.entries())) {
                    String n = e.getName();
                    // Each AAR's res stays in its own directory so it becomes a separate -R input.
                    // Assets from all AARs share one directory, and a later AAR in name order
                    // overwrites an earlier one's file.
                    Path to = n.startsWith("res/") ? dir.resolve(n) : n.startsWith("assets/") ? work.resolve(n) : null;
                    if (e.isDirectory()) continue;
                    if (to != null) {
                        Files.createDirectories(to.getParent());
                        try (InputStream in = zip.getInputStream(e)) { Files.copy(in, to, StandardCopyOption.REPLACE_EXISTING); }
                    } else if (n.equals("R.txt")) {
                        symbols = new String(zip.getInputStream(e).readAllBytes(), StandardCharsets.UTF_8).lines().toList();
                    } else if (n.equals("AndroidManifest.xml")) {
                        libPkg = find(new String(zip.getInputStream(e).readAllBytes(), StandardCharsets.UTF_8), "package=\"([^\"]+)\"");
                    }
                }
            }
            if (Files.isDirectory(dir.resolve("res"))) resDirs.add(dir.resolve("res"));
            // AARs that name the same package merge their R.txt lines. The LinkedHashSet drops
            // repeated lines and keeps first-seen order. An AAR whose manifest names no package
            // adds no symbols.
            if (libPkg != null) libSymbols.computeIfAbsent(libPkg, k -> new LinkedHashSet<>()).addAll(symbols);
        }
        // The app's assets are copied after the AARs', so with REPLACE_EXISTING the app's file
        // wins.
        if (Files.isDirectory(base.resolve("src/main/assets"))) copyTree(base.resolve("src/main/assets"), assets);

        // 2. aapt2 2.19 (Android 10) knows no <macro>: the AARs' @macro/ references get the macro's value. The android: names
        // used anywhere are collected for step 3.
        List<Path> libXml = xmlFiles(resDirs);
        if (Files.isDirectory(appRes) && list(appRes, "").size() > 0) resDirs.add(appRes);
        Map<String, String> macros = new HashMap<>();
        Set<String> refs = new TreeSet<>();
        Pattern macro = Pattern.compile("<macro name=\"([^\"]+)\">([^<]*)</macro>\\s*");
        // The pattern covers @android:type/name, ?android:attr/name or ?android:name, an
        // android:name= attribute, and name="android:..." as used in style items.
        Pattern ref = Pattern.compile("@android:(\\w+)/([\\w.]+)|\\?android:(?:attr/)?([\\w.]+)|\\bandroid:(\\w+)=|name=\"android:([\\w.]+)\"");
        for (Path f : Stream.concat(xmlFiles(resDirs).stream(), Stream.of(manifest)).toList()) {
            String s = read(f);
            // A macro of the same name found in a later file replaces the earlier value.
            for (Matcher m = macro.matcher(s); m.find(); ) macros.put(m.group(1), m.group(2).trim());
            for (Matcher m = ref.matcher(s); m.find(); )
                refs.add(m.group(1) != null ? m.group(1) + "/" + m.group(2) : "attr/" + Stream.of(m.group(3), m.group(4), m.group(5)).filter(Objects::nonNull).findFirst().get());
        }
        for (Path f : libXml) {
            String s = read(f), t = macro.matcher(s).replaceAll("");
            while (t.contains("@macro/")) t = Pattern.compile("@macro/([\\w.]+)").matcher(t).replaceAll(r -> Matcher.quoteReplacement(macros.get(r.group(1))));
            // Only files whose text changed are written back.
            if (!t.equals(s)) Files.writeString(f, t);
        }

        // 3. A framework stub for android: names newer than Debian's framework-res (API 29), with the ids of android-all's
        // android.R; it comes second after framework-res, whose definitions win where both have a name.
        StringBuilder stub = new StringBuilder("<resources>\n");
        // The null parent means the loader sees only the android-all jar, not this tool's own
        // class path.
        try (URLClassLoader androidAll = new URLClassLoader(new URL[] {Path.of(args[2]).toUri().toURL()}, null)) {
            for (String r : refs) {
                String type = r.substring(0, r.indexOf('/')), name = r.substring(type.length() + 1);
                int id;
                try {
                    // Field names replace dots with underscores, so Theme.Material is looked up as
                    // Theme_Material. getInt(null) reads the static value.
                    id = Class.forName("android.R$" + type, true, androidAll).getField(name.replace('.', '_')).getInt(null);
                } catch (ReflectiveOperationException e) {
                    continue; // not a public framework name: aapt2 reports it if it matters
                }
                // attr becomes a bare declaration, style gets an empty parent, id an empty item
                // and any other type an @null item. Each is followed by a public entry that fixes
                // android-all's id.
                stub.append(type.equals("attr") ? "<attr name=\"" + name + "\"/>" : type.equals("style") ? "<style name=\"" + name + "\" parent=\"\"/>"
                        : "<item type=\"" + type + "\" name=\"" + name + "\">" + (type.equals("id") ? "" : "@null") + "</item>");
                stub.append(String.format("<public type=\"%s\" name=\"%s\" id=\"0x%08x\"/>\n", type, name, id));
            }
        }
        Path stubDir = work.resolve("framework-stub"), stubApk = stubDir.resolve("framework-stub.apk");
        Files.createDirectories(stubDir.resolve("res/values"));
        Files.writeString(stubDir.resolve("res/values/stub.xml"), stub + "</resources>\n");
        // The manifest names the package android, so the stub's names are resolved as android:
        // references.
        Files.writeString(stubDir.resolve("AndroidManifest.xml"), "<manifest package=\"android\"/>\n");
        run(AAPT2, "compile", "--dir", stubDir.resolve("res").toString(), "-o", stubDir.resolve("stub.zip").toString());
        run(AAPT2, "link", "-x", "--manifest", stubDir.resolve("AndroidManifest.xml").toString(), "-o", stubApk.toString(), stubDir.resolve("stub.zip").toString());

        // 4. Compile each res dir; libraries first, the app last (-R: the last one given wins).
        List<String> link = new ArrayList<>(List.of(AAPT2, "link", "--auto-add-overlay", "-I", FRAMEWORK, "-I", stubApk.toString(), "-A", assets.toString()));
        Files.createDirectories(work.resolve("compiled"));
        // The -R paths are built from the same index as the compile outputs, so link order equals
        // resDirs order: AARs in name order, then the app.
        for (int i = 0; i < resDirs.size(); i++)
            link.addAll(List.of("-R", work.resolve(String.format("compiled/%03d.zip", i)).toString()));
        // Each compile writes its own numbered zip, so the compiles run in parallel. A failing one
        // ends the process through fail.
        IntStream.range(0, resDirs.size()).parallel().forEach(i -> run(AAPT2, "compile", "--dir", resDirs.get(i).toString(),
                "-o", work.resolve(String.format("compiled/%03d.zip", i)).toString()));

        // 5. The ids to keep: every int field of the hand-written R.java files (styleable indexes are checked after the link).
        Map<String, Integer> pins = new TreeMap<>(), styleable = new TreeMap<>();
        Map<Integer, String> byId = new HashMap<>();
        Set<String> handPkgs = new TreeSet<>();
        List<String> problems = new ArrayList<>();
        // Only int fields match, because int[] has no space after int. Styleable arrays are
        // skipped and their index fields kept.
        Pattern cls = Pattern.compile("class (\\w+)"), field = Pattern.compile("int (\\w+)\\s*(?:=\\s*(0x\\p{XDigit}+|\\d+))?\\s*;");
        for (Path r : walk(java).filter(p -> p.getFileName().toString().equals("R.java")).toList()) {
            // The package comes from the directory, so src/main/java/com/x/R.java gives com.x.
            handPkgs.add(java.relativize(r.getParent()).toString().replace(File.separatorChar, '.'));
            String type = "";
            for (String line : Files.readAllLines(r)) {
                Matcher c = cls.matcher(line), f = field.matcher(line);
                // The last class declaration seen sets the type, so fields under a nested class
                // string are keyed string/NAME.
                if (c.find()) type = c.group(1);
                if (!f.find()) continue;
                // A field without an initializer is taken as 0. Integer.decode accepts both 0x hex
                // and decimal.
                int value = f.group(2) == null ? 0 : Integer.decode(f.group(2));
                String key = type + "/" + f.group(1);
                if (type.equals("styleable")) { styleable.put(f.group(1), value); continue; }
                // Two checks run across all R.java files: one name with two values, and one value
                // claimed by two names.
                Integer old = pins.put(key, value);
                String other = byId.put(value, key);
                if (old != null && old != value) problems.add(key + " is both " + hex(old) + " and " + hex(value) + " (" + r + ")");
                if (other != null && !other.equals(key)) problems.add(hex(value) + " is both " + other + " and " + key + " (" + r + ")");
            }
        }
        if (!problems.isEmpty()) fail("the hand-written R.java files disagree:\n" + String.join("\n", problems));

        // 6. Link pass 1 maps the Java field names back to resource names (Theme_App_Starting -> Theme.App.Starting).
        Files.createDirectories(work.resolve("pass1"));
        // Pass 1 uses a manifest holding only the package, so unresolved references in the real
        // manifest cannot fail it.
        Files.writeString(work.resolve("pass1/AndroidManifest.xml"), "<manifest package=\"" + pkg + "\"/>\n");
        run(concat(link, "--manifest", work.resolve("pass1/AndroidManifest.xml").toString(), "--emit-ids", work.resolve("pass1/ids.txt").toString(),
                "-o", work.resolve("pass1/pass1.ap_").toString()));
        Map<String, String> realName = new HashMap<>();
        for (String line : Files.readAllLines(work.resolve("pass1/ids.txt"))) {
            // A line such as com.app:style/Theme.App.Starting = 0x7f... gives
            // style/Theme.App.Starting, keyed as style/Theme_App_Starting. putIfAbsent keeps the
            // first name when two collapse to the same key.
            String name = line.substring(line.indexOf(':') + 1, line.indexOf(" = "));
            realName.putIfAbsent(name.replace('.', '_'), name);
        }
        // Names no res defines are pinned too, so that aapt2 leaves their ids free.
        StringBuilder stable = new StringBuilder();
        List<String> undefined = new ArrayList<>();
        for (Map.Entry<String, Integer> e : pins.entrySet()) {
            if (!realName.containsKey(e.getKey())) undefined.add(e.getKey() + " = " + hex(e.getValue()));
            // A key with no name in pass 1 is written as it stands, with underscores.
            stable.append(pkg + ":" + realName.getOrDefault(e.getKey(), e.getKey()) + " = " + hex(e.getValue()) + "\n");
        }
        Files.writeString(work.resolve("stable-ids.txt"), stable);
        Files.write(work.resolve("undefined-in-res.txt"), undefined);

        // The manifest as linked leaves out references to resources that no res defines yet (src/main/res may be partial).
        Path linkedManifest = work.resolve("AndroidManifest.xml");
        // The pattern matches attributes like android:theme="@style/Foo". A framework reference
        // such as @android:style/X does not match because the colon is not a word character, so it
        // is kept.
        Files.writeString(linkedManifest, Pattern.compile("\\s+[\\w:]+=\"@(\\w+/[\\w.]+)\"").matcher(read(manifest)).replaceAll(r -> {
            if (realName.containsKey(r.group(1).replace('.', '_'))) return Matcher.quoteReplacement(r.group());
            System.out.println("AndroidRes: manifest: left out " + r.group().trim() + " (not defined in res)");
            return "";
        }));

        // 7. Link pass 2 with the pinned ids, then check the apk's table against the R.java files.
        run(concat(link, "--manifest", linkedManifest.toString(), "--rename-manifest-package", appId, "--warn-manifest-validation", "--stable-ids", work.resolve("stable-ids.txt").toString(), "--output-text-symbols", work.resolve("R.txt").toString(),
                "-o", apk.toString()));
        Map<String, Integer> table = new HashMap<>();
        // A dump line such as resource 0x7f0a0001 com.app:id/foo gives the key id/foo with the id
        // parsed unsigned.
        Matcher m = Pattern.compile("resource 0x(\\p{XDigit}{8}) (?:[\\w.]+:)?(\\w+/[\\w.]+)").matcher(run(AAPT2, "dump", "resources", apk.toString()));
        while (m.find()) table.put(m.group(2).replace('.', '_'), Integer.parseUnsignedInt(m.group(1), 16));
        Map<String, String> symbols = new HashMap<>(); // "type name" -> value, from aapt2's R.txt of the final table
        for (String line : Files.readAllLines(work.resolve("R.txt"))) {
            // R.txt lines read java type, resource type, name, value. The limit of 4 keeps an
            // int[] value such as { 0x..., 0x... } in one piece.
            String[] p = line.split(" ", 4);
            symbols.put(p[1] + " " + p[2], p[3]);
        }
        // Pins absent from the table are not reported here. They were already listed in
        // undefined-in-res.txt.
        pins.forEach((k, v) -> { if (table.containsKey(k) && !table.get(k).equals(v)) problems.add(k + " is " + hex(table.get(k)) + ", R.java says " + hex(v)); });
        styleable.forEach((k, v) -> {
            String s = symbols.get("styleable " + k);
            // R.txt writes styleable indexes in decimal, which matches how they are compared here.
            if (s != null && Integer.parseInt(s) != v) problems.add("styleable " + k + " is " + s + ", R.java says " + v);
        });
        if (!problems.isEmpty()) fail(problems.size() + " resources differ from the hand-written R.java files:\n" + String.join("\n", problems));

        // 8. R.java of the library packages that have no hand-written one: the AAR's symbols with the final values.
        Path gen = build.resolve("generated-sources/r");
        deleteTree(gen);
        int missing = 0;
        for (Map.Entry<String, Set<String>> lib : libSymbols.entrySet()) {
            // Packages with a hand-written R.java, or with no symbols, get no generated file.
            if (handPkgs.contains(lib.getKey()) || lib.getValue().isEmpty()) continue;
            Map<String, StringBuilder> classes = new TreeMap<>();
            for (String line : lib.getValue()) {
                String[] p = line.split(" ", 4);
                String value = symbols.get(p[1] + " " + p[2]);
                if (value == null) { missing++; continue; }
                // p[0] is int or int[]. For int[] the value is a brace list, which is a valid
                // array initializer.
                classes.computeIfAbsent(p[1], k -> new StringBuilder()).append("    public static " + p[0] + " " + p[2] + " = " + value + ";\n");
            }
            StringBuilder r = new StringBuilder("package " + lib.getKey() + ";\n\npublic final class R {\n");
            // The TreeMap emits the nested classes in type-name order.
            classes.forEach((type, body) -> r.append("  public static final class " + type + " {\n" + body + "  }\n"));
            Path file = gen.resolve(lib.getKey().replace('.', '/') + "/R.java");
            Files.createDirectories(file.getParent());
            Files.writeString(file, r + "}\n");
        }

        // 9. Robolectric reads the resource apk through this file on the test class path (binary resources).
        Path config = build.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        // apk and linkedManifest are absolute because build was made absolute, so Robolectric
        // finds them from any working directory.
        Files.writeString(config, "android_resource_apk=" + apk + "\nandroid_custom_package=" + pkg + "\nandroid_merged_manifest=" + linkedManifest + "\n");
        System.out.printf("AndroidRes: %d res dirs linked into %s, %d ids kept (%d not defined in res yet, see %s), %d library symbols not in the table%n",
                resDirs.size(), apk, pins.size(), undefined.size(), work.resolve("undefined-in-res.txt"), missing);
    }

    static String run(String... cmd) { return run(List.of(cmd)); }

    static String run(List<String> cmd) {
        try {
            // Stderr is merged into stdout and read fully before waitFor, so a process with a lot
            // of output cannot stall on a full pipe.
            Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
            String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            // The message names only the first two words, e.g. /usr/bin/aapt2 link, followed by
            // the tool's whole output.
            if (p.waitFor() != 0) fail(String.join(" ", cmd.subList(0, 2)) + " failed:\n" + out);
            return out;
        } catch (IOException | InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    static List<String> concat(List<String> a, String... b) {
        List<String> all = new ArrayList<>(a);
        // For example, --manifest M lands right after aapt2 link and before --auto-add-overlay.
        all.addAll(2, List.of(b)); // after "aapt2 link": the -R files stay last
        return all;
    }

    static void fail(String message) {
        System.err.println("AndroidRes: " + message);
        System.exit(1);
    }

    static String hex(int id) { return String.format("0x%08x", id); }

    /**
     * Returns the first group of the first match, or null when there is no match.
     */
    static String find(String text, String regex) {
        Matcher m = Pattern.compile(regex).matcher(text);
        return m.find() ? m.group(1) : null;
    }

    static String read(Path f) throws IOException { return Files.readString(f, StandardCharsets.UTF_8); }

    /**
     * A missing directory gives an empty list. The suffix "" accepts every entry, and results come
     * back sorted by path.
     */
    static List<Path> list(Path dir, String suffix) throws IOException {
        if (!Files.isDirectory(dir)) return List.of();
        try (Stream<Path> s = Files.list(dir)) { return s.filter(p -> p.toString().endsWith(suffix)).sorted().toList(); }
    }

    static Stream<Path> walk(Path dir) throws IOException {
        // The paths are collected first so the walk's directory handles are closed before the
        // stream is returned.
        try (Stream<Path> s = Files.walk(dir)) { return s.filter(Files::isRegularFile).toList().stream(); }
    }

    static List<Path> xmlFiles(List<Path> dirs) throws IOException {
        List<Path> all = new ArrayList<>();
        for (Path d : dirs) walk(d).filter(p -> p.toString().endsWith(".xml")).forEach(all::add);
        return all;
    }

    static void copyTree(Path from, Path to) throws IOException {
        for (Path f : walk(from).toList()) {
            Files.createDirectories(to.resolve(from.relativize(f).toString()).getParent());
            Files.copy(f, to.resolve(from.relativize(f).toString()), StandardCopyOption.REPLACE_EXISTING);
        }
    }

    static void deleteTree(Path dir) throws IOException {
        if (!Files.exists(dir)) return;
        // Reverse order puts children before their parents, so each directory is already empty
        // when it is deleted.
        try (Stream<Path> s = Files.walk(dir)) { for (Path p : s.sorted(Comparator.reverseOrder()).toList()) Files.delete(p); }
    }
}
