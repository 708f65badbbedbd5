/*
 * Binds the views of the itm_budget layout, whose root is a RelativeLayout, to typed fields.
 * inflate creates the view tree from the layout resource and passes its root to bind. bind looks
 * up twelve child views by id, including a CircleProgressBar from the com.dinuscxj.progressbar
 * library. It returns a binding only when every view is present, and otherwise throws naming the
 * first missing id. The fields are final, so a binding always refers to the views found when it
 * was built.
 */
package ir.pelrotro.wave.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dinuscxj.progressbar.CircleProgressBar;

import ir.pelrotro.wave.R;

public final class ItmBudgetBinding implements ViewBinding {
  /**
   * Returned by getRoot. It holds the same view given to bind, cast to RelativeLayout after every
   * child lookup has succeeded.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Declared as the library's CircleProgressBar. If the layout puts a view of another class under
   * this id, the assignment from findChildViewById in bind throws ClassCastException.
   */
  @NonNull
  public final CircleProgressBar Chart;

  @NonNull
  public final TextView catName;

  @NonNull
  public final ImageView circlebg;

  @NonNull
  public final ImageView circlewhite4bg;

  @NonNull
  public final TextView daysLeft;

  @NonNull
  public final FrameLayout frRlTop;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final LinearLayout linearLayout5;

  @NonNull
  public final RelativeLayout rlImg;

  @NonNull
  public final RelativeLayout rlTopcadr;

  @NonNull
  public final TextView sumTrans;

  @NonNull
  public final TextView targetTrans;

  private ItmBudgetBinding(@NonNull RelativeLayout rootView, @NonNull CircleProgressBar Chart,
      @NonNull TextView catName, @NonNull ImageView circlebg, @NonNull ImageView circlewhite4bg,
      @NonNull TextView daysLeft, @NonNull FrameLayout frRlTop, @NonNull ImageView icon,
      @NonNull LinearLayout linearLayout5, @NonNull RelativeLayout rlImg,
      @NonNull RelativeLayout rlTopcadr, @NonNull TextView sumTrans,
      @NonNull TextView targetTrans) {
    this.rootView = rootView;
    this.Chart = Chart;
    this.catName = catName;
    this.circlebg = circlebg;
    this.circlewhite4bg = circlewhite4bg;
    this.daysLeft = daysLeft;
    this.frRlTop = frRlTop;
    this.icon = icon;
    this.linearLayout5 = linearLayout5;
    this.rlImg = rlImg;
    this.rlTopcadr = rlTopcadr;
    this.sumTrans = sumTrans;
    this.targetTrans = targetTrans;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItmBudgetBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is left unattached and gets no layout params from a
    // container; the caller must add it to a parent itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItmBudgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when a parent is given. The parent still supplies layout params,
    // and the inflater returns the layout's root, which bind needs, rather than the parent it
    // would return when attaching.
    View root = inflater.inflate(R.layout.itm_budget, parent, false);
    // true requires a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItmBudgetBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Each step sets id before its lookup, so a break leaves id naming the view that was not
    // found.
    missingId: {
      // The order of these lookups decides which id is reported when several are missing. Chart is
      // checked first and targetTrans last, so if both are absent the message names Chart.
      id = R.id.Chart;
      CircleProgressBar Chart = ViewBindings.findChildViewById(rootView, id);
      if (Chart == null) {
        break missingId;
      }

      id = R.id.catName;
      TextView catName = ViewBindings.findChildViewById(rootView, id);
      if (catName == null) {
        break missingId;
      }

      id = R.id.circlebg;
      ImageView circlebg = ViewBindings.findChildViewById(rootView, id);
      if (circlebg == null) {
        break missingId;
      }

      id = R.id.circlewhite4bg;
      ImageView circlewhite4bg = ViewBindings.findChildViewById(rootView, id);
      if (circlewhite4bg == null) {
        break missingId;
      }

      id = R.id.daysLeft;
      TextView daysLeft = ViewBindings.findChildViewById(rootView, id);
      if (daysLeft == null) {
        break missingId;
      }

      id = R.id.fr_rl_top;
      FrameLayout frRlTop = ViewBindings.findChildViewById(rootView, id);
      if (frRlTop == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.linearLayout5;
      LinearLayout linearLayout5 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout5 == null) {
        break missingId;
      }

      id = R.id.rl_img;
      RelativeLayout rlImg = ViewBindings.findChildViewById(rootView, id);
      if (rlImg == null) {
        break missingId;
      }

      id = R.id.rl_topcadr;
      RelativeLayout rlTopcadr = ViewBindings.findChildViewById(rootView, id);
      if (rlTopcadr == null) {
        break missingId;
      }

      id = R.id.sumTrans;
      TextView sumTrans = ViewBindings.findChildViewById(rootView, id);
      if (sumTrans == null) {
        break missingId;
      }

      id = R.id.targetTrans;
      TextView targetTrans = ViewBindings.findChildViewById(rootView, id);
      if (targetTrans == null) {
        break missingId;
      }

      // Reached only after all twelve lookups returned non-null views. The cast assumes the
      // layout's root is a RelativeLayout.
      return new ItmBudgetBinding((RelativeLayout) rootView, Chart, catName, circlebg,
          circlewhite4bg, daysLeft, frRlTop, icon, linearLayout5, rlImg, rlTopcadr, sumTrans,
          targetTrans);
    }
    // The id is turned into its full package:type/entry resource name for the message. A missing
    // daysLeft view, for example, ends the message with package:id/daysLeft.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
