/*
 * Declares the hook through which an IncomingSms instance receives its injected members.
 */
package ir.pelrotro.wave.Other;

public interface IncomingSms_GeneratedInjector {
  void injectIncomingSms(IncomingSms incomingSms);
}
