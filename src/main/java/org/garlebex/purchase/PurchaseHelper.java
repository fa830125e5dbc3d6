package org.garlebex.purchase;

import java.util.ArrayList;
import java.util.List;

import org.garlebex.util.IOUtils;

/**
 * Records delivered purchase ids in memory, oldest first, for the game to read.
 */
public class PurchaseHelper {
    private static final List<String> purchases = new ArrayList<>();

    public static synchronized void addPurchase(String id) {
        if (IOUtils.isEmpty(id)) {
            throw new IllegalArgumentException("empty purchase id");
        }
        purchases.add(id);
    }

    public static synchronized List<String> getPurchases() {
        return new ArrayList<>(purchases);
    }
}
