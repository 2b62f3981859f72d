// Stand-in for Brigadier.
package com.mojang.brigadier;

import java.util.HashMap;
import java.util.Map;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;

public class CommandDispatcher<S> {
    private final Map<String, LiteralArgumentBuilder<S>> commands = new HashMap<>();

    public void register(LiteralArgumentBuilder<S> command) { commands.put(command.literal, command); }

    public int execute(String input, S source) {
        LiteralArgumentBuilder<S> command = commands.get(input.trim());
        // Brigadier parses the input into nodes and throws CommandSyntaxException; this stub
        // matches the whole trimmed line and throws IllegalArgumentException.
        if (command == null || !command.requirement.test(source)) throw new IllegalArgumentException("Unknown command: " + input);
        return command.command.run(new CommandContext<>(source));
    }
}
