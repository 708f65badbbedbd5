package ir.pelrotro.wave;

import ir.pelrotro.wave.Other.Setting;

/**
 * The backend's addresses. The base URL is a setting ({@link Setting#getServerBaseUrl()}); the
 * system property {@value #PROPERTY} overrides it (tests point it at a local server). The fields
 * follow the base: they are set when the class loads (from the property, else the default) and
 * again when the first Setting is made or the stored base URL changes.
 */
public final class URLS {

    /** The system property that overrides the stored base URL. */
    public static final String PROPERTY = "wave.baseUrl";

    public static final String DEFAULT_BASE_URL = "https://backend.example/api/v2/";

    /** The base URL, ending with "/". */
    public static volatile String BASE_URL;
    /** The base URL of the support API (the same backend). */
    public static volatile String SUPPORT_URL;
    public static volatile String SUPPORT_API_GET_PLANS;
    /** Callers add "/" and the package name. */
    public static volatile String SUPPORT_API_ADD_PURCHASE;
    /** The web page of the SMS panel. */
    public static volatile String SUPPORT_KAVENEGAR;

    private static boolean loaded;

    static {
        String property = System.getProperty(PROPERTY);
        set(property != null && !property.trim().isEmpty() ? property : DEFAULT_BASE_URL);
    }

    private URLS() {
    }

    /** Takes the stored base URL the first time a Setting is made in the process. */
    public static void load(Setting setting) {
        if (!loaded) apply(setting);
    }

    /** Points every address at the property's base URL if set, else at the stored one. */
    public static synchronized void apply(Setting setting) {
        loaded = true;
        String property = System.getProperty(PROPERTY);
        set(property != null && !property.trim().isEmpty() ? property : setting.getServerBaseUrl());
    }

    private static synchronized void set(String baseUrl) {
        String base = baseUrl.trim();
        if (!base.endsWith("/")) base += "/";
        BASE_URL = base;
        SUPPORT_URL = base;
        SUPPORT_API_GET_PLANS = base + "plans";
        SUPPORT_API_ADD_PURCHASE = base + "purchase";
        SUPPORT_KAVENEGAR = base + "pages/sms-panel";
        ir.pelrotro.wave.PayWebPart.URLS.set(base);
    }
}
