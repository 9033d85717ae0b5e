/*
 * Builds the client-side /ht command tree and the handlers behind its branches. register only
 * subscribes to Fabric's client command registration event, and the tree is built in
 * registerCommands when that event fires. Each branch runs one handler that either edits the
 * active whitelist through WhitelistService or sets a field on the shared config from
 * HisokaConfigManager and saves. Every handler then answers with a translatable feedback message.
 * Tab completion for add offers the other players present, while remove offers names already in
 * the active whitelist.
 */
package com.dalrofen.hisokateammates.client.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.dalrofen.hisokateammates.client.config.ColorParser;
import com.dalrofen.hisokateammates.client.config.HisokaConfigManager;
import com.dalrofen.hisokateammates.client.config.WhitelistService;

import java.util.Set;

import net.fabricmc.fabric.api.client.command.v2.ClientCommandManager;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.minecraft.class_2172;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_7157;

public final class HisokaCommands {

    private HisokaCommands() {
    }

    /**
     * Nothing is built here; the tree is created later, each time the event passes in a
     * dispatcher.
     */
    public static void register() {
        ClientCommandRegistrationCallback.EVENT.register(HisokaCommands::registerCommands);
    }

    private static void registerCommands(
            CommandDispatcher<FabricClientCommandSource> dispatcher,
            class_7157 registryAccess
    ) {
        // The name and hex arguments use the word type, so a value with spaces cannot be entered.
        // The raw hex text goes to ColorParser.normalizeHex without any check at this level.
        dispatcher.register(ClientCommandManager.literal("ht")
                .then(ClientCommandManager.literal("add")
                        .then(ClientCommandManager.argument("name", StringArgumentType.word())
                                .suggests((context, builder) ->
                                        class_2172.method_9265(currentPlayerNames(), builder))
                                .executes(context -> add(context.getSource(),
                                        StringArgumentType.getString(context, "name")))))
                .then(ClientCommandManager.literal("remove")
                        .then(ClientCommandManager.argument("name", StringArgumentType.word())
                                .suggests((context, builder) ->
                                        class_2172.method_9265(WhitelistService.list(), builder))
                                .executes(context -> remove(context.getSource(),
                                        StringArgumentType.getString(context, "name")))))
                .then(ClientCommandManager.literal("list")
                        .executes(context -> list(context.getSource())))
                .then(ClientCommandManager.literal("enable")
                        .executes(context -> setEnabled(context.getSource(), true)))
                .then(ClientCommandManager.literal("disable")
                        .executes(context -> setEnabled(context.getSource(), false)))
                .then(ClientCommandManager.literal("help")
                        .executes(context -> help(context.getSource())))
                .then(ClientCommandManager.literal("function")
                        .then(ClientCommandManager.literal("armor")
                                .then(ClientCommandManager.literal("enable")
                                        .executes(context -> setArmor(context.getSource(), true)))
                                .then(ClientCommandManager.literal("disable")
                                        .executes(context -> setArmor(context.getSource(), false))))
                        .then(ClientCommandManager.literal("antihit")
                                .then(ClientCommandManager.literal("enable")
                                        .executes(context -> setAntiHit(context.getSource(), true)))
                                .then(ClientCommandManager.literal("disable")
                                        .executes(context -> setAntiHit(context.getSource(), false)))))
                .then(ClientCommandManager.literal("color")
                        .then(ClientCommandManager.argument("hex", StringArgumentType.word())
                                .executes(context -> setColor(context.getSource(),
                                        StringArgumentType.getString(context, "hex")))))
                .executes(context -> help(context.getSource())));
    }

    /**
     * Returns 0 only when the name is the local player's own, so that run counts as unsuccessful.
     * A duplicate name still returns 1, with the "exists" message.
     */
    private static int add(FabricClientCommandSource source, String name) {
        // This is checked here as well as inside WhitelistService.add. A false return from add
        // alone would print the misleading "exists" message instead of the dedicated "self" one.
        if (WhitelistService.isOwnName(name)) {
            source.sendFeedback(class_2561.method_43471("commands.hisokateammates.add.self"));
            return 0;
        }
        // add returns true only when the name was new to the active list, and it saves the config
        // only in that case.
        if (WhitelistService.add(name)) {
            source.sendFeedback(class_2561.method_43469("commands.hisokateammates.add.success", name));
        } else {
            source.sendFeedback(class_2561.method_43469("commands.hisokateammates.add.exists", name));
        }
        return 1;
    }

    private static int remove(FabricClientCommandSource source, String name) {
        // Matching is exact and case-sensitive, since it is a String set lookup. A name absent
        // from the list is not treated as an error: it prints "missing" and still returns 1.
        if (WhitelistService.remove(name)) {
            source.sendFeedback(class_2561.method_43469("commands.hisokateammates.remove.success", name));
        } else {
            source.sendFeedback(class_2561.method_43469("commands.hisokateammates.remove.missing", name));
        }
        return 1;
    }

    private static int list(FabricClientCommandSource source) {
        // list hands back a copy in insertion order. For example, adding Alex and then Steve
        // prints "Alex, Steve", and joining the copy cannot disturb the stored set.
        Set<String> names = WhitelistService.list();
        if (names.isEmpty()) {
            source.sendFeedback(class_2561.method_43471("commands.hisokateammates.list.empty"));
        } else {
            source.sendFeedback(class_2561.method_43469("commands.hisokateammates.list", String.join(", ", names)));
        }
        return 1;
    }

    private static int setEnabled(FabricClientCommandSource source, boolean enabled) {
        // Writes straight into the shared config object and saves at once, so the change persists
        // immediately. setArmor and setAntiHit follow the same pattern for their own flags.
        HisokaConfigManager.get().enabled = enabled;
        HisokaConfigManager.save();
        source.sendFeedback(class_2561.method_43471(enabled
                ? "commands.hisokateammates.enabled"
                : "commands.hisokateammates.disabled"));
        return 1;
    }

    private static int setArmor(FabricClientCommandSource source, boolean enabled) {
        HisokaConfigManager.get().armorEnabled = enabled;
        HisokaConfigManager.save();
        source.sendFeedback(class_2561.method_43471(enabled
                ? "commands.hisokateammates.armor.enabled"
                : "commands.hisokateammates.armor.disabled"));
        return 1;
    }

    private static int setAntiHit(FabricClientCommandSource source, boolean enabled) {
        HisokaConfigManager.get().antiHitEnabled = enabled;
        HisokaConfigManager.save();
        source.sendFeedback(class_2561.method_43471(enabled
                ? "commands.hisokateammates.antihit.enabled"
                : "commands.hisokateammates.antihit.disabled"));
        return 1;
    }

    private static int setColor(FabricClientCommandSource source, String value) {
        // Stores whatever normalizeHex returns. The feedback then reads the value back from the
        // config rather than echoing the argument, so the user sees the stored form.
        HisokaConfigManager.get().armorColorHex = ColorParser.normalizeHex(value);
        HisokaConfigManager.save();
        source.sendFeedback(class_2561.method_43469(
                "commands.hisokateammates.color",
                HisokaConfigManager.get().armorColorHex
        ));
        return 1;
    }

    /**
     * Sends one feedback message per help line, one line per command group.
     */
    private static int help(FabricClientCommandSource source) {
        source.sendFeedback(class_2561.method_43471("commands.hisokateammates.help.header"));
        source.sendFeedback(class_2561.method_43471("commands.hisokateammates.help.add"));
        source.sendFeedback(class_2561.method_43471("commands.hisokateammates.help.remove"));
        source.sendFeedback(class_2561.method_43471("commands.hisokateammates.help.list"));
        source.sendFeedback(class_2561.method_43471("commands.hisokateammates.help.enable"));
        source.sendFeedback(class_2561.method_43471("commands.hisokateammates.help.disable"));
        source.sendFeedback(class_2561.method_43471("commands.hisokateammates.help.armor"));
        source.sendFeedback(class_2561.method_43471("commands.hisokateammates.help.antihit"));
        source.sendFeedback(class_2561.method_43471("commands.hisokateammates.help.color"));
        return 1;
    }

    /**
     * Returns an empty set when there is no world, so suggesting does not fail then.
     */
    private static Iterable<String> currentPlayerNames() {
        class_310 client = class_310.method_1551();
        if (client.field_1687 == null) {
            return Set.of();
        }
        // Each entry from method_18456 is mapped through method_5820, and any name that isOwnName
        // matches is dropped. This matches add's self check, so the local player's own name is
        // never suggested.
        return client.field_1687.method_18456().stream()
                .map(player -> player.method_5820())
                .filter(name -> !WhitelistService.isOwnName(name))
                .toList();
    }
}
