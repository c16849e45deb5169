/*
 * Describes one subcommand and runs it only when the arguments fit. args[0] must equal the name
 * ignoring case and the sender must hold every listed permission. When argsNumber is above 0 there
 * must also be at least that many arguments after the name, and each typed position must check
 * out. Callers subclass it and override run, which reads the public sender and args fields. The
 * three constructors differ only in taking single or list forms of permission and type.
 */
package fr.raldenor.core.api.commands;

import fr.raldenor.core.api.functions.FunctionsManager;
import fr.raldenor.core.api.permissions.PermissionsManager;

import java.util.ArrayList;

import org.bukkit.command.CommandSender;

public class CommandsRegister {
    public CommandSender sender;
    public String[] args;
    public String command;
    public int argsNumber;
    public ArrayList<String> perms;
    public ArrayList<Class<?>> types;

    PermissionsManager permissionsManager;

    /**
     * The single type is wrapped in a one-element list that describes args[1].
     */
    public CommandsRegister(CommandsManager commandsManager, String command, int argsNumber, String perm, Class<?> type) {
        this.sender = commandsManager.getSender();
        this.args = commandsManager.getArgs();
        this.command = command;
        this.argsNumber = argsNumber;
        // Double-brace initialisation creates an anonymous ArrayList holding the one permission
        // string.
        this.perms = new ArrayList<String>() {{ this.add(perm); }};
        this.types = new ArrayList<Class<?>>() {{ this.add(type); }};

        this.permissionsManager = new PermissionsManager(this.sender);
    }

    public CommandsRegister(CommandsManager commandsManager, String command, int argsNumber, String perm, ArrayList<Class<?>> types) {
        this.sender = commandsManager.getSender();
        this.args = commandsManager.getArgs();
        this.command = command;
        this.argsNumber = argsNumber;
        this.perms = new ArrayList<String>() {{ this.add(perm); }};
        this.types = types;

        this.permissionsManager = new PermissionsManager(this.sender);
    }

    public CommandsRegister(CommandsManager commandsManager, String command, int argsNumber, ArrayList<String> perms, ArrayList<Class<?>> types) {
        this.sender = commandsManager.getSender();
        this.args = commandsManager.getArgs();
        this.command = command;
        this.argsNumber = argsNumber;
        this.perms = perms;
        this.types = types;

        this.permissionsManager = new PermissionsManager(this.sender);
    }

    private boolean checkCommand() {
        // An empty args array never matches, so a bare command falls through every register.
        if (this.args.length >= 1) { return this.args[0].equalsIgnoreCase(this.command); }

        return false;
    }

    private boolean checkArgs() {
        // The command name itself is args[0], followed by argsNumber arguments
        if (this.args.length >= (this.argsNumber + 1)) { return true; }

        return false;
    }

    private boolean checkTypes() {
        // types.get(i) describes args[i + 1], since args[0] is the command name
        if (!this.types.isEmpty()) {
            // Loops over types.size(), with entry i checking args[i + 1]; for example [String,
            // Long] checks args[1] and args[2].
            for (int i = 0; i < this.types.size(); i++) {
                if (this.types.get(i) == Integer.class) {
                    if (!new FunctionsManager().isInteger(this.args[i + 1])) { return false; }
                }

                else if (this.types.get(i) == Double.class) {
                    if (!new FunctionsManager().isDouble(this.args[i + 1])) { return false; }
                }

                else if (this.types.get(i) == Float.class) {
                    if (!new FunctionsManager().isFloat(this.args[i + 1])) { return false; }
                }

                else if (this.types.get(i) == Long.class) {
                    if (!new FunctionsManager().isLong(this.args[i + 1])) { return false; }
                }

                else {
                    // Command args are Strings, so a String.class entry always passes and any
                    // other unlisted class always fails.
                    if (this.types.get(i) != this.args[i + 1].getClass()) { return false; }
                }
            }

            return true;
        }

        return true;
    }

    private boolean checkPerms() {
        // An empty permission list grants access.
        if (!this.perms.isEmpty()) {
            for (String temp: this.perms) {
                if (!this.permissionsManager.has(temp)) {
                    return false;
                }
            }

            return true;
        }

        return true;
    }

    public boolean execute() {
        // Tests short-circuit in this order: name, then permissions, then count and types only
        // when argsNumber is above 0; for example "save" sent without mpcore.admin.save returns
        // false and lets the caller try the next register.
        if (this.checkCommand() && this.checkPerms() && (this.argsNumber == 0 || (this.checkArgs() && this.checkTypes()))) {
            this.run();

            return true;
        }

        return false;
    }

    /**
     * No-op by default; subclasses put the subcommand's action here.
     */
    public void run() {}
}
