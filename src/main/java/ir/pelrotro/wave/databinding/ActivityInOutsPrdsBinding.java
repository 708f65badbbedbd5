/*
 * Gives typed access to the views of the activity_in_outs_prds layout: an AppCompatEditText, two
 * ImageViews, a RecyclerView, a FloatingActionButton, an AppBarLayout with Toolbar and title
 * TextView, and an included subtree bound through IncNoRsltBinding. inflate creates the tree and
 * always routes it through bind. bind looks up each id under the root and stops with an exception
 * at the first one that is absent. The instance holds only final references set once in the
 * private constructor, so it is tied to one inflated tree.
 */
package ir.pelrotro.wave.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import ir.pelrotro.wave.R;

/**
 * Inflated binding class for layout activity_in_outs_prds.
 * <p>
 * This class provides direct access to views without runtime reflection.
 */
public final class ActivityInOutsPrdsBinding implements ViewBinding {
  private final CoordinatorLayout rootView;

  public final FloatingActionButton addInputOutput;

  public final ImageView closeIcon;

  public final AppCompatEditText etSrch;

  /**
   * Nested binding rather than a plain View, so the included layout's inner views are reached
   * through this field's own members.
   */
  public final IncNoRsltBinding incnoresult;

  public final AppBarLayout materialupAppbar;

  public final RecyclerView rcm;

  public final ImageView srchIcon;

  public final Toolbar toolbar;

  public final TextView toolbarTitle;

  private ActivityInOutsPrdsBinding(CoordinatorLayout rootView,
      FloatingActionButton addInputOutput, ImageView closeIcon, AppCompatEditText etSrch,
      IncNoRsltBinding incnoresult, AppBarLayout materialupAppbar, RecyclerView rcm,
      ImageView srchIcon, Toolbar toolbar, TextView toolbarTitle) {
    this.rootView = rootView;
    this.addInputOutput = addInputOutput;
    this.closeIcon = closeIcon;
    this.etSrch = etSrch;
    this.incnoresult = incnoresult;
    this.materialupAppbar = materialupAppbar;
    this.rcm = rcm;
    this.srchIcon = srchIcon;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the inflater has no parent to build layout params for the root,
   * and the caller decides where the root goes.
   */
  public static ActivityInOutsPrdsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityInOutsPrdsBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The inflater never attaches here; attaching is left to addView below, so the value passed to
    // bind is always the layout root rather than parent.
    View root = inflater.inflate(R.layout.activity_in_outs_prds, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityInOutsPrdsBinding bind(View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // On any null lookup the break skips the return, and id still holds the id just tried, which
    // the lines after the block turn into the message.
    missingId: {
      id = R.id.addInputOutput;
      FloatingActionButton addInputOutput = ViewBindings.findChildViewById(rootView, id);
      if (addInputOutput == null) {
        break missingId;
      }

      id = R.id.close_icon;
      ImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      id = R.id.et_srch;
      AppCompatEditText etSrch = ViewBindings.findChildViewById(rootView, id);
      if (etSrch == null) {
        break missingId;
      }

      id = R.id.incnoresult;
      View incnoresult = ViewBindings.findChildViewById(rootView, id);
      if (incnoresult == null) {
        break missingId;
      }
      // Binding the include right after its lookup means an exception from IncNoRsltBinding.bind
      // leaves this method before materialup_appbar and the later ids are checked.
      IncNoRsltBinding binding_incnoresult = IncNoRsltBinding.bind(incnoresult);

      id = R.id.materialup_appbar;
      AppBarLayout materialupAppbar = ViewBindings.findChildViewById(rootView, id);
      if (materialupAppbar == null) {
        break missingId;
      }

      id = R.id.rcm;
      RecyclerView rcm = ViewBindings.findChildViewById(rootView, id);
      if (rcm == null) {
        break missingId;
      }

      id = R.id.srch_icon;
      ImageView srchIcon = ViewBindings.findChildViewById(rootView, id);
      if (srchIcon == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      // The CoordinatorLayout cast only runs after all nine lookups succeed; a different root type
      // fails with ClassCastException rather than with the missing-view message.
      return new ActivityInOutsPrdsBinding((CoordinatorLayout) rootView, addInputOutput, closeIcon,
          etSrch, binding_incnoresult, materialupAppbar, rcm, srchIcon, toolbar, toolbarTitle);
    }
    // Reached only through a break; the resource name of the failed id, such as one ending in
    // id/rcm, is appended to the fixed prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
