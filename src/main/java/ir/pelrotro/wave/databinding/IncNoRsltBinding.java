/*
 * Wraps an inflated inc_no_rslt tree: inflate builds the views and passes the root to bind, which
 * finds noresult and txtNosrch by id before it builds the binding, so neither field is ever null.
 * A missing view ends in an exception instead.
 */
package ir.pelrotro.wave.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ir.pelrotro.wave.R;

/**
 * Typed references to the views of inc_no_rslt, the "nothing found" panel a list shows when empty.
 */
public final class IncNoRsltBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView noresult;

  @NonNull
  public final TextView txtNosrch;

  private IncNoRsltBinding(@NonNull LinearLayout rootView, @NonNull ImageView noresult, @NonNull TextView txtNosrch) {
    this.rootView = rootView;
    this.noresult = noresult;
    this.txtNosrch = txtNosrch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncNoRsltBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params from one and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncNoRsltBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params from it. Attaching happens below,
    // and with attachToParent true the parent must not be null.
    View root = inflater.inflate(R.layout.inc_no_rslt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncNoRsltBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so a break leaves id on the view that was not
    // found.
    missingId: {
      id = R.id.noresult;
      ImageView noresult = ViewBindings.findChildViewById(rootView, id);
      if (noresult == null) {
        break missingId;
      }

      id = R.id.txt_nosrch;
      TextView txtNosrch = ViewBindings.findChildViewById(rootView, id);
      if (txtNosrch == null) {
        break missingId;
      }

      return new IncNoRsltBinding((LinearLayout) rootView, noresult, txtNosrch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
