/*
 * Inflates a layout that holds a RecyclerView and an included layout, and exposes both through
 * typed fields. inflate leads to bind, and bind leads to the private constructor, which is only
 * called after both lookups succeed.
 */
package ir.pelrotro.wave.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ir.pelrotro.wave.R;

@SuppressWarnings("ALL")
public final class FragmentPloansBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * A nested binding for the included layout rather than a view; use its getRoot for the included
   * root.
   */
  @NonNull
  public final IncNoRsltBinding incnoresult;

  @NonNull
  public final RecyclerView rc;

  private FragmentPloansBinding(@NonNull RelativeLayout rootView,
      @NonNull IncNoRsltBinding incnoresult, @NonNull RecyclerView rc) {
    this.rootView = rootView;
    this.incnoresult = incnoresult;
    this.rc = rc;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPloansBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPloansBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the layout's own root instead of the parent; with attachToParent true, parent must
    // be non-null, or addView throws.
    View root = inflater.inflate(R.layout.fragment_ploans, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPloansBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it in the exception.
    int id;
    // incnoresult is searched first, so if both views are absent, the exception names incnoresult.
    missingId: {
      id = R.id.incnoresult;
      View incnoresult = ViewBindings.findChildViewById(rootView, id);
      if (incnoresult == null) {
        break missingId;
      }
      IncNoRsltBinding binding_incnoresult = IncNoRsltBinding.bind(incnoresult);

      id = R.id.rc;
      RecyclerView rc = ViewBindings.findChildViewById(rootView, id);
      if (rc == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's top element is not a RelativeLayout.
      return new FragmentPloansBinding((RelativeLayout) rootView, binding_incnoresult, rc);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
