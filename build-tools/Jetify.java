// Helper run by exec-maven-plugin before AarTool (JDK 11+ single-file launch; class path = Jetifier
// com.android.tools.build.jetifier:jetifier-processor:1.0.0-beta10 + its deps, copied to target/jetifier-lib).
// Maven has no Jetifier: rewrite the named AARs in <aarDir> in place from android.support.* to AndroidX
// (classes.jar, res/ XML, AndroidManifest.xml, proguard.txt) with Jetifier's default config, then fail
// if any android/support reference is left. Re-running on an already rewritten AAR changes nothing.
// Usage: java -cp 'target/jetifier-lib/*' Jetify.java <aarDir> <file.aar>...
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;
import com.android.tools.build.jetifier.processor.TimestampsPolicy;
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.zip.*;

public class Jetify {
  public static void main(String[] args) throws Exception {
    // Rewritten copies go to a sibling directory, e.g. target/aars to target/aars-jetified, and
    // are moved back afterwards.
    Path dir = Paths.get(args[0]), out = dir.resolveSibling(dir.getFileName() + "-jetified");
    Files.createDirectories(out);
    Set<FileMapping> jobs = new LinkedHashSet<>();
    for (int i = 1; i < args.length; i++) {
      File f = dir.resolve(args[i]).toFile();
      // Every named AAR must exist; a missing one stops the run before anything is rewritten.
      if (!f.isFile()) throw new FileNotFoundException(f + " (version changed in pom.xml?)");
      jobs.add(new FileMapping(f, out.resolve(args[i]).toFile()));
    }
    // = Kotlin createProcessor4(config) with its defaults: forward mode, fallback for types not in the
    // config, entry timestamps kept (same input -> same bytes)
    Processor p = Processor.Companion.createProcessor4(ConfigParser.INSTANCE.loadDefaultConfig(),
        false, false, true, false, false, null, TimestampsPolicy.Companion.getKEEP_PREVIOUS());
    p.transform2(jobs, true, false);
    List<String> left = new ArrayList<>();
    for (FileMapping m : jobs) {
      // Moving the output over the input makes the rewrite in place; the scan below then reads the
      // new file.
      Files.move(m.getTo().toPath(), m.getFrom().toPath(), StandardCopyOption.REPLACE_EXISTING);
      try (ZipFile z = new ZipFile(m.getFrom())) {
        for (ZipEntry e : Collections.list(z.entries())) {
          // Jars inside the AAR are read entry by entry, since their compressed bytes would hide
          // any match; every other file is searched as stored.
          if (e.getName().equals("classes.jar") || e.getName().matches("libs/.*\\.jar")) {
            ZipInputStream j = new ZipInputStream(z.getInputStream(e)); ZipEntry c;
            while ((c = j.getNextEntry()) != null) check(m.getFrom().getName() + "!/" + e.getName() + "!/" + c.getName(), j.readAllBytes(), left);
          } else if (!e.isDirectory()) check(m.getFrom().getName() + "!/" + e.getName(), z.getInputStream(e).readAllBytes(), left);
        }
      }
    }
    // Removes the output directory; Files.deleteIfExists throws if it still holds files.
    Files.deleteIfExists(out);
    System.out.println("[Jetify] " + jobs.size() + " aars rewritten to AndroidX");
    // A nonzero exit fails the build step, after listing each leftover file as aar!/entry or
    // aar!/jar!/entry.
    if (!left.isEmpty()) { System.err.println("[Jetify] android.support still referenced in:\n  " + String.join("\n  ", left)); System.exit(1); }
  }

  /**
   * ISO-8859-1 maps every byte to one char, so binary class files can be searched without decoding
   * errors; the slash form matches names in class files, the dot form matches XML and text.
   */
  static void check(String name, byte[] b, List<String> left) {
    String s = new String(b, StandardCharsets.ISO_8859_1);
    if (s.contains("android/support/") || s.contains("android.support.")) left.add(name);
  }
}
