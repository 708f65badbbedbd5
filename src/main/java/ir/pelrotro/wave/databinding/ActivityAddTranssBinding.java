/*
 * Wraps the activity_add_transs layout, whose root is a FrameLayout, and exposes only that root;
 * with no child view fields, bind performs no lookups and cannot fail for a missing view.
 */
package ir.pelrotro.wave.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ir.pelrotro.wave.R;

public final class ActivityAddTranssBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private ActivityAddTranssBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddTranssBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddTranssBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_add_transs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddTranssBinding bind(@NonNull View rootView) {
    // This check is the only validation: a null rootView fails here with its name as the message,
    // and a root of another class fails at the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ActivityAddTranssBinding((FrameLayout) rootView);
  }
}
