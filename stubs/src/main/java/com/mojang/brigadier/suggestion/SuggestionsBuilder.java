// Stand-in for brigadier's SuggestionsBuilder: collects completions of the word being typed.
package com.mojang.brigadier.suggestion;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CompletableFuture;

public class SuggestionsBuilder {
    private final String remaining;
    private final List<String> suggestions = new ArrayList<>();

    public SuggestionsBuilder(String input, int start) {
        this.remaining = input.substring(start);
    }

    public String getRemainingLowerCase() {
        return remaining.toLowerCase(Locale.ROOT);
    }

    public SuggestionsBuilder suggest(String text) {
        suggestions.add(text);
        return this;
    }

    public Suggestions build() {
        // Keeps insertion order and duplicates; brigadier's Suggestions drop duplicates and sort
        // the list.
        return new Suggestions(List.copyOf(suggestions));
    }

    public CompletableFuture<Suggestions> buildFuture() {
        return CompletableFuture.completedFuture(build());
    }
}
