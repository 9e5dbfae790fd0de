import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Build step: Maven puts no AAR on a class path, so the classes.jar (and libs/*.jar) of every AAR in
 * args[0] are unpacked into the class folder args[1]. The first copy of a class wins; META-INF is skipped.
 */
public class ExtractAars {

    public static void main(String[] args) throws IOException {
        File[] aars = new File(args[0]).listFiles((dir, name) -> name.endsWith(".aar"));
        if (aars == null) {
            return;
        }
        Arrays.sort(aars);
        File out = new File(args[1]);
        for (File aar : aars) {
            try (ZipInputStream zip = new ZipInputStream(Files.newInputStream(aar.toPath()))) {
                for (ZipEntry e; (e = zip.getNextEntry()) != null; ) {
                    String name = e.getName();
                    if (name.equals("classes.jar") || (name.startsWith("libs/") && name.endsWith(".jar"))) {
                        unpackJar(zip, out);
                    }
                }
            }
        }
    }

    private static void unpackJar(InputStream jar, File out) throws IOException {
        ZipInputStream zip = new ZipInputStream(jar);
        for (ZipEntry e; (e = zip.getNextEntry()) != null; ) {
            if (e.isDirectory() || e.getName().startsWith("META-INF")) {
                continue;
            }
            File target = new File(out, e.getName());
            if (!target.exists()) {
                target.getParentFile().mkdirs();
                Files.copy(zip, target.toPath());
            }
        }
    }
}
