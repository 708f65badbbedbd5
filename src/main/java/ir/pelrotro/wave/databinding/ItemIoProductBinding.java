/*
 * Binds the item_io_product layout: inflate creates the tree and bind checks seven child ids in
 * order, throwing with the first missing one's name before the private constructor runs. The root
 * RelativeLayout is stored twice, as rootView and as llItmTxtimg.
 */
package ir.pelrotro.wave.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ir.pelrotro.wave.R;

public final class ItemIoProductBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView circlebg;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView itmAmount;

  @NonNull
  public final TextView itmTime;

  @NonNull
  public final TextView itmTxt;

  @NonNull
  public final TextView itmUnit;

  /**
   * Not looked up by id: bind assigns the root view itself here, so this field and getRoot()
   * return the same object.
   */
  @NonNull
  public final RelativeLayout llItmTxtimg;

  @NonNull
  public final RelativeLayout rlImg;

  private ItemIoProductBinding(@NonNull RelativeLayout rootView, @NonNull ImageView circlebg,
      @NonNull ImageView icon, @NonNull TextView itmAmount, @NonNull TextView itmTime,
      @NonNull TextView itmTxt, @NonNull TextView itmUnit, @NonNull RelativeLayout llItmTxtimg,
      @NonNull RelativeLayout rlImg) {
    this.rootView = rootView;
    this.circlebg = circlebg;
    this.icon = icon;
    this.itmAmount = itmAmount;
    this.itmTime = itmTime;
    this.itmTxt = itmTxt;
    this.itmUnit = itmUnit;
    this.llItmTxtimg = llItmTxtimg;
    this.rlImg = rlImg;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemIoProductBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemIoProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the item root rather than parent; a parent
    // passed here only supplies LayoutParams.
    View root = inflater.inflate(R.layout.item_io_product, parent, false);
    // A true attachToParent requires a non-null parent, since the add is done directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemIoProductBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Order of checks: circlebg, icon, itm_amount, itm_time, itm_txt, itm_unit, rl_img; if icon
    // and itm_unit are both missing, only icon is reported.
    missingId: {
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

      id = R.id.itm_amount;
      TextView itmAmount = ViewBindings.findChildViewById(rootView, id);
      if (itmAmount == null) {
        break missingId;
      }

      id = R.id.itm_time;
      TextView itmTime = ViewBindings.findChildViewById(rootView, id);
      if (itmTime == null) {
        break missingId;
      }

      id = R.id.itm_txt;
      TextView itmTxt = ViewBindings.findChildViewById(rootView, id);
      if (itmTxt == null) {
        break missingId;
      }

      id = R.id.itm_unit;
      TextView itmUnit = ViewBindings.findChildViewById(rootView, id);
      if (itmUnit == null) {
        break missingId;
      }

      // Needs no null check because it is the non-null argument itself; it leaves id untouched,
      // and the rl_img lookup after it sets id again, so a later failure still reports the right
      // view.
      RelativeLayout llItmTxtimg = (RelativeLayout) rootView;

      id = R.id.rl_img;
      RelativeLayout rlImg = ViewBindings.findChildViewById(rootView, id);
      if (rlImg == null) {
        break missingId;
      }

      return new ItemIoProductBinding((RelativeLayout) rootView, circlebg, icon, itmAmount, itmTime,
          itmTxt, itmUnit, llItmTxtimg, rlImg);
    }
    // id still holds the last value assigned before the break, so the message names exactly the
    // view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
