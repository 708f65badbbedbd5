/*
 * Binds the itm_ploan_hdr layout. Its inflate methods build the view tree and pass the root to
 * bind. bind resolves ten child views by ID, including a nested RelativeLayout and a LinearLayout,
 * and stores them with the LinearLayout root in an immutable holder. The lookups run in a fixed
 * order and stop at the first one that fails. The resource name of that ID is then reported in a
 * NullPointerException, so a layout missing any required view never produces a binding.
 */
package ir.pelrotro.wave.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ir.pelrotro.wave.R;

public final class ItmPloanHdrBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView arrowDown;

  @NonNull
  public final TextView belowDesc;

  @NonNull
  public final ImageView circlebg;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final LinearLayout llImg;

  @NonNull
  public final TextView name;

  @NonNull
  public final LinearLayout neshan;

  @NonNull
  public final ImageView ploanInfo;

  @NonNull
  public final RelativeLayout rlIcon;

  @NonNull
  public final View spliter;

  private ItmPloanHdrBinding(@NonNull LinearLayout rootView, @NonNull ImageView arrowDown,
      @NonNull TextView belowDesc, @NonNull ImageView circlebg, @NonNull ImageView icon,
      @NonNull LinearLayout llImg, @NonNull TextView name, @NonNull LinearLayout neshan,
      @NonNull ImageView ploanInfo, @NonNull RelativeLayout rlIcon, @NonNull View spliter) {
    this.rootView = rootView;
    this.arrowDown = arrowDown;
    this.belowDesc = belowDesc;
    this.circlebg = circlebg;
    this.icon = icon;
    this.llImg = llImg;
    this.name = name;
    this.neshan = neshan;
    this.ploanInfo = ploanInfo;
    this.rlIcon = rlIcon;
    this.spliter = spliter;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Hands back the root captured in bind. The fields are children inside this view and share its
    // lifetime, so detaching or reusing the root affects all of them.
    return rootView;
  }

  @NonNull
  public static ItmPloanHdrBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching. The returned root has no container layout
    // params until a caller adds it to a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItmPloanHdrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that bind receives the inflated layout root itself. With
    // true, the inflater would return the parent, and bind would cast the wrong view. The parent
    // is used only to generate layout params.
    View root = inflater.inflate(R.layout.itm_ploan_hdr, parent, false);
    if (attachToParent) {
      // parent is nullable in the signature but is dereferenced here. Callers that pass true must
      // also supply a parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItmPloanHdrBinding bind(@NonNull View rootView) {
    int id;
    // Every assignment to id comes before its lookup, so on any break id holds the ID that was not
    // found. Once a lookup fails, the views after it are never searched.
    missingId: {
      id = R.id.arrow_down;
      // The lookup is generic over the target type, so assigning a view of another class under
      // arrow_down fails with ClassCastException rather than returning null.
      ImageView arrowDown = ViewBindings.findChildViewById(rootView, id);
      if (arrowDown == null) {
        break missingId;
      }

      id = R.id.below_desc;
      TextView belowDesc = ViewBindings.findChildViewById(rootView, id);
      if (belowDesc == null) {
        break missingId;
      }

      id = R.id.circlebg;
      ImageView circlebg = ViewBindings.findChildViewById(rootView, id);
      if (circlebg == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.ll_img;
      LinearLayout llImg = ViewBindings.findChildViewById(rootView, id);
      if (llImg == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.neshan;
      LinearLayout neshan = ViewBindings.findChildViewById(rootView, id);
      if (neshan == null) {
        break missingId;
      }

      id = R.id.ploan_info;
      ImageView ploanInfo = ViewBindings.findChildViewById(rootView, id);
      if (ploanInfo == null) {
        break missingId;
      }

      id = R.id.rl_icon;
      RelativeLayout rlIcon = ViewBindings.findChildViewById(rootView, id);
      if (rlIcon == null) {
        break missingId;
      }

      id = R.id.spliter;
      View spliter = ViewBindings.findChildViewById(rootView, id);
      if (spliter == null) {
        break missingId;
      }

      // Casts the root to LinearLayout. This succeeds only if the layout's top element is one, or
      // a subclass of one.
      return new ItmPloanHdrBinding((LinearLayout) rootView, arrowDown, belowDesc, circlebg, icon,
          llImg, name, neshan, ploanInfo, rlIcon, spliter);
    }
    // Converts the failing ID into its resource name for the exception. The message names exactly
    // one view, the first missing one in the check order above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
