/*
 * Wraps only the root ConstraintLayout of the activity_change_trans_cat layout, with no child
 * lookups. The inflate overloads create the tree and delegate to bind, which rejects null and
 * casts the root.
 */
package ir.pelrotro.wave.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import ir.pelrotro.wave.R;

public final class ActivityChangeTransCatBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ActivityChangeTransCatBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChangeTransCatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChangeTransCatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so bind receives the layout's own root. Attaching happens
    // by hand and requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_change_trans_cat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChangeTransCatBinding bind(@NonNull View rootView) {
    // Without this check, a null root would pass the cast and produce a binding whose getRoot
    // returns null. A root of another type fails the cast with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ActivityChangeTransCatBinding((ConstraintLayout) rootView);
  }
}
