package ir.pelrotro.wave.PayWebPart;

/**
 * The addresses of the account and payment pages, under the base URL of
 * {@link ir.pelrotro.wave.URLS} (which sets these fields whenever its base changes).
 */
public final class URLS {

    public static volatile String GET_USER_PLANS;
    public static volatile String GET_USER_INFO;
    public static volatile String GET_DISCOUNT_VALIDATION;
    /** The web page listing the user's payments. */
    public static volatile String CHKECK_PAYS_WEB;

    static {
        // Loading the base class sets the fields above.
        set(ir.pelrotro.wave.URLS.BASE_URL);
    }

    private URLS() {
    }

    /** Called by ir.pelrotro.wave.URLS with its base URL (ending with "/"). */
    public static synchronized void set(String base) {
        if (base == null) return;
        GET_USER_PLANS = base + "user/plans";
        GET_USER_INFO = base + "user";
        GET_DISCOUNT_VALIDATION = base + "discount/validate";
        CHKECK_PAYS_WEB = base + "pages/payments";
    }
}
