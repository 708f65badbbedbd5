package ir.pelrotro.wave.compose.widget;

/**
 * Lets the activity component set the injected fields of a ChargeWidgetConfigActivity, which Android creates itself.
 */
public interface ChargeWidgetConfigActivity_GeneratedInjector {
  void injectChargeWidgetConfigActivity(ChargeWidgetConfigActivity chargeWidgetConfigActivity);
}
