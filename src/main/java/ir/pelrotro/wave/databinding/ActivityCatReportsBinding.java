/*
 * Binds the activity_cat_reports layout: two pie charts, a horizontal bar chart, a toolbar and its
 * title, a list, a scroll container, an app bar, image buttons, a floating button, and a nested
 * binding for an included layout. The inflate overloads build the tree and pass its root to bind.
 * bind resolves the twelve children in order and either returns a complete instance or throws on
 * the first missing id.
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
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import ir.pelrotro.wave.R;

public final class ActivityCatReportsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final PieChart PiechartPay;

  @NonNull
  public final PieChart PiechartRec;

  @NonNull
  public final ImageView back;

  @NonNull
  public final HorizontalBarChart barchart;

  @NonNull
  public final ImageView exportExcel;

  @NonNull
  public final FloatingActionButton fabUp;

  /**
   * This field holds the nested binding object, not the included view. bind builds it from the
   * view found under R.id.incnoresult.
   */
  @NonNull
  public final IncNoRsltBinding incnoresult;

  @NonNull
  public final AppBarLayout materialupAppbar;

  @NonNull
  public final NestedScrollView nsScroll;

  @NonNull
  public final RecyclerView rcCats;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  /**
   * The constructor only stores its arguments. PiechartPay and PiechartRec share a type, so
   * swapping them in bind would compile and cross the two charts.
   */
  private ActivityCatReportsBinding(@NonNull RelativeLayout rootView,
                                    @NonNull PieChart PiechartPay, @NonNull PieChart PiechartRec,
                                    @NonNull ImageView back, @NonNull HorizontalBarChart barchart,
                                    @NonNull ImageView exportExcel,
                                    @NonNull FloatingActionButton fabUp,
                                    @NonNull IncNoRsltBinding incnoresult,
                                    @NonNull AppBarLayout materialupAppbar,
                                    @NonNull NestedScrollView nsScroll,
                                    @NonNull RecyclerView rcCats, @NonNull Toolbar toolbar,
                                    @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.PiechartPay = PiechartPay;
    this.PiechartRec = PiechartRec;
    this.back = back;
    this.barchart = barchart;
    this.exportExcel = exportExcel;
    this.fabUp = fabUp;
    this.incnoresult = incnoresult;
    this.materialupAppbar = materialupAppbar;
    this.nsScroll = nsScroll;
    this.rcCats = rcCats;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCatReportsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCatReportsBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs the root's LayoutParams. Attaching is done separately so that bind
    // receives the layout root and not the parent.
    View root = inflater.inflate(R.layout.activity_cat_reports, parent, false);
    if (attachToParent) {
      // This branch runs only for attachToParent true, which therefore needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCatReportsBinding bind(@NonNull View rootView) {
    // Any missing view leaves the block with its id set, for the error below.
    int id;
    missingId: {
      id = R.id.PiechartPay;
      // The lookup type is inferred from the variable. A view with this id that is not a PieChart
      // throws ClassCastException here rather than being reported as missing.
      PieChart PiechartPay = ViewBindings.findChildViewById(rootView, id);
      if (PiechartPay == null) {
        break missingId;
      }

      id = R.id.PiechartRec;
      PieChart PiechartRec = ViewBindings.findChildViewById(rootView, id);
      if (PiechartRec == null) {
        break missingId;
      }

      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.barchart;
      HorizontalBarChart barchart = ViewBindings.findChildViewById(rootView, id);
      if (barchart == null) {
        break missingId;
      }

      id = R.id.export_excel;
      ImageView exportExcel = ViewBindings.findChildViewById(rootView, id);
      if (exportExcel == null) {
        break missingId;
      }

      id = R.id.fab_up;
      FloatingActionButton fabUp = ViewBindings.findChildViewById(rootView, id);
      if (fabUp == null) {
        break missingId;
      }

      id = R.id.incnoresult;
      // The include is fetched as a plain View, because its root type is handled by
      // IncNoRsltBinding. This null check is what reports a missing include under the incnoresult
      // id.
      View incnoresult = ViewBindings.findChildViewById(rootView, id);
      if (incnoresult == null) {
        break missingId;
      }
      // This line runs only after the include is found. If IncNoRsltBinding.bind throws, that
      // exception leaves this method directly instead of going through the missing-id message
      // below.
      IncNoRsltBinding binding_incnoresult = IncNoRsltBinding.bind(incnoresult);

      id = R.id.materialup_appbar;
      AppBarLayout materialupAppbar = ViewBindings.findChildViewById(rootView, id);
      if (materialupAppbar == null) {
        break missingId;
      }

      id = R.id.ns_scroll;
      NestedScrollView nsScroll = ViewBindings.findChildViewById(rootView, id);
      if (nsScroll == null) {
        break missingId;
      }

      id = R.id.rc_cats;
      RecyclerView rcCats = ViewBindings.findChildViewById(rootView, id);
      if (rcCats == null) {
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

      // The cast to RelativeLayout comes after all twelve lookups, so a missing child is reported
      // before a wrong root type.
      return new ActivityCatReportsBinding((RelativeLayout) rootView, PiechartPay, PiechartRec,
              back, barchart, exportExcel, fabUp, binding_incnoresult, materialupAppbar, nsScroll,
              rcCats, toolbar, toolbarTitle);
    }
    // For example, if fab_up is the first absent view, the message reads "Missing required view
    // with ID: <package>:id/fab_up".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
