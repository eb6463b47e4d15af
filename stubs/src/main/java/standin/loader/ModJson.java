// Stand-in for Fabric Loader's mod discovery: the fabric.mod.json files on the class path.
package standin.loader;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public final class ModJson {
    private ModJson() {
    }

    /** The string values of a key in every mod's fabric.mod.json, such as "mixins" or "entrypoints.main". */
    public static List<String> values(String path) throws IOException {
        List<String> values = new ArrayList<>();
        for (URL url : Collections.list(ClassLoader.getSystemResources("fabric.mod.json"))) {
            try (InputStreamReader in = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                JsonElement element = JsonParser.parseReader(in);
                for (String key : path.split("\\.")) {
                    element = element instanceof JsonObject object ? object.get(key) : null;
                }
                if (element != null) {
                    element.getAsJsonArray().forEach(value -> values.add(value.getAsString()));
                }
            }
        }
        return values;
    }
}
