/*
 * Binds the activity_main layout, whose root is a DrawerLayout, to typed references for its bottom
 * bar, bottom navigation, containers, image views, extended floating action button, navigation
 * view and ViewPager. Both inflate overloads feed the new tree to bind, which looks up nine ids
 * under the root in turn and throws at the first one that is absent. The drawer field is not
 * looked up at all: bind takes it from the root itself, so that field and getRoot return the same
 * object.
 */
package ir.pelrotro.wave.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.navigation.NavigationView;

import ir.pelrotro.wave.R;

/**
 * Inflated binding class for layout activity_main.
 * <p>
 * This class provides direct access to views without runtime reflection.
 */
public final class ActivityMainBinding implements ViewBinding {
  private final DrawerLayout rootView;

  public final BottomAppBar bottomBar;

  public final BottomNavigationView btmNavigation;

  public final RelativeLayout container;

  public final ImageView cricleAnim;

  /**
   * Same object as rootView, but public, whereas rootView itself is reached only through getRoot.
   */
  public final DrawerLayout drawerl;

  public final ExtendedFloatingActionButton fab;

  public final FrameLayout frNdHlp;

  public final ImageView icDrawer;

  public final NavigationView navigation;

  public final ViewPager viewpager;

  private ActivityMainBinding(DrawerLayout rootView, BottomAppBar bottomBar,
      BottomNavigationView btmNavigation, RelativeLayout container, ImageView cricleAnim,
      DrawerLayout drawerl, ExtendedFloatingActionButton fab, FrameLayout frNdHlp,
      ImageView icDrawer, NavigationView navigation, ViewPager viewpager) {
    this.rootView = rootView;
    this.bottomBar = bottomBar;
    this.btmNavigation = btmNavigation;
    this.container = container;
    this.cricleAnim = cricleAnim;
    this.drawerl = drawerl;
    this.fab = fab;
    this.frNdHlp = frNdHlp;
    this.icDrawer = icDrawer;
    this.navigation = navigation;
    this.viewpager = viewpager;
  }

  @Override
  public DrawerLayout getRoot() {
    return rootView;
  }

  public static ActivityMainBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null because addView is called on it; with
   * false, parent only informs how the inflater builds the root's layout params.
   */
  public static ActivityMainBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityMainBinding bind(View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // The labelled block lets every failed lookup jump to the same error path; id is set before
    // each lookup, so it always names the view that came back null.
    missingId: {
      id = R.id.bottomBar;
      BottomAppBar bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.btm_navigation;
      BottomNavigationView btmNavigation = ViewBindings.findChildViewById(rootView, id);
      if (btmNavigation == null) {
        break missingId;
      }

      id = R.id.container;
      RelativeLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.cricleAnim;
      ImageView cricleAnim = ViewBindings.findChildViewById(rootView, id);
      if (cricleAnim == null) {
        break missingId;
      }

      // No lookup is needed because the drawer is the root. This cast throws ClassCastException if
      // the layout root is not a DrawerLayout, before fab and the later ids are checked.
      DrawerLayout drawerl = (DrawerLayout) rootView;

      id = R.id.fab;
      ExtendedFloatingActionButton fab = ViewBindings.findChildViewById(rootView, id);
      if (fab == null) {
        break missingId;
      }

      id = R.id.fr_ndHlp;
      FrameLayout frNdHlp = ViewBindings.findChildViewById(rootView, id);
      if (frNdHlp == null) {
        break missingId;
      }

      id = R.id.ic_drawer;
      ImageView icDrawer = ViewBindings.findChildViewById(rootView, id);
      if (icDrawer == null) {
        break missingId;
      }

      id = R.id.navigation;
      NavigationView navigation = ViewBindings.findChildViewById(rootView, id);
      if (navigation == null) {
        break missingId;
      }

      id = R.id.viewpager;
      ViewPager viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      // rootView is cast a second time for the private field; the earlier cast has already proven
      // the type by this point.
      return new ActivityMainBinding((DrawerLayout) rootView, bottomBar, btmNavigation, container,
          cricleAnim, drawerl, fab, frNdHlp, icDrawer, navigation, viewpager);
    }
    // Converts the saved numeric id into a readable resource name, for example one ending in
    // id/viewpager when that last lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
