/*
 * Binds the itm_sms layout, whose root is a CardView, to ten typed child views. These include a
 * check box, two text views the layout uses as buttons, and a plain divider View. inflate produces
 * the view tree and always hands it to bind. bind walks the IDs in a fixed order, collects each
 * child, and builds the immutable holder only if every lookup succeeds. Otherwise it throws with
 * the name of the first ID not found. getRoot returns the CardView for callers to place in a list
 * or container.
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
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ir.pelrotro.wave.R;

public final class ItmSmsBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView CanselBtn;

  @NonNull
  public final AppCompatCheckBox chkSlct;

  @NonNull
  public final ImageView circlebg;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final LinearLayout llBtns;

  @NonNull
  public final LinearLayout llImg;

  @NonNull
  public final View ofoghiLine;

  @NonNull
  public final TextView subTitle;

  @NonNull
  public final TextView sumbitBtn;

  @NonNull
  public final TextView title;

  private ItmSmsBinding(@NonNull CardView rootView, @NonNull TextView CanselBtn,
      @NonNull AppCompatCheckBox chkSlct, @NonNull ImageView circlebg, @NonNull ImageView icon,
      @NonNull LinearLayout llBtns, @NonNull LinearLayout llImg, @NonNull View ofoghiLine,
      @NonNull TextView subTitle, @NonNull TextView sumbitBtn, @NonNull TextView title) {
    this.rootView = rootView;
    this.CanselBtn = CanselBtn;
    this.chkSlct = chkSlct;
    this.circlebg = circlebg;
    this.icon = icon;
    this.llBtns = llBtns;
    this.llImg = llImg;
    this.ofoghiLine = ofoghiLine;
    this.subTitle = subTitle;
    this.sumbitBtn = sumbitBtn;
    this.title = title;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    // The CardView returned here is the same object cast in bind. Its ten children stay reachable
    // through the public fields for as long as this binding is held.
    return rootView;
  }

  @NonNull
  public static ItmSmsBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form for callers without a container. The resulting CardView is detached and has
    // no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItmSmsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater is told not to attach, so it returns the CardView root. When attachToParent is
    // true, a non-null parent must be given because addView is called on it directly.
    View root = inflater.inflate(R.layout.itm_sms, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItmSmsBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block acts as an early exit. Any null lookup breaks out with id set to the ID
    // just tried, which is used below to build the error message.
    missingId: {
      id = R.id.CanselBtn;
      TextView CanselBtn = ViewBindings.findChildViewById(rootView, id);
      if (CanselBtn == null) {
        break missingId;
      }

      id = R.id.chk_slct;
      // findChildViewById is generic, so the declared type here decides the cast. A chk_slct view
      // that is not an AppCompatCheckBox throws ClassCastException instead of being reported as
      // missing.
      AppCompatCheckBox chkSlct = ViewBindings.findChildViewById(rootView, id);
      if (chkSlct == null) {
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

      id = R.id.ll_btns;
      LinearLayout llBtns = ViewBindings.findChildViewById(rootView, id);
      if (llBtns == null) {
        break missingId;
      }

      id = R.id.ll_img;
      LinearLayout llImg = ViewBindings.findChildViewById(rootView, id);
      if (llImg == null) {
        break missingId;
      }

      id = R.id.ofoghiLine;
      View ofoghiLine = ViewBindings.findChildViewById(rootView, id);
      if (ofoghiLine == null) {
        break missingId;
      }

      id = R.id.subTitle;
      TextView subTitle = ViewBindings.findChildViewById(rootView, id);
      if (subTitle == null) {
        break missingId;
      }

      id = R.id.sumbitBtn;
      TextView sumbitBtn = ViewBindings.findChildViewById(rootView, id);
      if (sumbitBtn == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only after all ten lookups return non-null. The CardView cast still throws if the
      // layout root is some other type.
      return new ItmSmsBinding((CardView) rootView, CanselBtn, chkSlct, circlebg, icon, llBtns,
          llImg, ofoghiLine, subTitle, sumbitBtn, title);
    }
    // Turns the failing integer ID into a readable resource name. If several views are absent,
    // only the first checked, starting with CanselBtn, appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
