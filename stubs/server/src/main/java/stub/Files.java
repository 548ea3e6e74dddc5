// Test stand-in for the app's backend: the files it serves (pictures named in seed.json, uploads, the app download).
package stub;

import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

public class Files {
    static final Path DIR = Path.of("files");
    /** name -> bytes of the files uploaded since the start. */
    static final Map<String, byte[]> uploads = new HashMap<>();

    static void register(Router r, Db db) {
        r.register("GET", "/files/{name}", q -> uploads.containsKey(q.path("name")) ? uploads.get(q.path("name"))
                : java.nio.file.Files.readAllBytes(DIR.resolve(Path.of(q.path("name")).getFileName())));
        // UploadUtils' multipart POST: keeps each file part in memory, answers the bare URL of the last.
        r.register("POST", "/api/file", q -> {
            String b = new String(q.body, StandardCharsets.ISO_8859_1), url = "";
            for (String part : b.split(Pattern.quote("--" + q.header("Content-Type").split("boundary=")[1]))) {
                int f = part.indexOf("filename=\""), h = part.indexOf("\r\n\r\n");
                if (f < 0) continue;
                String name = Path.of(part.substring(f + 10, part.indexOf('"', f + 10))).getFileName().toString();
                uploads.put(name, part.substring(h + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1));
                url = "http://upload.example/files/" + name;
            }
            return url;
        });
    }
}
