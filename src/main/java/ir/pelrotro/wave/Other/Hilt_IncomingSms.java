package ir.pelrotro.wave.Other;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.CallSuper;

import dagger.hilt.android.internal.managers.BroadcastReceiverComponentManager;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base of IncomingSms (@AndroidEntryPoint receiver). The receiver is injected (its Parser) on its
 * first onReceive, from the application's component, before its own onReceive body runs.
 */
public abstract class Hilt_IncomingSms extends BroadcastReceiver {
  private volatile boolean injected = false;

  private final Object injectedLock = new Object();

  @CallSuper
  @Override
  public void onReceive(Context context, Intent intent) {
    inject(context);
  }

  protected void inject(Context context) {
    if (!injected) {
      synchronized (injectedLock) {
        if (!injected) {
          ((IncomingSms_GeneratedInjector) BroadcastReceiverComponentManager.generatedComponent(context)).injectIncomingSms(UnsafeCasts.<IncomingSms>unsafeCast(this));
          injected = true;
        }
      }
    }
  }
}
