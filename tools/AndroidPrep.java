/*
 * Reads key=value arguments and then runs three steps in a fixed order. The AAR step fills the
 * resource directories, asset directories and package names that the aapt step needs. The aapt
 * step writes the resource package whose path, together with the manifest and the app package,
 * goes into the test configuration. Bad or missing arguments throw. A failed aapt run ends the JVM
 * with aapt's exit code, which stops the Maven build.
 */
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.zip.*;

/**
 * Build helper, run by Maven (exec-maven-plugin) with the JDK's single-file source launcher:
 *   java tools/AndroidPrep.java key=value ...
 *
 * 1. unpacks every AAR named in the list file written by dependency:build-classpath (includeTypes=aar)
 *    into target/aar/NAME/ and copies the classes of its classes.jar and libs/*.jar into target/classes,
 *    so that javac and surefire see them;
 * 2. compiles src/main/res plus each AAR's res/ (and assets) with aapt 1 against framework-res.apk,
 *    writing R.java for the app package and for every library package (--extra-packages) and a resource
 *    package (.ap_) for Robolectric;
 * 3. writes com/android/tools/test_config.properties (the keys Robolectric 4.18.1 reads).
 */
public class AndroidPrep {
  public static void main(String[] args) throws Exception {
    // A value is split at the first '=', so "res=a=b" gives key res and value "a=b"; a repeated
    // key keeps its last value.
    Map<String, String> o = new HashMap<>();
    for (String a : args) {
      int i = a.indexOf('=');
      if (i < 0) throw new IllegalArgumentException("expected key=value, got " + a);
      o.put(a.substring(0, i), a.substring(i + 1));
    }
    Path target = Paths.get(req(o, "target")).toAbsolutePath();
    Path classes = Paths.get(req(o, "classes")).toAbsolutePath();
    Path manifest = Paths.get(req(o, "manifest")).toAbsolutePath();
    Path appRes = Paths.get(req(o, "res")).toAbsolutePath();
    Path appAssets = Paths.get(req(o, "assets")).toAbsolutePath();
    Path gen = Paths.get(req(o, "gen")).toAbsolutePath();
    Path apk = Paths.get(req(o, "apk")).toAbsolutePath();
    Path testConfig = Paths.get(req(o, "testConfig")).toAbsolutePath();
    String aapt = o.getOrDefault("aapt", "aapt");
    String framework = o.getOrDefault("framework", "/usr/share/android-framework-res/framework-res.apk");
    String extra = o.getOrDefault("extraPackages", "");

    // 1. AARs
    List<Path> aars = new ArrayList<>();
    // A missing list file means no AARs rather than an error; the file is one line of paths joined
    // by the platform path separator.
    Path list = Paths.get(req(o, "aarList"));
    if (Files.exists(list)) {
      for (String s : Files.readString(list).trim().split(File.pathSeparator)) {
        if (!s.isBlank()) aars.add(Paths.get(s.trim()));
      }
    }
    Path aarRoot = target.resolve("aar");
    Files.createDirectories(classes);
    List<Path> resDirs = new ArrayList<>();
    List<Path> assetDirs = new ArrayList<>();
    LinkedHashSet<String> packages = new LinkedHashSet<>();
    // Extra packages may be separated by colons, commas or whitespace; the LinkedHashSet keeps
    // first-seen order and drops duplicates.
    for (String p : extra.split("[:,\\s]+")) if (!p.isBlank()) packages.add(p);
    for (Path aar : aars) {
      String name = aar.getFileName().toString().replaceFirst("\\.aar$", "");
      Path dir = aarRoot.resolve(name);
      // The AAR's directory is emptied first so that files from an earlier run do not stay mixed
      // in.
      deleteTree(dir);
      Files.createDirectories(dir);
      try (ZipFile z = new ZipFile(aar.toFile())) {
        for (ZipEntry e : Collections.list(z.entries())) {
          String n = e.getName();
          if (e.isDirectory()) continue;
          // Jar classes all go into the one classes directory with REPLACE_EXISTING, so on a name
          // clash the AAR listed later wins.
          if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
            try (InputStream in = z.getInputStream(e)) { extractClasses(in, classes); }
          } else if (n.startsWith("res/") || n.startsWith("assets/") || n.equals("AndroidManifest.xml") || n.equals("R.txt")) {
            Path out = dir.resolve(n).normalize();
            // Entries whose normalized path leaves the AAR's directory, such as names with "..",
            // are skipped.
            if (!out.startsWith(dir)) continue;
            Files.createDirectories(out.getParent());
            try (InputStream in = z.getInputStream(e)) {
              // Only XML files directly under a values folder are rewritten:
              // res/values-zh/strings.xml matches, res/values/sub/x.xml does not.
              if (n.matches("res/values[^/]*/[^/]+\\.xml")) {
                Files.writeString(out, aapt1Values(new String(in.readAllBytes(), StandardCharsets.UTF_8)),
                    StandardCharsets.UTF_8);
              } else {
                Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
              }
            }
          }
        }
      }
      if (Files.isDirectory(dir.resolve("res"))) resDirs.add(dir.resolve("res"));
      if (Files.isDirectory(dir.resolve("assets"))) assetDirs.add(dir.resolve("assets"));
      Path m = dir.resolve("AndroidManifest.xml");
      if (Files.exists(m)) {
        // The lazy [^>]*? keeps the match inside the manifest start tag, so the first package
        // attribute of that tag is taken.
        Matcher mm = Pattern.compile("<manifest[^>]*?\\spackage\\s*=\\s*\"([^\"]+)\"", Pattern.DOTALL)
            .matcher(Files.readString(m, StandardCharsets.UTF_8));
        if (mm.find()) packages.add(mm.group(1));
      }
    }

    // 2. aapt
    String appPackage = null;
    Matcher mm = Pattern.compile("<manifest[^>]*?\\spackage\\s*=\\s*\"([^\"]+)\"", Pattern.DOTALL)
        .matcher(Files.readString(manifest, StandardCharsets.UTF_8));
    if (mm.find()) appPackage = mm.group(1);
    if (appPackage == null) throw new IllegalStateException(manifest + " has no package attribute");
    // The app package gets its R.java through -M, so it is removed to keep it from also being
    // passed as an extra package.
    packages.remove(appPackage);
    deleteTree(gen);
    Files.createDirectories(gen);
    Files.createDirectories(apk.getParent());
    // -m writes R.java into package directories under the -J folder, and -f overwrites an existing
    // output. --auto-add-overlay lets resources that appear only in later -S folders be added
    // instead of rejected.
    List<String> cmd = new ArrayList<>(List.of(aapt, "package", "-f", "-m", "--auto-add-overlay",
        "-M", manifest.toString(), "-I", framework, "-J", gen.toString(), "-F", apk.toString()));
    // aapt gives the first -S folder precedence, so the app's own resources win over the AARs'
    // resources.
    if (Files.isDirectory(appRes)) { cmd.add("-S"); cmd.add(appRes.toString()); }
    for (Path r : resDirs) { cmd.add("-S"); cmd.add(r.toString()); }
    if (Files.isDirectory(appAssets)) { cmd.add("-A"); cmd.add(appAssets.toString()); }
    for (Path a : assetDirs) { cmd.add("-A"); cmd.add(a.toString()); }
    if (!packages.isEmpty()) { cmd.add("--extra-packages"); cmd.add(String.join(":", packages)); }
    System.out.println("[android-prep] " + aars.size() + " AARs, R packages: " + appPackage + " " + packages);
    Process p;
    try {
      // inheritIO sends aapt's output to this process's console.
      p = new ProcessBuilder(cmd).inheritIO().start();
    } catch (IOException e) {
      throw new IllegalStateException("cannot run '" + aapt + "': apt-get install aapt android-framework-res", e);
    }
    int rc = p.waitFor();
    if (rc != 0) {
      System.err.println("[android-prep] aapt failed (" + rc + "): " + String.join(" ", cmd));
      System.exit(rc);
    }

    // 3. Robolectric's build-system configuration
    Files.createDirectories(testConfig.getParent());
    Properties props = new Properties();
    props.setProperty("android_resource_apk", apk.toString());
    props.setProperty("android_merged_manifest", manifest.toString());
    props.setProperty("android_custom_package", appPackage);
    // Properties.load(InputStream) reads ISO 8859-1, so the file is written in that charset.
    try (Writer w = Files.newBufferedWriter(testConfig, StandardCharsets.ISO_8859_1)) {
      props.store(w, "written by tools/AndroidPrep.java");
    }
  }

  /** Rewrites two aapt 2 forms that aapt 1 rejects in values XML; both keep the meaning. */
  static String aapt1Values(String x) {
    // <id name="x"/>  ->  <item type="id" name="x"/>
    x = x.replaceAll("<id(\\s+name=\"[^\"]*\")\\s*/>", "<item type=\"id\"$1/>");
    // <attr format="dimension" name="android:translationX"/> inside a declare-styleable: a framework
    // attribute's format comes from the framework; aapt 1 takes format= as a second definition
    Matcher m = Pattern.compile("<attr\\b[^>]*\\bname=\"android:[^>]*>").matcher(x);
    StringBuilder sb = new StringBuilder();
    while (m.find()) {
      m.appendReplacement(sb, Matcher.quoteReplacement(m.group().replaceAll("\\s+format=\"[^\"]*\"", "")));
    }
    m.appendTail(sb);
    return sb.toString();
  }

  static String req(Map<String, String> o, String k) {
    String v = o.get(k);
    if (v == null) throw new IllegalArgumentException("missing " + k + "=...");
    return v;
  }

  static void extractClasses(InputStream jar, Path dest) throws IOException {
    ZipInputStream z = new ZipInputStream(jar);
    // The nested jar is read as a stream, so it is never written to a temporary file.
    for (ZipEntry e; (e = z.getNextEntry()) != null; ) {
      String n = e.getName();
      // Only base entries are kept. The jar manifest, signature files, module-info and the
      // multi-release copies under META-INF/versions are skipped.
      if (e.isDirectory() || n.equals("module-info.class") || n.startsWith("META-INF/versions/")
          || n.equals("META-INF/MANIFEST.MF") || n.matches("META-INF/[^/]+\\.(SF|RSA|DSA|EC)")) continue;
      Path out = dest.resolve(n).normalize();
      if (!out.startsWith(dest)) continue;
      Files.createDirectories(out.getParent());
      // Copying from the ZipInputStream copies only the current entry's bytes.
      Files.copy(z, out, StandardCopyOption.REPLACE_EXISTING);
    }
  }

  static void deleteTree(Path p) throws IOException {
    if (!Files.exists(p)) return;
    try (var s = Files.walk(p)) {
      // Reverse order puts children before their parents, so each directory is already empty when
      // it is deleted.
      for (Path x : (Iterable<Path>) s.sorted(Comparator.reverseOrder())::iterator) Files.delete(x);
    }
  }
}
