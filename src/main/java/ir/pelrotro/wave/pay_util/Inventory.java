package ir.pelrotro.wave.pay_util;

import java.util.HashMap;
import java.util.Map;

/** The purchases the market holds for the user, by sku. */
public class Inventory {
    private final Map<String, Purchase> purchases = new HashMap<>();

    public Map<String, Purchase> allPurchase() {
        return purchases;
    }

    public void addPurchase(Purchase purchase) {
        purchases.put(purchase.getSku(), purchase);
    }
}
