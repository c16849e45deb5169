package fr.raldenor.core.api.rewards;

import java.util.ArrayList;

import org.bukkit.inventory.ItemStack;

/**
 * One reward: the commands the console runs, the items given and the messages sent.
 */
public class RewardsClass {
    ArrayList<String> commands;
    ArrayList<ItemStack> items;
    ArrayList<String> messages;

    public RewardsClass(ArrayList<String> commands, ArrayList<ItemStack> items, ArrayList<String> messages) {
        this.commands = commands;
        this.items = items;
        this.messages = messages;
    }

    public ArrayList<String> getCommands() { return this.commands; }
    public ArrayList<ItemStack> getItems() { return this.items; }
    public ArrayList<String> getMessages() { return this.messages; }
}
