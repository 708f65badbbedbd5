package ir.pelrotro.wave;

/** Shared constants. */
public final class KEYS {

    /** DecimalFormat pattern: at most three decimals, none when whole ("12.5", "3"). */
    public static final String Decimal_3 = "#.###";

    private KEYS() {
    }
}
