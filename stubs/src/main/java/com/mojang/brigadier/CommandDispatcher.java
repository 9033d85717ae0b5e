// Stand-in for brigadier's CommandDispatcher: parses, runs and completes a typed line over the registered tree.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

public class CommandDispatcher<S> {
    private final LiteralArgumentBuilder<S> root = LiteralArgumentBuilder.literal("");

    public void register(LiteralArgumentBuilder<S> command) {
        root.then(command);
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        CommandContext<S> context = new CommandContext<>(source);
        // Splits on single spaces and takes the first child that accepts each word; brigadier
        // instead tries every relevant branch.
        ArgumentBuilder<S, ?> node = walk(input.split(" ", -1), context);
        if (node == null || node.getCommand() == null) {
            throw new CommandSyntaxException("Unknown or incomplete command: " + input);
        }
        return node.getCommand().run(context);
    }

    /**
     * Takes the raw line and returns Suggestions directly; brigadier takes ParseResults and
     * returns a future.
     */
    public Suggestions getCompletionSuggestions(String input, S source) throws CommandSyntaxException {
        int start = input.lastIndexOf(' ') + 1;
        CommandContext<S> context = new CommandContext<>(source);
        ArgumentBuilder<S, ?> node = start == 0 ? root : walk(input.substring(0, start - 1).split(" ", -1), context);
        SuggestionsBuilder builder = new SuggestionsBuilder(input, start);
        if (node != null) {
            for (ArgumentBuilder<S, ?> child : node.getChildren()) {
                child.suggest(context, builder);
            }
        }
        return builder.build();
    }

    private ArgumentBuilder<S, ?> walk(String[] words, CommandContext<S> context) throws CommandSyntaxException {
        ArgumentBuilder<S, ?> node = root;
        for (String word : words) {
            ArgumentBuilder<S, ?> next = null;
            for (ArgumentBuilder<S, ?> child : node.getChildren()) {
                if (child.matches(word, context)) {
                    next = child;
                    break;
                }
            }
            if (next == null) {
                return null;
            }
            node = next;
        }
        return node;
    }
}
