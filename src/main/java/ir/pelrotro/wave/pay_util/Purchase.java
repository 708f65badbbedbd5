package ir.pelrotro.wave.pay_util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A market in-app purchase, as the market's result carries it: the purchase data (JSON) and its
 * signature. Fields the JSON lacks read as "" (or 0 for the time).
 */
public class Purchase {

    private final String itemType;
    private final String originalJson;
    private final String signature;
    private final JSONObject json;

    public Purchase(String itemType, String jsonPurchaseInfo, String signature) {
        this.itemType = itemType;
        this.originalJson = jsonPurchaseInfo;
        this.signature = signature;
        JSONObject parsed;
        try {
            parsed = new JSONObject(jsonPurchaseInfo);
        } catch (JSONException | NullPointerException e) {
            parsed = new JSONObject();
        }
        this.json = parsed;
    }

    public String getItemType() {
        return itemType;
    }

    public String getOrderId() {
        return json.optString("orderId");
    }

    public String getSku() {
        return json.optString("productId");
    }

    public long getPurchaseTime() {
        return json.optLong("purchaseTime");
    }

    /** The purchase token the market issued; the server checks the purchase with it. */
    public String getToken() {
        return json.optString("purchaseToken", json.optString("token"));
    }

    public String getOriginalJson() {
        return originalJson;
    }

    public String getSignature() {
        return signature;
    }
}
