// Android resource step for a plain-Maven build, run by the JDK's source launcher:
//   java tools/AndroidRes.java basedir=... target=... [aapt=...] [frameworkRes=...] ...
// 1. explodes every AAR that maven-dependency-plugin:copy-dependencies copied to
//    target/aar/{main,test}-files and puts its classes.jar (+ libs/*.jar) into
//    target/classes (main) or target/test-classes (test);
// 2. copies each library's res/ into target/aar/res/<lib>, rewritten so that Debian's
//    aapt v1 with the API 29 framework-res.apk accepts it;
// 3. runs aapt once: one resource table (app + libraries) -> target/resources.ap_,
//    R.java for the manifest package + extraPackages, R.txt;
// 4. writes R classes for the libraries (names from each AAR's R.txt, ids from the app's R.txt);
// 5. writes ViewBinding-style classes for src/main/res/layout/*.xml;
// 6. writes com/android/tools/test_config.properties for Robolectric;
// 0. (first) copies the source roots (src/main/java, stubs/libs/src), less the files listed in
//    tools/excluded-sources.txt, to target/app-src.
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.nio.file.attribute.FileTime;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.*;

public class AndroidRes {
  static Map<String, String> opt = new HashMap<>();
  static Path base, target;
  static int frameworkApi;

  public static void main(String[] args) throws Exception {
    // Each argument is split at its first '=', so every argument must be key=value: one without
    // '=' makes indexOf return -1 and substring throw. A key given twice keeps its last value.
    for (String a : args) { int i = a.indexOf('='); opt.put(a.substring(0, i), a.substring(i + 1)); }
    // basedir is required, since Path.of gets the map's null for a missing key. The base and
    // target paths are then fixed for every later step that resolves a relative path.
    base = Path.of(opt.get("basedir")).toAbsolutePath();
    target = Path.of(opt.getOrDefault("target", base.resolve("target").toString())).toAbsolutePath();
    // This is the highest -vNN resource qualifier that rewriteRes keeps. With the default 29, a
    // folder such as values-v28 is kept and values-v31 is dropped.
    frameworkApi = Integer.parseInt(opt.getOrDefault("frameworkApi", "29"));
    String aapt = opt.getOrDefault("aapt", "aapt");
    String frameworkRes = opt.getOrDefault("frameworkRes", "/usr/share/android-framework-res/framework-res.apk");
    Path manifest = base.resolve(opt.getOrDefault("manifest", "src/main/AndroidManifest.xml"));
    Path appRes = base.resolve(opt.getOrDefault("res", "src/main/res"));
    Path appAssets = base.resolve(opt.getOrDefault("assets", "src/main/assets"));
    // Entries may be separated by ':' or ','. These are packages for which aapt writes R.java
    // itself through --extra-packages.
    List<String> extraPackages = split(opt.getOrDefault("extraPackages", ""));
    String bindingPackage = opt.get("bindingPackage");
    // With libR=aapt, library packages are also handed to aapt and step 4 is skipped. With any
    // other value or none, step 4 builds library R classes from each AAR's R.txt instead.
    boolean libRFromAapt = "aapt".equals(opt.get("libR"));

    long t0 = System.currentTimeMillis();
    // The source copy runs only when sources= is given, and then excluded= must be given too,
    // because its raw value goes straight into base.resolve. It must run before writeBindings,
    // which reads the exclusion set it fills.
    if (opt.containsKey("sources")) copySources(split(opt.get("sources")), base.resolve(opt.get("excluded")), target.resolve("app-src"));
    // Test AARs only contribute classes to test-classes. Their resources and packages are not used
    // by any later step.
    List<Lib> main = explode(target.resolve("aar/main-files"), target.resolve("classes"));
    List<Lib> test = explode(target.resolve("aar/test-files"), target.resolve("test-classes"));
    // From here on, main is in the order the library -S folders are passed to aapt.
    main = dependentsFirst(main);
    long t1 = System.currentTimeMillis();

    // ---- 2. library resources, rewritten for aapt v1 ----
    Set<String> frameworkAttrs = frameworkAttrs(aapt, frameworkRes);
    List<Path> libResDirs = new ArrayList<>();
    for (Lib lib : main) {
      Path res = lib.dir.resolve("res");
      // Libraries with no res folder, or with only empty folders under it, get no -S entry.
      if (!Files.isDirectory(res) || !hasFiles(res)) continue;
      Path out = target.resolve("aar/res").resolve(lib.name);
      rewriteRes(res, out, frameworkAttrs);
      libResDirs.add(out);
    }
    long t2 = System.currentTimeMillis();

    // ---- 3. aapt ----
    String appPackage = manifestPackage(manifest);
    Path rDir = target.resolve("generated-sources/r");
    Path symbols = target.resolve("aapt");
    // The R output folder is wiped before aapt writes to it, so an R.java left over from a package
    // that is no longer present cannot survive into the build.
    deleteTree(rDir);
    Files.createDirectories(rDir);
    Files.createDirectories(symbols);
    Path apk = target.resolve("resources.ap_");
    Set<String> libPackages = new LinkedHashSet<>();
    // These are the packages that still need an R class: libraries with a non-empty R.txt that are
    // neither the app's own package nor already listed as extra. The LinkedHashSet keeps one entry
    // per package when several AARs share a package, in library order.
    for (Lib lib : main) if (lib.hasSymbols() && !lib.pkg.equals(appPackage) && !extraPackages.contains(lib.pkg)) libPackages.add(lib.pkg);
    List<String> extra = new ArrayList<>(extraPackages);
    if (libRFromAapt) extra.addAll(libPackages);
    // The app's res is the first -S, so under the first-definition rule described on
    // dependentsFirst, the app's values win over any library's. --auto-add-overlay lets the later
    // folders add resources that the first one lacks.
    List<String> cmd = new ArrayList<>(List.of(aapt, "package", "-f", "--auto-add-overlay",
        "-M", manifest.toString(), "-I", frameworkRes, "-S", appRes.toString()));
    for (Path d : libResDirs) { cmd.add("-S"); cmd.add(d.toString()); }
    if (Files.isDirectory(appAssets)) { cmd.add("-A"); cmd.add(appAssets.toString()); }
    // -m creates package folders under -J. R.txt is written into the symbols folder, which step 4
    // then reads.
    cmd.addAll(List.of("-m", "-J", rDir.toString(), "--output-text-symbols", symbols.toString(), "-F", apk.toString()));
    if (!extra.isEmpty()) { cmd.add("--extra-packages"); cmd.add(String.join(":", extra)); }
    // For the log only, arguments longer than 100 characters are cut to 97 plus "...". A run of
    // two or more library -S folders is collapsed, so "-S t/aar/res/a -S t/aar/res/b -S
    // t/aar/res/c" prints as "-S t/aar/res/<3 library res dirs>".
    log("aapt: " + cmd.stream().map(s -> s.length() > 100 ? s.substring(0, 97) + "..." : s).collect(Collectors.joining(" "))
        .replaceAll("(-S \\S+/aar/res/)\\S+( -S \\S+/aar/res/\\S+)+", "$1<" + libResDirs.size() + " library res dirs>"));
    // The full, uncut command is kept on disk next to R.txt.
    Files.writeString(symbols.resolve("aapt-command.txt"), String.join(" ", cmd) + "\n");
    Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
    // Errors are merged into output, which is read to its end before waitFor. On a non-zero exit
    // that output is printed and the build stops.
    String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    if (p.waitFor() != 0) { System.err.println(out); throw new IllegalStateException("aapt failed"); }
    long t3 = System.currentTimeMillis();

    // ---- 4. library R classes ----
    int libR = 0, missing = 0;
    List<String> missingNames = new ArrayList<>();
    if (!libRFromAapt) {
      // The table maps "class name" to the final value in the app's resource table, for example
      // "id toolbar" to 0x7f0a0123.
      Map<String, String> table = readSymbols(symbols.resolve("R.txt"));
      // Libraries that share a package merge into one map and so one R class. The TreeMaps keep
      // packages and symbols sorted.
      Map<String, Map<String, String>> perPackage = new TreeMap<>();
      for (Lib lib : main) {
        if (!libPackages.contains(lib.pkg)) continue;
        Map<String, String> syms = perPackage.computeIfAbsent(lib.pkg, k -> new TreeMap<>());
        // A library R.txt line looks like "int id toolbar 0x7f0a0000". Its first three fields give
        // the type and the key, and the library's own value is replaced by the app table's value.
        for (String line : Files.readAllLines(lib.dir.resolve("R.txt"))) {
          String[] f = line.split(" ", 4);
          // Lines with fewer than three fields, such as blank lines, are skipped.
          if (f.length < 3) continue;
          String key = f[1] + " " + f[2];
          String v = table.get(key);
          // A symbol the app table lacks still gets a field so library code compiles, with 0 for
          // int or "{ }" for int[]. It is also counted and listed, for example as "com.lib id
          // gone".
          if (v == null) { missing++; missingNames.add(lib.pkg + " " + key); v = f[0].equals("int[]") ? "{ }" : "0"; }
          syms.put(key, f[0] + "\t" + v);
        }
      }
      for (var e : perPackage.entrySet()) { writeR(rDir, e.getKey(), e.getValue()); libR++; }
      // The list of missing symbols is written on every run, even when it is empty.
      Files.write(symbols.resolve("missing-symbols.txt"), missingNames);
    }
    // ---- 5. view bindings ----
    int bindings = 0;
    // Bindings are only written when bindingPackage is given. When sources are given, a binding
    // already present in the first source root is skipped: for example, sources=src/main/java with
    // package com.x looks in src/main/java/com/x/databinding.
    if (bindingPackage != null) bindings = writeBindings(appRes.resolve("layout"), target.resolve("generated-sources/viewbinding"), bindingPackage,
        opt.containsKey("sources") ? base.resolve(split(opt.get("sources")).get(0)).resolve(bindingPackage.replace('.', '/') + "/databinding") : null);
    // ---- 6. Robolectric's build-system API ----
    Path cfg = target.resolve("generated-test-resources/android/com/android/tools/test_config.properties");
    Files.createDirectories(cfg.getParent());
    // Paths are written as absolute, since base and target were made absolute. The package is the
    // app manifest's package.
    Files.writeString(cfg, "# written by tools/AndroidRes.java\n"
        + "android_merged_manifest=" + manifest + "\n"
        + "android_resource_apk=" + apk + "\n"
        + "android_custom_package=" + appPackage + "\n");
    long t4 = System.currentTimeMillis();
    // With libR=aapt, the library R count adds the packages aapt wrote itself.
    log(String.format("%d main + %d test AARs (%d ms), %d library res dirs rewritten (%d ms), aapt %d ms, "
        + "%d library R classes (%d symbols not in the table), %d bindings",
        main.size(), test.size(), t1 - t0, libResDirs.size(), t2 - t1, t3 - t2, libR + (libRFromAapt ? libPackages.size() : 0), missing, bindings));
  }

  // ------------------------------------------------------------------ AARs
  record Lib(String name, Path dir, String pkg, List<String> deps) {
    boolean hasSymbols() throws IOException {
      Path r = dir.resolve("R.txt");
      // Libraries without resources can have an R.txt that is missing or empty, and they need no R
      // class.
      return Files.exists(r) && Files.size(r) > 0;
    }
  }

  /**
   * Caching works at two levels. Each AAR is unzipped again only when its size@mtime stamp
   * changes. All classes are extracted again only when the marker listing every AAR's name and
   * size changes, so one changed AAR re-extracts the whole set. Lib entries are rebuilt on every
   * call either way.
   */
  static List<Lib> explode(Path files, Path classesOut) throws Exception {
    List<Lib> libs = new ArrayList<>();
    // A missing folder, such as when there are no test AARs, gives an empty list.
    if (!Files.isDirectory(files)) return libs;
    List<Path> aars;
    // Sorting keeps the marker text and the extraction order the same from run to run.
    try (Stream<Path> s = Files.list(files)) { aars = s.filter(f -> f.toString().endsWith(".aar")).sorted().collect(Collectors.toList()); }
    Path marker = classesOut.resolve(".aar-classes");
    // For example, the marker text is "a-1.0.aar:5120\nb-2.1.aar:80211". Only name and size enter
    // it, not modification time.
    String wanted = aars.stream().map(f -> f.getFileName() + ":" + f.toFile().length()).collect(Collectors.joining("\n"));
    boolean classesUpToDate = Files.exists(marker) && Files.readString(marker).equals(wanted);
    Map<String, ByteArrayOutputStream> services = new TreeMap<>();
    for (Path aar : aars) {
      String name = aar.getFileName().toString().replaceFirst("\\.aar$", "");
      Path dir = target.resolve("aar/exploded").resolve(name);
      Path stamp = dir.resolve(".stamp");
      // For example, the stamp is "80211@" followed by the modification time in milliseconds. Any
      // change to size or time deletes the folder and unzips it again.
      String id = aar.toFile().length() + "@" + Files.getLastModifiedTime(aar).toMillis();
      if (!(Files.exists(stamp) && Files.readString(stamp).equals(id))) {
        deleteTree(dir);
        unzip(aar, dir, n -> true, null);
        Files.writeString(stamp, id);
      }
      if (!classesUpToDate) {
        List<Path> jars = new ArrayList<>();
        if (Files.exists(dir.resolve("classes.jar"))) jars.add(dir.resolve("classes.jar"));
        Path libsDir = dir.resolve("libs");
        if (Files.isDirectory(libsDir)) try (Stream<Path> s = Files.list(libsDir)) { s.filter(f -> f.toString().endsWith(".jar")).sorted().forEach(jars::add); }
        for (Path jar : jars)
          unzip(jar, classesOut, n -> !n.equals("META-INF/MANIFEST.MF"), services);
      }
      Path pom = aar.resolveSibling(name + ".pom");
      // The pom is looked for under the same base name next to the AAR. Without one, the library
      // has no dependencies, and dependentsFirst keeps it wherever the walk reaches it.
      libs.add(new Lib(name, dir, manifestPackage(dir.resolve("AndroidManifest.xml")), Files.exists(pom) ? pomDeps(pom) : List.of()));
    }
    if (!classesUpToDate) {
      for (var e : services.entrySet()) {   // META-INF/services files are concatenated, not overwritten
        Path f = classesOut.resolve(e.getKey());
        Files.createDirectories(f.getParent());
        Files.write(f, e.getValue().toByteArray());
      }
      // The folder is created even when no jar was extracted, so the marker can still be written.
      Files.createDirectories(classesOut);
      Files.writeString(marker, wanted);
    }
    return libs;
  }

  /**
   * services collects META-INF/services entries in memory instead of writing them. When null, as
   * for unzipping the AAR itself, they are written as plain files. Entries whose names contain
   * ".." are skipped, so nothing lands outside dest.
   */
  static void unzip(Path zip, Path dest, java.util.function.Predicate<String> keep, Map<String, ByteArrayOutputStream> services) throws IOException {
    try (ZipInputStream in = new ZipInputStream(new BufferedInputStream(Files.newInputStream(zip)))) {
      for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
        String n = e.getName();
        if (e.isDirectory() || !keep.test(n) || n.contains("..")) continue;
        if (services != null && n.startsWith("META-INF/services/")) {
          ByteArrayOutputStream b = services.computeIfAbsent(n, k -> new ByteArrayOutputStream());
          // A newline is added after each piece, so the last line of one jar's service file cannot
          // run into the first line of the next.
          in.transferTo(b); b.write('\n');
          continue;
        }
        Path f = dest.resolve(n);
        Files.createDirectories(f.getParent());
        Files.copy(in, f, StandardCopyOption.REPLACE_EXISTING);
      }
    }
  }

  static List<String> pomDeps(Path pom) throws Exception {
    Document d = xml(pom);
    List<String> deps = new ArrayList<>();
    NodeList nl = d.getElementsByTagName("dependency");
    for (int i = 0; i < nl.getLength(); i++) {
      Element e = (Element) nl.item(i);
      // Dependencies declared under dependencyManagement are skipped. All others are kept whatever
      // their scope or optional flag, and versions are not used.
      if (e.getParentNode() instanceof Element p && p.getParentNode() instanceof Element pp && pp.getTagName().equals("dependencyManagement")) continue;
      deps.add(text(e, "artifactId"));
    }
    return deps;
  }

  /** aapt v1 takes the first -S that defines a resource: a library must come before the libraries it depends on. */
  static List<Lib> dependentsFirst(List<Lib> libs) {
    // The version, and an optional suffix after it, is cut from the file name to get the artifact,
    // so "core-ktx-1.9.0" gives "core-ktx" and "work-2.8.0-rc01" gives "work". Two files with the
    // same artifact keep the last.
    Map<String, Lib> byArtifact = new LinkedHashMap<>();
    for (Lib l : libs) byArtifact.put(l.name.replaceFirst("-\\d[^-]*(-[^-]+)?$", ""), l);
    List<Lib> post = new ArrayList<>();
    Set<Lib> seen = new HashSet<>();
    // The depth-first walk adds each library after its dependencies. Reversing that puts
    // dependents first: if A depends on B, post is [B, A] and the result is [A, B].
    for (Lib l : libs) visit(l, byArtifact, seen, post);
    Collections.reverse(post);
    return post;
  }

  static void visit(Lib l, Map<String, Lib> byArtifact, Set<Lib> seen, List<Lib> post) {
    // The seen set means each library is added once, and a dependency cycle ends the walk instead
    // of recursing forever.
    if (!seen.add(l)) return;
    for (String d : l.deps) {
      Lib dep = byArtifact.get(d);
      // A pom dependency named X also matches an AAR whose artifact is X-android. Dependencies
      // that are not among the AARs, such as plain jars, are ignored.
      if (dep == null) dep = byArtifact.get(d + "-android");
      if (dep != null) visit(dep, byArtifact, seen, post);
    }
    post.add(l);
  }

  // ------------------------------------------------------- resources for aapt v1
  static Set<String> frameworkAttrs(String aapt, String frameworkRes) throws Exception {
    // Every name after "android:attr/" in aapt's dump is collected. The output is read in full
    // before waitFor.
    Process p = new ProcessBuilder(aapt, "dump", "resources", frameworkRes).redirectErrorStream(true).start();
    Set<String> attrs = new HashSet<>();
    Matcher m = Pattern.compile("android:attr/(\\w+)").matcher(new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
    while (m.find()) attrs.add(m.group(1));
    p.waitFor();
    // A wrong path gives little or no dump, so fewer than 1000 names stops the build rather than
    // stripping every android: attribute.
    if (attrs.size() < 1000) throw new IllegalStateException("could not read attributes of " + frameworkRes);
    return attrs;
  }

  /**
   * This matches an API qualifier at the end of a folder name, so "values-night-v31" gives 31 and
   * "values-night" gives no match.
   */
  static final Pattern QUALIFIER_API = Pattern.compile("-v(\\d+)$");
  /**
   * The non-greedy body stops at the first </macro>. The trailing whitespace is removed together
   * with the definition.
   */
  static final Pattern MACRO = Pattern.compile("<macro name=\"([^\"]+)\">(.*?)</macro>\\s*", Pattern.DOTALL);

  /**
   * The output is rebuilt from scratch. Macros are gathered from every values folder, including
   * those dropped below for their API level, before any file is written. A later folder in name
   * order overrides an earlier macro with the same name.
   */
  static void rewriteRes(Path res, Path out, Set<String> frameworkAttrs) throws IOException {
    deleteTree(out);
    List<Path> dirs;
    try (Stream<Path> s = Files.list(res)) { dirs = s.filter(Files::isDirectory).sorted().collect(Collectors.toList()); }
    // <macro> (aapt2, API 31): inline the body wherever @macro/name is used
    Map<String, String> macros = new HashMap<>();
    for (Path d : dirs)
      if (d.getFileName().toString().startsWith("values"))
        for (Path f : list(d)) { Matcher m = MACRO.matcher(Files.readString(f)); while (m.find()) macros.put(m.group(1), m.group(2).trim()); }
    for (Path d : dirs) {
      String dn = d.getFileName().toString();
      Matcher q = QUALIFIER_API.matcher(dn);
      if (q.find() && Integer.parseInt(q.group(1)) > frameworkApi) continue;   // values-v31, color-v31, values-v34 ...
      Path od = out.resolve(dn);
      Files.createDirectories(od);
      for (Path f : list(d)) {
        Path of = od.resolve(f.getFileName().toString());
        // Files that are not XML, such as images, are copied unchanged.
        if (!f.toString().endsWith(".xml")) { Files.copy(f, of); continue; }
        String t = Files.readString(f);
        if (!macros.isEmpty()) {
          // Macro definitions are removed from every XML file, and each @macro/name reference is
          // replaced by the macro's body.
          t = MACRO.matcher(t).replaceAll("");
          t = Pattern.compile("@macro/([\\w.]+)").matcher(t).replaceAll(m -> Matcher.quoteReplacement(macros.get(m.group(1))));
        }
        if (dn.startsWith("values")) {
          t = t.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");                      // <id/> shorthand
          t = t.replaceAll("<font name=\"([^\"]+)\">([^<]*)</font>", "<item type=\"font\" name=\"$1\">$2</item>");       // <font> alias (places)
          // A percentage dimen such as "50%p" becomes a fraction item.
          t = t.replaceAll("<dimen name=\"([^\"]+)\">(-?[0-9.]+%p?)</dimen>", "<item name=\"$1\" type=\"dimen\" format=\"fraction\">$2</item>");
          t = t.replaceAll("<attr format=\"[^\"]*\" name=\"(android:[^\"]+)\"", "<attr name=\"$1\"");              // format on android: attrs
          t = t.replaceAll("<attr name=\"(android:[^\"]+)\" format=\"[^\"]*\"", "<attr name=\"$1\"");
        }
        if (dn.startsWith("layout")) t = t.replace("\"@id/", "\"@+id/");                                            // forward id references
        // android: attributes newer than the framework-res.apk (android:lStar, API 31)
        t = Pattern.compile("<attr name=\"android:(\\w+)\"\\s*/>").matcher(t).replaceAll(m -> frameworkAttrs.contains(m.group(1))
            ? Matcher.quoteReplacement(m.group()) : "<attr name=\"android_" + m.group(1) + "\" format=\"float|integer|boolean|color|dimension|reference|string|fraction\"/>");
        // Style items that set an android: attribute missing from framework-res.apk are removed
        // entirely. For example, an item named android:lStar disappears when lStar is not in
        // frameworkAttrs.
        t = Pattern.compile("<item name=\"android:(\\w+)\">[^<]*</item>").matcher(t).replaceAll(m -> frameworkAttrs.contains(m.group(1)) ? Matcher.quoteReplacement(m.group()) : "");
        // Any XML attribute in the android: namespace that the framework lacks is removed along
        // with its leading whitespace. Attributes the framework knows stay unchanged.
        t = Pattern.compile("\\s+android:(\\w+)=\"[^\"]*\"").matcher(t).replaceAll(m -> frameworkAttrs.contains(m.group(1)) ? Matcher.quoteReplacement(m.group()) : "");
        Files.writeString(of, t);
      }
    }
  }

  // ------------------------------------------------------------- R classes
  static Map<String, String> readSymbols(Path rTxt) throws IOException {
    // R.txt lines are "type class name value". The value can contain spaces, as in "int[]
    // styleable Foo { 0x1, 0x2 }", so the split stops at four fields and only complete lines are
    // kept.
    Map<String, String> m = new HashMap<>();
    for (String line : Files.readAllLines(rTxt)) {
      String[] f = line.split(" ", 4);
      if (f.length == 4) m.put(f[1] + " " + f[2], f[3]);
    }
    return m;
  }

  /**
   * Keys are "class name" and values are "type<tab>value", with the tab separating them because
   * array values contain spaces. For example, "id toolbar" with "int\t0x7f0a0123" becomes the
   * field toolbar = 0x7f0a0123 in the nested class R.id. Classes and fields come out sorted.
   */
  static void writeR(Path rDir, String pkg, Map<String, String> syms) throws IOException {
    Map<String, StringBuilder> classes = new TreeMap<>();
    for (var e : syms.entrySet()) {
      String[] k = e.getKey().split(" ");
      String[] v = e.getValue().split("\t");
      classes.computeIfAbsent(k[0], x -> new StringBuilder())
          .append("    public static final ").append(v[0]).append(' ').append(k[1]).append(" = ").append(v[1]).append(";\n");
    }
    StringBuilder sb = new StringBuilder("// generated by tools/AndroidRes.java: ids of the app's resource table\npackage " + pkg + ";\n\npublic final class R {\n  private R() {}\n");
    for (var c : classes.entrySet()) sb.append("  public static final class ").append(c.getKey()).append(" {\n    private ").append(c.getKey()).append("() {}\n").append(c.getValue()).append("  }\n");
    sb.append("}\n");
    Path f = rDir.resolve(pkg.replace('.', '/')).resolve("R.java");
    Files.createDirectories(f.getParent());
    Files.writeString(f, sb);
  }

  // ----------------------------------------------------------- view binding
  static final Set<String> excluded = new HashSet<>();

  /** Mirrors the source roots into one folder, leaving out the paths listed in the exclusion file (first field of each line; # starts a comment). */
  static void copySources(List<String> roots, Path excludedList, Path out) throws IOException {
    if (Files.exists(excludedList))
      for (String l : Files.readAllLines(excludedList)) {
        // Text after '#' is dropped and the first whitespace-separated field is kept, so
        // "src/main/java/a/B.java  # reason" lists that path. Blank lines are skipped.
        String p = l.replaceFirst("#.*", "").trim().split("\\s+")[0];
        if (!p.isEmpty()) excluded.add(p);
      }
    Set<Path> wanted = new HashSet<>();
    int all = 0;
    for (String root : roots) {
      Path src = base.resolve(root);
      if (!Files.isDirectory(src)) continue;
      List<Path> files;
      try (Stream<Path> s = Files.walk(src)) { files = s.filter(Files::isRegularFile).collect(Collectors.toList()); }
      all += files.size();
      for (Path f : files) {
        String rel = src.relativize(f).toString().replace('\\', '/');
        // Exclusion paths start with the root exactly as given in sources, for example
        // "src/main/java/com/x/Y.java". Backslashes are turned into slashes first.
        if (excluded.contains(root + "/" + rel)) continue;
        Path o = out.resolve(rel);
        wanted.add(o);
        // A file whose size and modification time already match is not copied again.
        // COPY_ATTRIBUTES carries over the time, so the check holds on the next run.
        if (Files.exists(o) && Files.size(o) == Files.size(f) && Files.getLastModifiedTime(o).equals(Files.getLastModifiedTime(f))) continue;
        Files.createDirectories(o.getParent());
        Files.copy(f, o, StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.COPY_ATTRIBUTES);
      }
    }
    if (Files.isDirectory(out)) try (Stream<Path> s = Files.walk(out)) {
      // Files left in the output that this run did not produce, from deleted or newly excluded
      // sources, are removed. Empty folders stay.
      for (Path o : s.filter(Files::isRegularFile).collect(Collectors.toList())) if (!wanted.contains(o)) Files.delete(o);
    }
    log(wanted.size() + " of " + all + " sources copied to " + out + " (" + excluded.size() + " listed as left out)");
  }

  static int writeBindings(Path layouts, Path outDir, String pkg, Path existing) throws Exception {
    // All generated bindings are deleted first, so a removed layout leaves no binding behind.
    deleteTree(outDir);
    if (!Files.isDirectory(layouts)) return 0;
    int n = 0;
    for (Path f : list(layouts)) {
      if (!f.toString().endsWith(".xml")) continue;
      Element root = xml(f).getDocumentElement();
      // A layout whose root is <merge> has no single root view, so it gets no binding.
      if (root.getTagName().equals("merge")) continue;
      String layout = f.getFileName().toString().replaceFirst("\\.xml$", "");
      // The class name is the layout name in upper camel case plus "Binding", so activity_main.xml
      // gives ActivityMainBinding.
      String cls = camel(layout, true) + "Binding";
      // The excluded set is only filled when copySources has run earlier in main.
      if (excluded.contains("src/main/res/layout/" + f.getFileName())) continue;   // its binding is on the excluded list
      if (existing != null && Files.exists(existing.resolve(cls + ".java"))) continue;   // the checkout holds this binding
      List<String[]> views = new ArrayList<>();   // field, type, id
      collect(root, views, true);
      // The root element's view class becomes the type of rootView, of getRoot and of the cast in
      // bind.
      String rootType = viewClass(root);
      StringBuilder sb = new StringBuilder();
      sb.append("// generated by tools/AndroidRes.java from res/layout/").append(f.getFileName()).append("\npackage ").append(pkg).append(".databinding;\n\n")
        .append("import android.view.LayoutInflater;\nimport android.view.View;\nimport android.view.ViewGroup;\nimport ").append(pkg).append(".R;\n\n")
        .append("public final class ").append(cls).append(" implements androidx.viewbinding.ViewBinding {\n  private final ").append(rootType).append(" rootView;\n");
      for (String[] v : views) sb.append("  public final ").append(v[1]).append(' ').append(v[0]).append(";\n");
      sb.append("\n  private ").append(cls).append("(").append(rootType).append(" rootView");
      for (String[] v : views) sb.append(", ").append(v[1]).append(' ').append(v[0]);
      sb.append(") {\n    this.rootView = rootView;\n");
      for (String[] v : views) sb.append("    this.").append(v[0]).append(" = ").append(v[0]).append(";\n");
      sb.append("  }\n\n  @Override public ").append(rootType).append(" getRoot() { return rootView; }\n\n")
        .append("  public static ").append(cls).append(" inflate(LayoutInflater inflater) { return inflate(inflater, null, false); }\n\n")
        .append("  public static ").append(cls).append(" inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {\n")
        .append("    View root = inflater.inflate(R.layout.").append(layout).append(", parent, false);\n")
        .append("    if (attachToParent) parent.addView(root);\n    return bind(root);\n  }\n\n")
        .append("  public static ").append(cls).append(" bind(View rootView) {\n");
      for (String[] v : views) {
        if (v[2] == null) continue;
        String find = "rootView.findViewById(R.id." + v[2] + ")";
        // For an <include>, the view with the include's id is the included layout's root. That
        // layout's binding class binds it.
        if (v[1].endsWith("Binding")) {   // <include>: the included layout's binding, bound to the included root
          sb.append("    View ").append(v[0]).append("View = ").append(find).append(";\n")
            .append("    if (").append(v[0]).append("View == null) throw new NullPointerException(\"Missing required view with ID: ").append(v[2]).append("\");\n")
            .append("    ").append(v[1]).append(' ').append(v[0]).append(" = ").append(v[1]).append(".bind(").append(v[0]).append("View);\n");
          continue;
        }
        // Each id'd view must be found under rootView, or bind throws with the id's name.
        sb.append("    ").append(v[1]).append(' ').append(v[0]).append(" = ").append(find).append(";\n")
          .append("    if (").append(v[0]).append(" == null) throw new NullPointerException(\"Missing required view with ID: ")
          .append(v[2]).append("\");\n");
      }
      sb.append("    return new ").append(cls).append("((").append(rootType).append(") rootView");
      for (String[] v : views) sb.append(", ").append(v[0]);
      sb.append(");\n  }\n}\n");
      // The generated file sits at <pkg>/databinding/<Class>.java under outDir, beside the import
      // of <pkg>.R.
      Path o = outDir.resolve(pkg.replace('.', '/')).resolve("databinding").resolve(cls + ".java");
      Files.createDirectories(o.getParent());
      Files.writeString(o, sb);
      n++;
    }
    return n;
  }

  /**
   * The walk is depth-first in document order, which sets field order. The root is skipped because
   * it is rootView. Elements without an id and <fragment> elements give no field.
   */
  static void collect(Element e, List<String[]> views, boolean isRoot) {
    String id = e.getAttribute("android:id");
    if (!isRoot && !id.isEmpty() && !e.getTagName().equals("fragment")) {
      // "@+id/user_name" and "@id/user_name" both give the id user_name and the field userName.
      String name = id.replaceFirst("^@\\+?id/", "");
      String type = e.getTagName().equals("include")
          ? camel(e.getAttribute("layout").replaceFirst("^@layout/", ""), true) + "Binding" : viewClass(e);
      views.add(new String[] {camel(name, false), type, name});
    }
    for (Node c = e.getFirstChild(); c != null; c = c.getNextSibling())
      if (c instanceof Element ce) collect(ce, views, false);
  }

  /**
   * A dotted tag is taken as a full class name. A <view> uses its class attribute. Otherwise the
   * short name is placed in android.view, android.webkit or android.widget, so TextView gives
   * android.widget.TextView.
   */
  static String viewClass(Element e) {
    String t = e.getTagName();
    if (t.equals("view")) t = e.getAttribute("class");
    if (t.contains(".")) return t;
    if (Set.of("View", "ViewGroup", "ViewStub", "SurfaceView", "TextureView").contains(t)) return "android.view." + t;
    if (t.equals("WebView")) return "android.webkit.WebView";
    return "android.widget." + t;
  }

  /**
   * Underscores and dots are dropped, and the next character is uppercased. For example,
   * ("item_user.row", true) gives "ItemUserRow" and ("title_text", false) gives "titleText".
   */
  static String camel(String s, boolean upper) {
    StringBuilder b = new StringBuilder();
    boolean up = upper;
    for (char c : s.toCharArray()) {
      if (c == '_' || c == '.') { up = true; continue; }
      b.append(up ? Character.toUpperCase(c) : c);
      up = false;
    }
    return b.toString();
  }

  // ------------------------------------------------------------------ misc
  static String manifestPackage(Path manifest) throws Exception {
    // A missing manifest gives "" as the package.
    return Files.exists(manifest) ? xml(manifest).getDocumentElement().getAttribute("package") : "";
  }

  static Document xml(Path f) throws Exception {
    DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
    // Namespace handling is off, so attributes keep their prefix and getAttribute("android:id")
    // finds them.
    dbf.setNamespaceAware(false);
    return dbf.newDocumentBuilder().parse(f.toFile());
  }

  static String text(Element e, String tag) {
    NodeList nl = e.getElementsByTagName(tag);
    // This returns the trimmed text of the first descendant with that tag, or "" when there is
    // none.
    return nl.getLength() == 0 ? "" : nl.item(0).getTextContent().trim();
  }

  static List<Path> list(Path d) throws IOException {
    try (Stream<Path> s = Files.list(d)) { return s.filter(Files::isRegularFile).sorted().collect(Collectors.toList()); }
  }

  static boolean hasFiles(Path d) throws IOException {
    try (Stream<Path> s = Files.walk(d)) { return s.anyMatch(Files::isRegularFile); }
  }

  static void deleteTree(Path d) throws IOException {
    if (!Files.exists(d)) return;
    // Entries are deleted in reverse path order, so files and subfolders go before their parent
    // folder.
    try (Stream<Path> s = Files.walk(d)) { for (Path p : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(p); }
  }

  static List<String> split(String s) {
    // The string is split on ':' or ',' with blanks trimmed and empty parts dropped, so "a, b::c"
    // gives [a, b, c] and "" gives an empty list.
    return Arrays.stream(s.split("[:,]")).map(String::trim).filter(x -> !x.isEmpty()).collect(Collectors.toList());
  }

  static void log(String s) { System.out.println("[android-res] " + s); }
}
