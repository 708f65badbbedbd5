/*
 * Wraps the activity_sumbit_sms layout, whose root is a RelativeLayout with no child views bound,
 * so the binding only exposes that root through getRoot. inflate builds the layout and bind wraps
 * it.
 */
package ir.pelrotro.wave.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ir.pelrotro.wave.R;

public final class ActivitySumbitSmsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private ActivitySumbitSmsBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySumbitSmsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySumbitSmsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_sumbit_sms, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySumbitSmsBinding bind(@NonNull View rootView) {
    // bind has no children to look up, so this explicit check is what reports a null root. A
    // non-null root of another type fails at the cast below with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ActivitySumbitSmsBinding((RelativeLayout) rootView);
  }
}
