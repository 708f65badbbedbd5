package ir.pelrotro.wave.PayWebPart.activity;

/**
 * Lets the activity component set the injected fields of a NativeLoginActivity, which Android creates itself.
 */
public interface NativeLoginActivity_GeneratedInjector {
  void injectNativeLoginActivity(NativeLoginActivity nativeLoginActivity);
}
