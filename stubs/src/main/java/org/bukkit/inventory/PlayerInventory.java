// Stand-in for the Bukkit API: a player's inventory, with room for every item given.
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class PlayerInventory {
    private final List<ItemStack> contents = new ArrayList<ItemStack>();

    /** Returns the items that did not fit: none here. */
    public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
        // Never fills, so the returned map is always empty; Bukkit returns the items that did not
        // fit.
        contents.addAll(Arrays.asList(items));
        return new HashMap<Integer, ItemStack>();
    }

    public ItemStack[] getContents() {
        return contents.toArray(new ItemStack[0]);
    }
}
