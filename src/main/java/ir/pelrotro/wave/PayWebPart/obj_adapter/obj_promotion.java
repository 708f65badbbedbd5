package ir.pelrotro.wave.PayWebPart.obj_adapter;

/**
 * A promotion on a plan: its description and, by type_id (a PromotsValue), type_value percent or
 * rials off the price.
 */
public class obj_promotion {
    public String description;
    public int type_id;
    public int type_value;
}
