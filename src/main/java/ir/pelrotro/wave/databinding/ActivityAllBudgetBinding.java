/*
 * Gives typed access to the eleven child views of the activity_all_budget layout, whose root is a
 * CoordinatorLayout. Callers either inflate the layout through one of the inflate overloads, which
 * hand the new root to bind, or call bind on a view tree they already hold. bind looks up each
 * child ID in turn, stops at the first missing one and throws a NullPointerException naming it,
 * and constructs the binding only when all are present, so every public field is non-null.
 */
package ir.pelrotro.wave.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.tabs.TabLayout;

import ir.pelrotro.wave.R;

public final class ActivityAllBudgetBinding implements ViewBinding {
  /**
   * Private and read through getRoot, which returns it as a CoordinatorLayout so callers need no
   * cast.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ImageView backIcon;

  @NonNull
  public final TextView cost;

  @NonNull
  public final ExtendedFloatingActionButton fabAdd;

  @NonNull
  public final ImageView hlpicon;

  @NonNull
  public final TextView left;

  @NonNull
  public final AppBarLayout materialupAppbar;

  @NonNull
  public final TabLayout materialupTabs;

  @NonNull
  public final Toolbar materialupToolbar;

  @NonNull
  public final ViewPager materialupViewpager;

  @NonNull
  public final ProgressBar progressLeft;

  @NonNull
  public final TextView title;

  /**
   * Private so that only bind, after its lookups, can create instances; the argument order here
   * must match the call at the end of bind.
   */
  private ActivityAllBudgetBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ImageView backIcon, @NonNull TextView cost,
      @NonNull ExtendedFloatingActionButton fabAdd, @NonNull ImageView hlpicon,
      @NonNull TextView left, @NonNull AppBarLayout materialupAppbar,
      @NonNull TabLayout materialupTabs, @NonNull Toolbar materialupToolbar,
      @NonNull ViewPager materialupViewpager, @NonNull ProgressBar progressLeft,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.backIcon = backIcon;
    this.cost = cost;
    this.fabAdd = fabAdd;
    this.hlpicon = hlpicon;
    this.left = left;
    this.materialupAppbar = materialupAppbar;
    this.materialupTabs = materialupTabs;
    this.materialupToolbar = materialupToolbar;
    this.materialupViewpager = materialupViewpager;
    this.progressLeft = progressLeft;
    this.title = title;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAllBudgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent lets the inflater build layout params suited to it, while the false in the call
   * makes inflate return the layout root itself; attaching then happens through addView only when
   * requested, and a null parent with attachToParent true throws NullPointerException there.
   */
  @NonNull
  public static ActivityAllBudgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_all_budget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAllBudgetBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup so that after a break it still holds the missing view's ID.
    // Order decides which one is reported: with both cost and left absent the message names cost,
    // because cost is checked second and left fifth.
    missingId: {
      id = R.id.backIcon;
      ImageView backIcon = ViewBindings.findChildViewById(rootView, id);
      if (backIcon == null) {
        break missingId;
      }

      id = R.id.cost;
      TextView cost = ViewBindings.findChildViewById(rootView, id);
      if (cost == null) {
        break missingId;
      }

      id = R.id.fab_add;
      ExtendedFloatingActionButton fabAdd = ViewBindings.findChildViewById(rootView, id);
      if (fabAdd == null) {
        break missingId;
      }

      id = R.id.hlpicon;
      ImageView hlpicon = ViewBindings.findChildViewById(rootView, id);
      if (hlpicon == null) {
        break missingId;
      }

      id = R.id.left;
      TextView left = ViewBindings.findChildViewById(rootView, id);
      if (left == null) {
        break missingId;
      }

      id = R.id.materialup_appbar;
      AppBarLayout materialupAppbar = ViewBindings.findChildViewById(rootView, id);
      if (materialupAppbar == null) {
        break missingId;
      }

      id = R.id.materialup_tabs;
      TabLayout materialupTabs = ViewBindings.findChildViewById(rootView, id);
      if (materialupTabs == null) {
        break missingId;
      }

      id = R.id.materialup_toolbar;
      // The generic return of findChildViewById is cast to androidx.appcompat.widget.Toolbar on
      // assignment, so a view of another class under materialup_toolbar throws ClassCastException
      // here instead of breaking out.
      Toolbar materialupToolbar = ViewBindings.findChildViewById(rootView, id);
      if (materialupToolbar == null) {
        break missingId;
      }

      id = R.id.materialup_viewpager;
      ViewPager materialupViewpager = ViewBindings.findChildViewById(rootView, id);
      if (materialupViewpager == null) {
        break missingId;
      }

      id = R.id.progressLeft;
      ProgressBar progressLeft = ViewBindings.findChildViewById(rootView, id);
      if (progressLeft == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Runs only when all eleven lookups succeeded; casting rootView to CoordinatorLayout throws
      // ClassCastException for any other root type.
      return new ActivityAllBudgetBinding((CoordinatorLayout) rootView, backIcon, cost, fabAdd,
          hlpicon, left, materialupAppbar, materialupTabs, materialupToolbar, materialupViewpager,
          progressLeft, title);
    }
    // Reached only after a break. The message carries the full resource name, for example
    // "ir.pelrotro.wave:id/fab_add".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
