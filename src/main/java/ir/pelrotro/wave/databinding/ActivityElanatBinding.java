/*
 * Binds the views of a list screen whose layout has a recycler, two date text views, a floating
 * button and an included empty-result section. Instances come from inflate, which inflates and
 * then binds, or from bind on an existing tree. bind resolves each id in turn, and the included
 * section is wrapped in its own binding type. Any missing id ends binding with an exception that
 * names that id.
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
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import ir.pelrotro.wave.R;

public final class ActivityElanatBinding implements ViewBinding {
  /**
   * Top-level CoordinatorLayout of the inflated layout, returned by getRoot. The other fields all
   * sit beneath it.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ImageView backIcon;

  @NonNull
  public final TextView btnFromDate;

  @NonNull
  public final TextView btnToDate;

  @NonNull
  public final FloatingActionButton fabaddEvent;

  /**
   * Holds a binding object, not a view, for the included section. Its views are reached through
   * that nested binding.
   */
  @NonNull
  public final IncNoRsltBinding incnoresult;

  @NonNull
  public final LinearLayout linearLayout4;

  @NonNull
  public final AppBarLayout materialupAppbar;

  @NonNull
  public final RecyclerView rc;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Only bind calls this, after every lookup and the nested bind have succeeded.
   */
  private ActivityElanatBinding(@NonNull CoordinatorLayout rootView, @NonNull ImageView backIcon,
      @NonNull TextView btnFromDate, @NonNull TextView btnToDate,
      @NonNull FloatingActionButton fabaddEvent, @NonNull IncNoRsltBinding incnoresult,
      @NonNull LinearLayout linearLayout4, @NonNull AppBarLayout materialupAppbar,
      @NonNull RecyclerView rc, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.backIcon = backIcon;
    this.btnFromDate = btnFromDate;
    this.btnToDate = btnToDate;
    this.fabaddEvent = fabaddEvent;
    this.incnoresult = incnoresult;
    this.linearLayout4 = linearLayout4;
    this.materialupAppbar = materialupAppbar;
    this.rc = rc;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityElanatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityElanatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets matching layout params. Attaching stays manual so
    // the returned view is the layout root itself.
    View root = inflater.inflate(R.layout.activity_elanat, parent, false);
    // Needs a non-null parent when true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityElanatBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block so its id can be reported.
    int id;
    // Order matters: the first view missing in this sequence is the one reported, and lookups
    // after it are never tried.
    missingId: {
      id = R.id.backIcon;
      ImageView backIcon = ViewBindings.findChildViewById(rootView, id);
      if (backIcon == null) {
        break missingId;
      }

      id = R.id.btn_fromDate;
      TextView btnFromDate = ViewBindings.findChildViewById(rootView, id);
      if (btnFromDate == null) {
        break missingId;
      }

      id = R.id.btn_toDate;
      TextView btnToDate = ViewBindings.findChildViewById(rootView, id);
      if (btnToDate == null) {
        break missingId;
      }

      id = R.id.fabaddEvent;
      FloatingActionButton fabaddEvent = ViewBindings.findChildViewById(rootView, id);
      if (fabaddEvent == null) {
        break missingId;
      }

      id = R.id.incnoresult;
      // The include is looked up as a plain View, then checked for null like any other view before
      // it is wrapped.
      View incnoresult = ViewBindings.findChildViewById(rootView, id);
      if (incnoresult == null) {
        break missingId;
      }
      // Runs before the remaining lookups, so any exception from the nested bind surfaces before a
      // later missing id in this block could be reported.
      IncNoRsltBinding binding_incnoresult = IncNoRsltBinding.bind(incnoresult);

      id = R.id.linearLayout4;
      LinearLayout linearLayout4 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout4 == null) {
        break missingId;
      }

      id = R.id.materialup_appbar;
      AppBarLayout materialupAppbar = ViewBindings.findChildViewById(rootView, id);
      if (materialupAppbar == null) {
        break missingId;
      }

      id = R.id.rc;
      RecyclerView rc = ViewBindings.findChildViewById(rootView, id);
      if (rc == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast requires the bound tree's root to be a CoordinatorLayout, or it throws
      // ClassCastException.
      return new ActivityElanatBinding((CoordinatorLayout) rootView, backIcon, btnFromDate,
          btnToDate, fabaddEvent, binding_incnoresult, linearLayout4, materialupAppbar, rc,
          toolbar);
    }
    // id still holds the lookup that failed, because each step assigns it before searching.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
