package ir.pelrotro.wave.PayWebPart.obj_adapter;

/** A discount on a plan: d_value percent off, until d_end_time (epoch seconds, as text). */
public class obj_discount {
    public int d_value;
    public String d_end_time;
}
