// Stand-in for the game's launcher with Fabric Loader. It creates the client and a player in a world, starts
// every client entrypoint that a fabric.mod.json on the classpath names, then plays one command a line from
// standard input until "quit" or the end of input, and after each prints what the player would see.
package net.minecraft.client.main;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Map;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.class_286;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_437;
import net.minecraft.class_746;

import org.lwjgl.glfw.GLFW;

public class Main {
    // GLFW gives a printable key its ASCII code. The GLFW class itself is not loaded: it needs its native library.
    private static final Map<String, Integer> NAMED_KEYS = Map.of("ESCAPE", GLFW.GLFW_KEY_ESCAPE,
            "ENTER", GLFW.GLFW_KEY_ENTER, "SPACE", GLFW.GLFW_KEY_SPACE, "TAB", GLFW.GLFW_KEY_TAB);

    public final class_310 client = new class_310();
    /** The last frame that render drew. */
    public class_332 frame;

    public Main() {
        client.field_1724 = new class_746();
    }

    public static void main(String[] args) throws Exception {
        PrintStream out = new PrintStream(System.out, true, StandardCharsets.UTF_8);
        Main game = new Main();
        out.print(game.loadMods());
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null && !line.trim().equals("quit"); line = in.readLine()) {
            if (!line.isBlank()) {
                out.print("> " + line.trim() + "\n" + game.run(line));
            }
        }
    }

    /** Starts each client entrypoint, as Fabric Loader does, and tells what it loaded and registered. */
    public String loadMods() throws Exception {
        StringBuilder out = new StringBuilder();
        for (URL url : Collections.list(Main.class.getClassLoader().getResources("fabric.mod.json"))) {
            JsonObject mod;
            try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                mod = JsonParser.parseReader(reader).getAsJsonObject();
            }
            JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
            if (entrypoints == null || !entrypoints.has("client")) {
                continue;
            }
            // Fabric Loader also accepts a value naming a static field or method after ::, and
            // honours the adapter of the object form; this stub takes only a class name, ignores
            // the adapter, and runs no main entrypoints before the client ones.
            for (JsonElement entrypoint : entrypoints.getAsJsonArray("client")) {
                String name = entrypoint.isJsonObject() ? entrypoint.getAsJsonObject().get("value").getAsString()
                        : entrypoint.getAsString();
                ((ClientModInitializer) Class.forName(name).getDeclaredConstructor().newInstance()).onInitializeClient();
                out.append("loaded mod ").append(mod.get("id").getAsString()).append(": ").append(name).append('\n');
            }
        }
        for (class_304 binding : class_304.REGISTERED) {
            out.append("key binding ").append(binding.translationKey).append(" on ")
                    .append(Character.toString(binding.code)).append(" in ").append(binding.category).append('\n');
        }
        out.append(ClientTickEvents.END_CLIENT_TICK.listenerCount()).append(" end-of-tick listeners\n");
        return out.toString();
    }

    /** Plays one command and returns what it printed, then what the player sees. */
    public String run(String line) {
        String[] words = line.trim().split("\\s+");
        StringBuilder out = new StringBuilder();
        try {
            switch (words[0]) {
                case "key" -> client.keyPressed(keyCode(words[1]));
                case "tick" -> {
                    // The game ticks its client twenty times a second by itself; here ticks run
                    // only on this command, and a count of 0 or less runs none.
                    for (int i = words.length > 1 ? Integer.parseInt(words[1]) : 1; i > 0; i--) {
                        client.tick();
                    }
                }
                case "forward" -> player().field_3913.field_3905 = Float.parseFloat(words[1]);
                case "sneak" -> player().sneaking = on(words[1]);
                case "water" -> player().inWater = on(words[1]);
                case "food" -> player().method_7344().foodLevel = Integer.parseInt(words[1]);
                case "fly" -> player().method_31549().field_7478 = on(words[1]);
                case "leave" -> {
                    client.field_1724 = null;
                    client.method_1507(null);
                }
                case "join" -> client.field_1724 = new class_746();
                case "size" -> client.resize(Integer.parseInt(words[1]), Integer.parseInt(words[2]));
                case "render" -> render(words.length > 2 ? Integer.parseInt(words[1]) : 0,
                        words.length > 2 ? Integer.parseInt(words[2]) : 0, out);
                case "click" -> screen().method_25402(Double.parseDouble(words[1]), Double.parseDouble(words[2]), 0);
                case "scroll" -> screen().method_25401(Double.parseDouble(words[1]), Double.parseDouble(words[2]),
                        0, Double.parseDouble(words[3]));
                default -> out.append("unknown command: ").append(words[0]).append('\n');
            }
        } catch (IllegalArgumentException | IllegalStateException | IndexOutOfBoundsException e) {
            out.append("cannot ").append(line.trim()).append(": ").append(e.getMessage()).append('\n');
        }
        class_746 player = client.field_1724;
        if (player != null) {
            player.messages.forEach(message -> out.append(message).append('\n'));
            player.messages.clear();
        }
        out.append(player == null ? "not in a world" : player.sprinting ? "sprinting: yes" : "sprinting: no")
                .append(", screen: ").append(client.field_1755 == null ? "none" : client.field_1755.title.getString())
                .append('\n');
        return out.toString();
    }

    private void render(int mouseX, int mouseY, StringBuilder out) {
        class_437 screen = screen();
        class_286.SHAPES.clear();
        frame = new class_332();
        // The game draws frames continuously with a real frame delta; here a frame is drawn only
        // on a render command, always with delta 0.
        screen.method_25394(frame, mouseX, mouseY, 0);
        frame.texts.forEach(text -> out.append("  text ").append(text).append('\n'));
        out.append("  shapes ").append(class_286.SHAPES).append('\n');
    }

    private static int keyCode(String name) {
        if (name.length() == 1) {
            return Character.toUpperCase(name.charAt(0));
        }
        Integer code = NAMED_KEYS.get(name.toUpperCase());
        if (code == null) {
            throw new IllegalArgumentException("unknown key " + name);
        }
        return code;
    }

    private static boolean on(String word) {
        if (!word.equals("on") && !word.equals("off")) {
            throw new IllegalArgumentException("say on or off");
        }
        return word.equals("on");
    }

    private class_746 player() {
        if (client.field_1724 == null) {
            throw new IllegalStateException("not in a world");
        }
        return client.field_1724;
    }

    private class_437 screen() {
        if (client.field_1755 == null) {
            throw new IllegalStateException("no screen is open");
        }
        return client.field_1755;
    }
}
