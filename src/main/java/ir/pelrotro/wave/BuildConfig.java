package ir.pelrotro.wave;

/**
 * The build's constants, in the form the Android build generates. The version is the one
 * UserRepository reports to the server (28.3.10); the code is that name's digits. The manifest
 * gives the same version.
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "ir.pelrotro.wave";
    public static final String BUILD_TYPE = "release";
    public static final int VERSION_CODE = 28310;
    public static final String VERSION_NAME = "28.3.10";
}
