/*
 * Wraps an inflated inc_shortcut tree: inflate builds it and passes the root to bind, which finds
 * imgShort, imgShortBg and txtShort by id before the binding exists, so each field is set once and
 * is never null. The first view not found stops the lookups and is named in the exception.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ir.pelrotro.wave.R;

/**
 * Typed references to the views of inc_shortcut, a shortcut box: its icon on a tinted circle and its title.
 */
public final class IncShortcutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgShort;

  @NonNull
  public final AppCompatImageView imgShortBg;

  @NonNull
  public final TextView txtShort;

  private IncShortcutBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgShort, @NonNull AppCompatImageView imgShortBg, @NonNull TextView txtShort) {
    this.rootView = rootView;
    this.imgShort = imgShort;
    this.imgShortBg = imgShortBg;
    this.txtShort = txtShort;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncShortcutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncShortcutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here because the parent only supplies layout params. With
    // attachToParent true, the parent must be non-null for addView below.
    View root = inflater.inflate(R.layout.inc_shortcut, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncShortcutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.img_short;
      ImageView imgShort = ViewBindings.findChildViewById(rootView, id);
      if (imgShort == null) {
        break missingId;
      }

      id = R.id.img_short_bg;
      // The view under img_short_bg is taken as an AppCompatImageView, so a plain ImageView with
      // that id fails the cast on assignment.
      AppCompatImageView imgShortBg = ViewBindings.findChildViewById(rootView, id);
      if (imgShortBg == null) {
        break missingId;
      }

      id = R.id.txt_short;
      TextView txtShort = ViewBindings.findChildViewById(rootView, id);
      if (txtShort == null) {
        break missingId;
      }

      return new IncShortcutBinding((LinearLayout) rootView, imgShort, imgShortBg, txtShort);
    }
    // getResourceName turns the id left by the failing step into its resource name, so the message
    // names the view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
