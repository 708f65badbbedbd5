package ir.pelrotro.wave.PayWebPart.obj_adapter;

/**
 * A plan the server offers (the plans list of the upgrade pages, read with Gson): its market sku,
 * name, price in rials (as text), description, payment page, and a discount or promotion if any.
 */
public class obj_Plan {
    public String p_sku;
    public String p_name;
    public String p_price;
    public String p_description;
    public String payment_url;
    public obj_discount discount;
    public obj_promotion promotions;
}
