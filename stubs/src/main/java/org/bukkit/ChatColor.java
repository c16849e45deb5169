// Stand-in for the Bukkit API: the chat colours MPCore uses, as their § codes.
package org.bukkit;

public enum ChatColor {
    AQUA('b'), GOLD('6'), BLUE('9'), RED('c'), GREEN('a');

    private final String code;

    ChatColor(char code) {
        this.code = "\u00a7" + code;
    }

    @Override
    public String toString() {
        return code;
    }
}
