/*
 * Wraps the root LinearLayout of the alrt_hlp_cardhavchk layout. The inflate overloads create the
 * view from the layout resource and pass it to bind, which checks it and builds the binding around
 * it. No child views are exposed, so getRoot is the only accessor.
 */
package ir.pelrotro.wave.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ir.pelrotro.wave.R;

public final class AlrtHlpCardhavchkBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private AlrtHlpCardhavchkBinding(@NonNull final LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlrtHlpCardhavchkBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlrtHlpCardhavchkBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Passing parent lets the inflater derive layout parameters for the root without attaching it.
    // When attachToParent is true, parent must be non-null, otherwise addView throws a
    // NullPointerException.
    final View root = inflater.inflate(R.layout.alrt_hlp_cardhavchk, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlrtHlpCardhavchkBinding bind(@NonNull final View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // The cast throws ClassCastException if the given root is not a LinearLayout.
    return new AlrtHlpCardhavchkBinding((LinearLayout) rootView);
  }
}
