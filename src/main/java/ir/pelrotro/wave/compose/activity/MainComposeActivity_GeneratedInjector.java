package ir.pelrotro.wave.compose.activity;

/**
 * Lets the activity component set the injected fields of a MainComposeActivity, which Android creates itself.
 */
public interface MainComposeActivity_GeneratedInjector {
  void injectMainComposeActivity(MainComposeActivity mainComposeActivity);
}
