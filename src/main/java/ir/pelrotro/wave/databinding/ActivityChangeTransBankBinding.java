/*
 * Wraps the root ConstraintLayout of the activity_change_trans_bank layout and exposes no child
 * views by id. Both inflate overloads build the tree and hand its root to bind, which checks it
 * for null and casts it.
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

public final class ActivityChangeTransBankBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ActivityChangeTransBankBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChangeTransBankBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChangeTransBankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached so bind gets the layout root. A true attachToParent then
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_change_trans_bank, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChangeTransBankBinding bind(@NonNull View rootView) {
    // Casting null would succeed silently, so this check turns a null argument into a
    // NullPointerException named rootView. A non-null root that is not a ConstraintLayout throws
    // ClassCastException below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ActivityChangeTransBankBinding((ConstraintLayout) rootView);
  }
}
