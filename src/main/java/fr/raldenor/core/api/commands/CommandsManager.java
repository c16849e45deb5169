package fr.raldenor.core.api.commands;

import org.bukkit.command.CommandSender;

/**
 * The sender and arguments of one command, shared by the subcommands tried on it.
 */
public class CommandsManager {
    CommandSender sender;
    String[] args;

    public CommandsManager(CommandSender sender, String[] args) {
        this.sender = sender;
        this.args = args;
    }

    public CommandSender getSender() { return this.sender; }
    public String[] getArgs() { return this.args; }
}
