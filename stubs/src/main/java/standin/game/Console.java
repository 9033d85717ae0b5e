// Stand-in for the game itself: starts the mods' entrypoints, then plays one console line a user action.
package standin.game;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.authlib.GameProfile;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.terraformersmc.modmenu.api.ModMenuApi;

import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.*;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.*;

public final class Console {
    private final class_310 client;
    private final PrintStream out;
    private final List<String> modMenus = new ArrayList<>();
    private CommandDispatcher<FabricClientCommandSource> dispatcher;

    private Console(class_310 client, PrintStream out) {
        this.client = client;
        this.out = out;
    }

    public static void run(String[] args, List<JsonObject> mods, BufferedReader in, PrintStream out) throws Exception {
        String username = "Player";
        for (int i = 0; i + 1 < args.length; i += 2) {
            switch (args[i]) {
                case "--username" -> username = args[i + 1];
                case "--gameDir" -> FabricLoader.getInstance().gameDir = Path.of(args[i + 1]);
                default -> throw new IllegalArgumentException("unknown option " + args[i]);
            }
        }
        Console console = new Console(new class_310(out), out);
        loadLang("minecraft");
        List<ClientModInitializer> clients = new ArrayList<>();
        for (JsonObject mod : mods) {
            loadLang(mod.get("id").getAsString());
            JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
            for (JsonElement name : entrypoints.has("client") ? entrypoints.getAsJsonArray("client") : List.<JsonElement>of()) {
                clients.add((ClientModInitializer) Class.forName(name.getAsString()).getConstructor().newInstance());
            }
            for (JsonElement name : entrypoints.has("modmenu") ? entrypoints.getAsJsonArray("modmenu") : List.<JsonElement>of()) {
                console.modMenus.add(name.getAsString());
            }
        }
        clients.forEach(ClientModInitializer::onInitializeClient);
        // The game starts on its title screen, but here a world with no server is joined straight
        // after the entrypoints run, so client commands exist before the first line is read.
        console.join(null, username);
        for (class_304 key : class_304.ALL) {
            out.println("key " + class_2561.method_43471(key.key).getString() + " (" + class_2561.method_43471(key.category.label()).getString()
                    + ") on mouse " + key.code);
        }
        out.println("commands: " + console.dispatcher.getCompletionSuggestions("", null).list());
        for (String line; (line = in.readLine()) != null; ) {
            if (!line.isBlank()) {
                console.play(line, username);
            }
        }
    }

    private static void loadLang(String namespace) throws IOException {
        try (InputStream in = Console.class.getClassLoader().getResourceAsStream("assets/" + namespace + "/lang/en_us.json")) {
            if (in != null) {
                Map<?, ?> lang = new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Map.class);
                lang.forEach((key, value) -> class_2561.LANG.put((String) key, (String) value));
            }
        }
    }

    private void join(String address, String username) {
        client.server = address == null ? null : new class_642(address);
        client.field_1687 = new class_638();
        client.field_1724 = new class_746(profile(username));
        client.field_1687.method_18456().add(client.field_1724);
        client.field_1765 = null;
        dispatcher = new CommandDispatcher<>();
        // Null is passed for the registry access, where Fabric passes the game's command registry
        // access.
        ClientCommandRegistrationCallback.EVENT.invoker().register(dispatcher, null);
    }

    private void play(String typed, String username) throws Exception {
        String line = typed.stripLeading();
        String[] words = line.split(" ");
        String rest = line.substring(words[0].length()).strip();
        try {
            switch (words[0]) {
                case "join" -> join(rest.isEmpty() ? null : rest, username);
                case "player" -> player(words);
                case "look" -> client.field_1765 = rest.isEmpty() ? null : new class_3966(find(rest));
                case "mouse" -> mouse(Integer.parseInt(rest));
                case "render" -> render(find(rest));
                case "suggest" -> out.println("suggestions: " + dispatcher.getCompletionSuggestions(command(line.substring(8)), source()).list());
                case "modmenu" -> {
                    for (String name : modMenus) {
                        ModMenuApi api = (ModMenuApi) Class.forName(name).getConstructor().newInstance();
                        client.method_1507(api.getModConfigScreenFactory().create(client.currentScreen));
                    }
                }
                case "click" -> ((class_4185) widget(words[1])).onPress();
                case "type" -> ((class_342) widget(words[1])).method_1852(words.length > 2 ? rest.substring(words[1].length()).strip() : "");
                case "esc" -> client.currentScreen.method_25419();
                default -> {
                    if (!line.startsWith("/")) {
                        throw new IllegalArgumentException("unknown action: " + line);
                    }
                    dispatcher.execute(command(line), source());
                }
            }
        } catch (CommandSyntaxException | IllegalArgumentException | ClassCastException | IndexOutOfBoundsException | NullPointerException e) {
            out.println("[error] " + e.getMessage());
            return;
        }
        if (List.of("modmenu", "click", "type", "esc").contains(words[0])) {
            if (client.currentScreen == null) {
                out.println("screen closed");
            } else {
                client.currentScreen.method_25394(new class_332(out), 0, 0, 1.0F);
            }
        }
    }

    private static String command(String typed) {
        if (!typed.startsWith("/")) {
            throw new IllegalArgumentException("a command starts with /");
        }
        return typed.substring(1);
    }

    private FabricClientCommandSource source() {
        return message -> client.field_1724.method_7353(message, false);
    }

    private static GameProfile profile(String name) {
        return new GameProfile(UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)), name);
    }

    private Optional<class_742> lookup(String name) {
        return client.field_1687.method_18456().stream().filter(player -> player.method_5820().equals(name)).findFirst();
    }

    private class_742 find(String name) {
        return lookup(name).orElseThrow(() -> new IllegalArgumentException("no player " + name));
    }

    private void player(String[] words) {
        class_742 player = lookup(words[1]).orElse(null);
        if (player == null) {
            player = new class_742(profile(words[1]));
            client.field_1687.method_18456().add(player);
        }
        List<String> flags = List.of(words).subList(2, words.length);
        player.invisible = flags.contains("invisible");
        player.equipment.clear();
        if (flags.contains("armor")) {
            player.equipment.put(class_1304.field_6169, new class_1799(class_1802.field_8267));
            player.equipment.put(class_1304.field_6174, new class_1799(class_1802.field_8577));
            player.equipment.put(class_1304.field_6172, new class_1799(class_1802.field_8570));
            player.equipment.put(class_1304.field_6166, new class_1799(class_1802.field_8370));
        }
    }

    private void mouse(int button) {
        for (class_304 key : class_304.ALL) {
            if (key.method_1433(new class_11909(0.0, 0.0, new class_11910(button, 0)))) {
                key.timesPressed++;
            }
        }
        // One mouse line acts as one client tick: queued attack presses are drained by a
        // wasPressed loop as in the game, then end-of-tick listeners run once, whereas the game
        // ticks twenty times a second with or without input.
        while (client.field_1690.field_1886.method_1436()) {
            client.method_1536();
        }
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(client);
    }

    private void render(class_742 player) {
        class_10055 state = new class_10055();
        new class_1007<class_742>().method_62604(player, state, 1.0F);
        out.println("render " + player.method_5820() + ": head " + state.field_55309 + ", chest " + state.field_53418
                + ", legs " + state.field_53419 + ", feet " + state.field_53420);
    }

    private Object widget(String index) {
        return client.currentScreen.children.get(Integer.parseInt(index));
    }
}
