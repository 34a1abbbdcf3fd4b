// Run by exec-maven-plugin (JDK single-file launch): copies the source roots into one tree, leaving out
// the files named in the exclude list (one path per line, relative to its source root; '#' comments).
// The list names the files left out of the build (README.md says why for each).
import java.io.IOException;
import java.nio.file.*;
import java.util.*;
import java.util.stream.*;

/**
 * Arguments are the exclude list, then the output directory, then any number of source roots; an
 * exclusion matches a file's path relative to whichever root holds it.
 */
public class CopySources {
  public static void main(String[] args) throws IOException {
    // Everything from '#' on is dropped and the rest trimmed, so 'a/B.java  # note' matches as
    // 'a/B.java' and comment-only lines vanish.
    Set<String> excluded = Files.readAllLines(Paths.get(args[0])).stream()
        .map(l -> l.replaceAll("#.*", "").trim()).filter(l -> !l.isEmpty()).collect(Collectors.toSet());
    Path out = Paths.get(args[1]);
    // Reverse order visits children before their directory, so each directory is already empty
    // when it is deleted.
    if (Files.exists(out)) try (Stream<Path> s = Files.walk(out)) { s.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete()); }
    int copied = 0;
    for (int i = 2; i < args.length; i++) {
      Path root = Paths.get(args[i]);
      if (!Files.isDirectory(root)) continue;
      List<Path> files;
      try (Stream<Path> s = Files.walk(root)) { files = s.filter(Files::isRegularFile).collect(Collectors.toList()); }
      for (Path f : files) {
        // Backslash separators become '/', so paths match the list however the system writes them.
        String rel = root.relativize(f).toString().replace('\\', '/');
        if (excluded.contains(rel) || !(rel.endsWith(".java") || rel.endsWith(".kt"))) continue;
        Path dest = out.resolve(rel);
        Files.createDirectories(dest.getParent());
        Files.copy(f, dest, StandardCopyOption.REPLACE_EXISTING);
        copied++;
      }
    }
    System.out.println("[CopySources] " + copied + " files, " + excluded.size() + " excluded");
  }
}
