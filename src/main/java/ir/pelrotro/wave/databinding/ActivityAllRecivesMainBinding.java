/*
 * Binds the views of the activity_all_recives_main layout to typed, non-null fields. The layout
 * holds two tab strips, two spinners, a floating action button and toolbar icons under a
 * CoordinatorLayout root. Inflation goes through one of the inflate overloads, which pass the
 * fresh tree to bind. bind resolves each required child by ID in a fixed order. The first ID with
 * no matching view ends the search and is reported by name in a NullPointerException. Only a
 * complete set of thirteen views produces an instance.
 */
package ir.pelrotro.wave.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;

import ir.pelrotro.wave.R;

/**
 * Fields are final and set once in the private constructor, so a binding never changes which views
 * it points to; it does not track later changes made to the tree.
 */
public final class ActivityAllRecivesMainBinding implements ViewBinding {
  /**
   * Root of the tree, returned by getRoot; bind casts the passed view to this type, so it must be
   * the layout's top element.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ImageView backIcon;

  @NonNull
  public final FloatingActionButton fabReport;

  @NonNull
  public final ImageView hlpicon;

  @NonNull
  public final AppBarLayout materialupAppbar;

  @NonNull
  public final TabLayout materialupTabs;

  @NonNull
  public final Toolbar materialupToolbar;

  @NonNull
  public final ViewPager materialupViewpager;

  /**
   * A second TabLayout, separate from materialupTabs; each is required and found by its own ID, so
   * a layout missing either one cannot be bound.
   */
  @NonNull
  public final TabLayout monthTabs;

  @NonNull
  public final ImageView resaleIcon;

  @NonNull
  public final AppCompatSpinner spnChkStatus;

  @NonNull
  public final AppCompatSpinner spnNghdChk;

  @NonNull
  public final ImageView srchIcon;

  @NonNull
  public final TextView title;

  private ActivityAllRecivesMainBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ImageView backIcon, @NonNull FloatingActionButton fabReport,
      @NonNull ImageView hlpicon, @NonNull AppBarLayout materialupAppbar,
      @NonNull TabLayout materialupTabs, @NonNull Toolbar materialupToolbar,
      @NonNull ViewPager materialupViewpager, @NonNull TabLayout monthTabs,
      @NonNull ImageView resaleIcon, @NonNull AppCompatSpinner spnChkStatus,
      @NonNull AppCompatSpinner spnNghdChk, @NonNull ImageView srchIcon, @NonNull TextView title) {
    this.rootView = rootView;
    this.backIcon = backIcon;
    this.fabReport = fabReport;
    this.hlpicon = hlpicon;
    this.materialupAppbar = materialupAppbar;
    this.materialupTabs = materialupTabs;
    this.materialupToolbar = materialupToolbar;
    this.materialupViewpager = materialupViewpager;
    this.monthTabs = monthTabs;
    this.resaleIcon = resaleIcon;
    this.spnChkStatus = spnChkStatus;
    this.spnNghdChk = spnNghdChk;
    this.srchIcon = srchIcon;
    this.title = title;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAllRecivesMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a root that is not attached to any container; the caller attaches or displays
    // getRoot afterwards.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAllRecivesMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the layout root itself; attachment,
    // if requested, happens on the next lines.
    View root = inflater.inflate(R.layout.activity_all_recives_main, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAllRecivesMainBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block so its ID can be reported.
    int id;
    // The order of the lookups below decides which view is reported when several are absent. For
    // example, if both spn_chk_status and title are missing, the break happens at spn_chk_status,
    // with id holding R.id.spn_chk_status, so only that name appears in the exception.
    missingId: {
      id = R.id.backIcon;
      ImageView backIcon = ViewBindings.findChildViewById(rootView, id);
      if (backIcon == null) {
        break missingId;
      }

      id = R.id.fab_report;
      FloatingActionButton fabReport = ViewBindings.findChildViewById(rootView, id);
      if (fabReport == null) {
        break missingId;
      }

      id = R.id.hlpicon;
      ImageView hlpicon = ViewBindings.findChildViewById(rootView, id);
      if (hlpicon == null) {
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

      id = R.id.monthTabs;
      TabLayout monthTabs = ViewBindings.findChildViewById(rootView, id);
      if (monthTabs == null) {
        break missingId;
      }

      id = R.id.resaleIcon;
      ImageView resaleIcon = ViewBindings.findChildViewById(rootView, id);
      if (resaleIcon == null) {
        break missingId;
      }

      id = R.id.spn_chk_status;
      AppCompatSpinner spnChkStatus = ViewBindings.findChildViewById(rootView, id);
      if (spnChkStatus == null) {
        break missingId;
      }

      id = R.id.spn_nghd_chk;
      AppCompatSpinner spnNghdChk = ViewBindings.findChildViewById(rootView, id);
      if (spnNghdChk == null) {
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

      // Every lookup above succeeded, so each constructor argument is non-null as the annotations
      // require.
      return new ActivityAllRecivesMainBinding((CoordinatorLayout) rootView, backIcon, fabReport,
          hlpicon, materialupAppbar, materialupTabs, materialupToolbar, materialupViewpager,
          monthTabs, resaleIcon, spnChkStatus, spnNghdChk, srchIcon, title);
    }
    // Runs only after a break, so id holds the ID of the first view that could not be found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
