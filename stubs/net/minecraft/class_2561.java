// Stand-in for the game's Text (class_2561): literal and translatable texts, with formatting and appended parts.
// Translations come from every assets/*/lang/en_us.json on the classpath, as the game's language files do.
package net.minecraft;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.DirectoryStream;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class class_2561 {
    private static Map<String, String> language;

    private final String content;
    /** The arguments of a translatable text; null for a literal one. */
    private final Object[] args;
    private final List<class_2561> siblings = new ArrayList<>();
    private final List<class_124> formatting = new ArrayList<>();

    private class_2561(String content, Object[] args) {
        this.content = content;
        this.args = args;
    }

    public static class_2561 method_43470(String text) {
        return new class_2561(text, null);
    }

    public static class_2561 method_43471(String key) {
        return new class_2561(key, new Object[0]);
    }

    public static class_2561 method_43469(String key, Object... args) {
        return new class_2561(key, args);
    }

    public class_2561 method_10852(class_2561 sibling) {
        siblings.add(sibling);
        return this;
    }

    public class_2561 method_27695(class_124... formats) {
        // Formats are only listed, in order; the game's Style keeps one colour, so a later colour
        // there replaces an earlier one.
        formatting.addAll(List.of(formats));
        return this;
    }

    /** The plain text: a key with no translation stands for itself, and %s takes the next argument. */
    public String getString() {
        StringBuilder text = new StringBuilder(ownString());
        for (class_2561 sibling : siblings) {
            text.append(sibling.getString());
        }
        return text.toString();
    }

    /** The text as getString gives it, with the formatting of each part in brackets before that part. */
    @Override
    public String toString() {
        // The game's Text prints its content followed by its style and siblings in brackets, not
        // this formatted reading.
        StringBuilder text = new StringBuilder(formatting.isEmpty() ? "" : formatting.toString());
        text.append(ownString());
        for (class_2561 sibling : siblings) {
            text.append(sibling);
        }
        return text.toString();
    }

    private String ownString() {
        return args == null ? content : String.format(language().getOrDefault(content, content), args);
    }

    private static Map<String, String> language() {
        if (language == null) {
            // Translations are read once and kept, and only en_us; the game reloads them with its
            // resources and uses the selected language, falling back to en_us for missing keys.
            language = new HashMap<>();
            try {
                for (URL url : Collections.list(class_2561.class.getClassLoader().getResources("assets"))) {
                    URI uri = url.toURI();
                    Path assets = uri.getScheme().equals("jar")
                            ? FileSystems.newFileSystem(uri, Map.of()).getPath("assets") : Path.of(uri);
                    try (DirectoryStream<Path> namespaces = Files.newDirectoryStream(assets)) {
                        for (Path namespace : namespaces) {
                            Path file = namespace.resolve("lang/en_us.json");
                            if (Files.isRegularFile(file)) {
                                try (Reader reader = Files.newBufferedReader(file)) {
                                    language.putAll(new Gson().fromJson(reader, new TypeToken<Map<String, String>>() {}.getType()));
                                }
                            }
                        }
                    }
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            } catch (URISyntaxException e) {
                throw new IllegalStateException(e);
            }
        }
        return language;
    }
}
