// Test stand-in for the app's backend: the files it serves (pictures named in seed.json, uploads, the app download).
package stub;

import java.nio.file.Path;

public class Files {
    static final Path DIR = Path.of("files");

    static void register(Router r, Db db) {
        r.register("GET", "/files/{name}", q -> java.nio.file.Files.readAllBytes(DIR.resolve(Path.of(q.path("name")).getFileName())));
    }
}
