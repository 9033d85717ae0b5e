// Stand-in for brigadier's ArgumentBuilder: here each builder is also the node of the command tree.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.ArrayList;
import java.util.List;

public abstract class ArgumentBuilder<S, T extends ArgumentBuilder<S, T>> {
    private final List<ArgumentBuilder<S, ?>> children = new ArrayList<>();
    private Command<S> command;

    @SuppressWarnings("unchecked")
    public T then(ArgumentBuilder<S, ?> child) {
        children.add(child);
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T executes(Command<S> command) {
        this.command = command;
        return (T) this;
    }

    public Command<S> getCommand() {
        return command;
    }

    public List<ArgumentBuilder<S, ?>> getChildren() {
        return children;
    }

    /**
     * Only in this stub: each builder acts as its own tree node, while brigadier builds separate
     * CommandNode objects.
     */
    public abstract boolean matches(String word, CommandContext<S> context) throws CommandSyntaxException;

    public abstract void suggest(CommandContext<S> context, SuggestionsBuilder builder) throws CommandSyntaxException;
}
