/*
 * Binds the views of the activity_all_p__loan layout to typed, non-null fields so callers can
 * reach them without looking each one up. Either inflate overload builds the view tree and hands
 * its root to bind. bind looks for every required child by ID. At the first one it cannot find, it
 * throws a NullPointerException naming that view. When all are found it builds the binding through
 * the private constructor. The instance only holds references into that one tree, and getRoot
 * returns the top-level CoordinatorLayout for the caller to show or attach.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.tabs.TabLayout;

import ir.pelrotro.wave.R;

/**
 * Instances come only from bind, directly or through inflate, so every public field refers to a
 * view found under the same root that getRoot returns.
 */
public final class ActivityAllPLoanBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; bind casts the passed view to CoordinatorLayout, so
   * a root of any other type fails there with a ClassCastException instead of reaching this field.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ImageView backIcon;

  @NonNull
  public final ImageView expand;

  @NonNull
  public final ExtendedFloatingActionButton fabAdd;

  @NonNull
  public final LinearLayout llIcons;

  @NonNull
  public final AppBarLayout materialupAppbar;

  @NonNull
  public final TabLayout materialupTabs;

  @NonNull
  public final Toolbar materialupToolbar;

  @NonNull
  public final ViewPager materialupViewpager;

  @NonNull
  public final ImageView more;

  @NonNull
  public final ImageView srchIcon;

  @NonNull
  public final TextView title;

  private ActivityAllPLoanBinding(@NonNull CoordinatorLayout rootView, @NonNull ImageView backIcon,
      @NonNull ImageView expand, @NonNull ExtendedFloatingActionButton fabAdd,
      @NonNull LinearLayout llIcons, @NonNull AppBarLayout materialupAppbar,
      @NonNull TabLayout materialupTabs, @NonNull Toolbar materialupToolbar,
      @NonNull ViewPager materialupViewpager, @NonNull ImageView more, @NonNull ImageView srchIcon,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.backIcon = backIcon;
    this.expand = expand;
    this.fabAdd = fabAdd;
    this.llIcons = llIcons;
    this.materialupAppbar = materialupAppbar;
    this.materialupTabs = materialupTabs;
    this.materialupToolbar = materialupToolbar;
    this.materialupViewpager = materialupViewpager;
    this.more = more;
    this.srchIcon = srchIcon;
    this.title = title;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAllPLoanBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout parameters from a container and is attached
    // nowhere; the caller must place getRoot itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAllPLoanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always passed as false here so that inflate returns the layout root rather than
    // the parent; a non-null parent still supplies the layout parameters for that root.
    View root = inflater.inflate(R.layout.activity_all_p__loan, parent, false);
    // When attachToParent is true the parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAllPLoanBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block so its ID can be reported.
    int id;
    // Lookups run in field order, and id is updated before each one. If backIcon is found but
    // expand is not, the break leaves id equal to R.id.expand, the message names expand, and the
    // views found so far are dropped.
    missingId: {
      id = R.id.backIcon;
      ImageView backIcon = ViewBindings.findChildViewById(rootView, id);
      if (backIcon == null) {
        break missingId;
      }

      id = R.id.expand;
      ImageView expand = ViewBindings.findChildViewById(rootView, id);
      if (expand == null) {
        break missingId;
      }

      id = R.id.fab_add;
      ExtendedFloatingActionButton fabAdd = ViewBindings.findChildViewById(rootView, id);
      if (fabAdd == null) {
        break missingId;
      }

      id = R.id.ll_icons;
      LinearLayout llIcons = ViewBindings.findChildViewById(rootView, id);
      if (llIcons == null) {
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
      Toolbar materialupToolbar = ViewBindings.findChildViewById(rootView, id);
      if (materialupToolbar == null) {
        break missingId;
      }

      id = R.id.materialup_viewpager;
      ViewPager materialupViewpager = ViewBindings.findChildViewById(rootView, id);
      if (materialupViewpager == null) {
        break missingId;
      }

      id = R.id.more;
      ImageView more = ViewBindings.findChildViewById(rootView, id);
      if (more == null) {
        break missingId;
      }

      id = R.id.srchIcon;
      ImageView srchIcon = ViewBindings.findChildViewById(rootView, id);
      if (srchIcon == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all eleven lookups returned a view.
      return new ActivityAllPLoanBinding((CoordinatorLayout) rootView, backIcon, expand, fabAdd,
          llIcons, materialupAppbar, materialupTabs, materialupToolbar, materialupViewpager, more,
          srchIcon, title);
    }
    // getResourceName turns the numeric ID into its full package:type/entry name, so the exception
    // text identifies the view in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
