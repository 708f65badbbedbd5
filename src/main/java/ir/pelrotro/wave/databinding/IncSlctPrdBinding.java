/*
 * Wraps an inflated inc_slct_prd tree: inflate builds it and passes the root to bind, which finds
 * imgPrd and txtPrd by id and builds the binding only when both are there. Otherwise bind throws,
 * naming the id of the first missing view.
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
 * Typed references to the views of inc_slct_prd, the picked product.
 */
public final class IncSlctPrdBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgPrd;

  @NonNull
  public final TextView txtPrd;

  private IncSlctPrdBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgPrd, @NonNull TextView txtPrd) {
    this.rootView = rootView;
    this.imgPrd = imgPrd;
    this.txtPrd = txtPrd;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncSlctPrdBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params from one and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncSlctPrdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params here. Attaching is the addView below and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.inc_slct_prd, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncSlctPrdBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.img_prd;
      ImageView imgPrd = ViewBindings.findChildViewById(rootView, id);
      if (imgPrd == null) {
        break missingId;
      }

      id = R.id.txt_prd;
      TextView txtPrd = ViewBindings.findChildViewById(rootView, id);
      if (txtPrd == null) {
        break missingId;
      }

      return new IncSlctPrdBinding((LinearLayout) rootView, imgPrd, txtPrd);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the resource name of the view in id, e.g. txt_prd when imgPrd was found
    // but txtPrd was not.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
