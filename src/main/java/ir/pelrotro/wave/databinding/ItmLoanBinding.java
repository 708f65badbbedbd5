/*
 * Binds the views of the itm_loan layout into one immutable holder whose root is a RelativeLayout
 * and which exposes eighteen child views as public final fields. Callers either inflate the layout
 * through inflate, which always ends in bind, or pass an already inflated root straight to bind.
 * bind looks up each child id in a fixed order and builds the holder only after every lookup has
 * succeeded. The first failed lookup ends the search and raises a NullPointerException that names
 * that id.
 */
package ir.pelrotro.wave.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ir.pelrotro.wave.R;

/**
 * A view binding class for the layout file itm_loan.xml.
 */
public final class ItmLoanBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot, which returns it with the narrower RelativeLayout
   * type rather than plain View.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView avatarFrom;

  @NonNull
  public final ImageView avatarTo;

  @NonNull
  public final TextView bDelayed;

  @NonNull
  public final TextView bMande;

  @NonNull
  public final TextView bPayd;

  @NonNull
  public final TextView belowDesc;

  @NonNull
  public final ImageView circlebgTo;

  @NonNull
  public final ImageView edit;

  @NonNull
  public final FrameLayout frTo;

  @NonNull
  public final ImageView icClock;

  @NonNull
  public final TextView instlmntNumber;

  @NonNull
  public final RelativeLayout llAvatars;

  @NonNull
  public final LinearLayout llInstlmnts;

  @NonNull
  public final ImageView lndrBg;

  @NonNull
  public final TextView loanType;

  @NonNull
  public final TextView name;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final RelativeLayout tagName;

  /**
   * Private, so instances come only from bind, which passes a view for every argument only after
   * checking each one against null.
   */
  private ItmLoanBinding(@NonNull RelativeLayout rootView, @NonNull ImageView avatarFrom,
      @NonNull ImageView avatarTo, @NonNull TextView bDelayed, @NonNull TextView bMande,
      @NonNull TextView bPayd, @NonNull TextView belowDesc, @NonNull ImageView circlebgTo,
      @NonNull ImageView edit, @NonNull FrameLayout frTo, @NonNull ImageView icClock,
      @NonNull TextView instlmntNumber, @NonNull RelativeLayout llAvatars,
      @NonNull LinearLayout llInstlmnts, @NonNull ImageView lndrBg, @NonNull TextView loanType,
      @NonNull TextView name, @NonNull ProgressBar progress, @NonNull RelativeLayout tagName) {
    this.rootView = rootView;
    this.avatarFrom = avatarFrom;
    this.avatarTo = avatarTo;
    this.bDelayed = bDelayed;
    this.bMande = bMande;
    this.bPayd = bPayd;
    this.belowDesc = belowDesc;
    this.circlebgTo = circlebgTo;
    this.edit = edit;
    this.frTo = frTo;
    this.icClock = icClock;
    this.instlmntNumber = instlmntNumber;
    this.llAvatars = llAvatars;
    this.llInstlmnts = llInstlmnts;
    this.lndrBg = lndrBg;
    this.loanType = loanType;
    this.name = name;
    this.progress = progress;
    this.tagName = tagName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItmLoanBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout parameters from a container and is returned
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItmLoanBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates with attachToRoot false even when a parent is given: the parent still supplies
    // layout parameters for the root, and attaching is done separately below, so the view passed
    // to bind is always the layout's own root and not the parent.
    View root = inflater.inflate(R.layout.itm_loan, parent, false);
    // A true flag needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItmLoanBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Each step stores its id before searching, so a break leaves id naming the view that was not
    // found. When several are missing, the one checked first is reported; for example, b_delayed
    // is reported ahead of name.
    missingId: {
      id = R.id.avatarFrom;
      // findChildViewById searches the descendants of rootView and yields null when none carries
      // the id, which is the case each check below tests.
      ImageView avatarFrom = ViewBindings.findChildViewById(rootView, id);
      if (avatarFrom == null) {
        break missingId;
      }

      id = R.id.avatarTo;
      ImageView avatarTo = ViewBindings.findChildViewById(rootView, id);
      if (avatarTo == null) {
        break missingId;
      }

      id = R.id.b_delayed;
      TextView bDelayed = ViewBindings.findChildViewById(rootView, id);
      if (bDelayed == null) {
        break missingId;
      }

      id = R.id.b_mande;
      TextView bMande = ViewBindings.findChildViewById(rootView, id);
      if (bMande == null) {
        break missingId;
      }

      id = R.id.b_payd;
      TextView bPayd = ViewBindings.findChildViewById(rootView, id);
      if (bPayd == null) {
        break missingId;
      }

      id = R.id.below_desc;
      TextView belowDesc = ViewBindings.findChildViewById(rootView, id);
      if (belowDesc == null) {
        break missingId;
      }

      id = R.id.circlebgTo;
      ImageView circlebgTo = ViewBindings.findChildViewById(rootView, id);
      if (circlebgTo == null) {
        break missingId;
      }

      id = R.id.edit;
      ImageView edit = ViewBindings.findChildViewById(rootView, id);
      if (edit == null) {
        break missingId;
      }

      id = R.id.fr_to;
      FrameLayout frTo = ViewBindings.findChildViewById(rootView, id);
      if (frTo == null) {
        break missingId;
      }

      id = R.id.ic_clock;
      ImageView icClock = ViewBindings.findChildViewById(rootView, id);
      if (icClock == null) {
        break missingId;
      }

      id = R.id.instlmntNumber;
      TextView instlmntNumber = ViewBindings.findChildViewById(rootView, id);
      if (instlmntNumber == null) {
        break missingId;
      }

      id = R.id.ll_avatars;
      RelativeLayout llAvatars = ViewBindings.findChildViewById(rootView, id);
      if (llAvatars == null) {
        break missingId;
      }

      id = R.id.ll_instlmnts;
      LinearLayout llInstlmnts = ViewBindings.findChildViewById(rootView, id);
      if (llInstlmnts == null) {
        break missingId;
      }

      id = R.id.lndr_bg;
      ImageView lndrBg = ViewBindings.findChildViewById(rootView, id);
      if (lndrBg == null) {
        break missingId;
      }

      id = R.id.loan_type;
      TextView loanType = ViewBindings.findChildViewById(rootView, id);
      if (loanType == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.tag_name;
      RelativeLayout tagName = ViewBindings.findChildViewById(rootView, id);
      if (tagName == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups succeeded. The cast throws ClassCastException if
      // the bound root is not a RelativeLayout.
      return new ItmLoanBinding((RelativeLayout) rootView, avatarFrom, avatarTo, bDelayed, bMande,
          bPayd, belowDesc, circlebgTo, edit, frTo, icClock, instlmntNumber, llAvatars, llInstlmnts,
          lndrBg, loanType, name, progress, tagName);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the message
    // shows a readable id rather than an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
