/*
 * Runs the accounting home page: local counters for upcoming events, bank SMS and subscription
 * days left, plus online content fetched with Ion (a header image with feeds, an online items
 * list, an optional web view, a notification banner and an unread-chat badge). onCreateView
 * inflates the layout, caches views and sets up the shortcut list. onResume rereads the local
 * counters from DBAdapter, checks for unread chat and registers a connectivity receiver once. In
 * this class the header, items and banner requests start only from that receiver, when a
 * connectivity broadcast arrives while the device is online. initHdrImg and getOnlineItems share
 * the feeds array, and whichever reply arrives second carries the feeds into the items adapter.
 */
package ir.pelrotro.wave.AccountingPart.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.github.florent37.viewanimator.ViewAnimator;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;

import java.util.Objects;

import ir.pelrotro.wave.compose.activity.WebViewActivity;
import ir.pelrotro.wave.compose.di.DBAdapter;
import ir.pelrotro.wave.AccountingPart.obj_adapter.OnlineItemsAdapter;
import ir.pelrotro.wave.AccountingPart.obj_adapter.SlctdShortcutAdapter;
import ir.pelrotro.wave.CalendarPart.core.models.CivilDate;
import ir.pelrotro.wave.Other.ConnectedToInternet;
import ir.pelrotro.wave.Other.Extra;
import ir.pelrotro.wave.Other.Intro;
import ir.pelrotro.wave.Other.MyJavaScriptInterface;
import ir.pelrotro.wave.Other.Setting;
import ir.pelrotro.wave.R;

public class ShortcutFragment extends Fragment {

    /**
     * Inflated layout; several methods return early while it is still null, which is how they tell
     * the view has not been created yet.
     */
    View rootview;
    /**
     * Opened and closed around each single query rather than kept open for the fragment's
     * lifetime.
     */
    DBAdapter db;
    /**
     * Stays null until getOnlineItems gets a successful reply; initHdrImg pushes feeds into it
     * only when it already exists.
     */
    OnlineItemsAdapter onlineAdapter;
    RecyclerView rc_onlineItems;
    /**
     * Filled by initHdrImg and passed to each new OnlineItemsAdapter; it is still null if the
     * items reply arrives before the header reply.
     */
    private JsonArray feeds;
    View rl_notif;
    Setting setting;
    View ic_unread_msg;
    TextView evntTitle;
    /**
     * Created on the first onResume and kept registered, even while paused, until onDestroy.
     */
    private NetworkChangedReceiver networkChange;
    /**
     * Assigned in onCreateView; the result launcher below refreshes it after a shortcut is added.
     */
    private SlctdShortcutAdapter shrtAdapter;
    View shrtcutClicked;

    /**
     * Registered as a field initializer because registerForActivityResult must be called before
     * the fragment reaches STARTED. Only RESULT_OK with a data intent is handled: its "sh_type"
     * extra is stored in Setting and the shortcut list is refreshed. A cancelled or empty result
     * changes nothing.
     */
    ActivityResultLauncher<Intent> onShortctRslt = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
        if (result.getResultCode() == Activity.RESULT_OK) {
            Intent rsltintent = result.getData();
            if (rsltintent != null) {
                setting.addShortCut(rsltintent.getExtras().getString("sh_type"));
                shrtAdapter.rfrsh(true);
            }
        }
    });


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        rootview = inflater.inflate(R.layout.fragment_shortcut, container, false);
        // Setting and DBAdapter are built from the host activity, so this needs the fragment to be
        // attached.
        setting = new Setting(getActivity());
        db = new DBAdapter(getActivity());
        rl_notif = rootview.findViewById(R.id.rl_notif);
        rc_onlineItems = rootview.findViewById(R.id.rc_onlineItems);
        evntTitle = rootview.findViewById(R.id.evntTitle);
        ic_unread_msg = rootview.findViewById(R.id.ic_unread_msg);

        chkShowChangeLogIcon();
        // Spins the settings icon once every 5000 ms. A repeat count of -1 repeats it with no end,
        // and the linear interpolator keeps the speed even so each turn joins the next without
        // slowing down.
        ViewAnimator.animate(rootview.findViewById(R.id.img_setting))
                .rotation(0f, 360f)
                .duration(5000)
                .repeatCount(-1)
                .interpolator(new LinearInterpolator())
                .start();

        RecyclerView rcshrt = rootview.findViewById(R.id.rc_shortcuts);
        // The launcher is handed to the adapter so that shortcut picks started from the list
        // report back to this fragment's callback.
        rcshrt.setAdapter(shrtAdapter = new SlctdShortcutAdapter(rcshrt, onShortctRslt));
        rootview.findViewById(R.id.ic_watch).setVisibility(View.GONE);
        return rootview;
    }

    /**
     * Reads the bank SMS count from the database and shows it on a badge. A count of zero hides
     * the badge with INVISIBLE, so it keeps its layout space. Counts above 99 are capped in the
     * text, e.g. 150 shows "+99" while 42 shows "42".
     */
    private void unreadSmsCount() {
        db.open();
        final int count = db.CountSmsBank();
        db.close();

        final TextView txt_smss = rootview.findViewById(R.id.txt_smss);
        TextView txtsmscnt = rootview.findViewById(R.id.txtsmscnt);
        txt_smss.setSelected(true);
        rootview.findViewById(R.id.rl_crcl_smsCnt).setVisibility(count == 0 ? View.INVISIBLE : View.VISIBLE);
        txtsmscnt.setText(count > 99 ? "+99" : "" + count);
    }

    /**
     * Builds a fresh WebView on each call. The container is cleared first, so repeated calls
     * replace the old view instead of stacking views.
     */
    private void initWebView() {
        final WebView short_webview = new WebView(getContext());
        FrameLayout fl_webview = rootview.findViewById(R.id.fl_webview);
        fl_webview.removeAllViews();
        fl_webview.addView(short_webview);
        // addView has just given the WebView default layout params, so this is not null; the view
        // is then set to full width and to the height of its content.
        ViewGroup.LayoutParams layParams = short_webview.getLayoutParams();
        layParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        short_webview.setLayoutParams(layParams);

        short_webview.loadUrl("https://support.app.example/api/wave_firstpage");
        // Exposes the bridge object to page scripts under the name "AndroidFunction".
        short_webview.addJavascriptInterface(new MyJavaScriptInterface(getActivity(), short_webview), "AndroidFunction");
        short_webview.getSettings().setJavaScriptEnabled(true);
        short_webview.getSettings().setAllowContentAccess(true);
        short_webview.getSettings().setAllowFileAccess(true);
        // hide the web view whenever the page can't be loaded
        short_webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
                // Only failures of the main page hide the view; a failing image or script inside
                // the page leaves it shown.
                if (request.isForMainFrame()) short_webview.setVisibility(View.GONE);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                if (request.isForMainFrame()) short_webview.setVisibility(View.GONE);
            }
        });
    }


    @Override
    public void onResume() {
        // The local counters are reread on every resume, so entries added on other screens show up
        // when the user comes back.
        super.onResume();

        rfrshEventsCount();
        unreadSmsCount();

        getChatUnreadMsg();

        chkDaysLeft();

        // The null check keeps a single registration for this fragment instance however many times
        // it resumes.
        if (networkChange == null) {
            networkChange = new NetworkChangedReceiver();
            getActivity().registerReceiver(networkChange, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (getActivity() != null) {
            // Unregistering needs the activity, so it is skipped when the fragment is no longer
            // attached.
            if (networkChange != null) getActivity().unregisterReceiver(networkChange);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A pager can call this before onCreateView has run; the checks skip the refresh until the
        // layout and database exist.
        if (isVisibleToUser && rootview != null && db != null) {
            rfrshEventsCount();
            unreadSmsCount();
        }
    }

    /**
     * Shows a badge with the subscription days left, or, with no subscription, a free-plan warning
     * once the factor count passes the free limit. Worked values after the -1 shift: 20 from Extra
     * gives 19 and a green badge, 10 gives 9 and orange (above 7, up to 15), 1 gives 0 with the
     * zero-day label on red, and 0 gives -1, which takes the free-plan branch.
     */
    public void chkDaysLeft() {

        // Public and also reached from onResume, so it can run before or after the view exists.
        if (rootview == null) return;

        View rl_daysLeft = rootview.findViewById(R.id.rl_daysLeft);
        ImageView bg_daysLeft = rootview.findViewById(R.id.bg_daysLeft);
        TextView txtDaysLeft = rootview.findViewById(R.id.txtDaysLeft);
        // Extra counts the last day as 1 and no plan as 0; this page counts them 0 and -1
        long daysLeft = Extra.DaysLeftUntilExpire(rootview.getContext()) - 1;
        // -1 means no subscription: warn only once the free factor limit is passed
        if (daysLeft == -1) {
            // db is only set in onCreateView, so without it the factor count cannot be read and
            // the badge is left as it was.
            if (db == null) return;

            db.open();
            final int allFactorsNum = db.CountAllFactors();
            db.close();
            // The badge stays hidden while the factor count is at or below the free limit; with a
            // limit of 20, 21 factors show it with the red background.
            rl_daysLeft.setVisibility(allFactorsNum > setting.getMaxFreeModeFactor() ? View.VISIBLE : View.GONE);

            if (allFactorsNum > setting.getMaxFreeModeFactor()) {
                bg_daysLeft.setImageResource(R.drawable.byzi_red);
                txtDaysLeft.setText("اشتراک رایگان");
            }
        } else {
            // In this branch daysLeft is never -1, so the badge is always shown here.
            rl_daysLeft.setVisibility(daysLeft != -1 ? View.VISIBLE : View.GONE);

            // 0 and 1 get their own fixed labels; any other value is shown as the number followed
            // by a suffix.
            txtDaysLeft.setText(daysLeft == 0 ? "امروز" : daysLeft == 1 ? "فردا" : daysLeft + " روز");
            // Colour bands: above 15 is green, 8 to 15 is orange, 7 and below is red.
            bg_daysLeft.setImageResource(daysLeft > 15 ? R.drawable.byzi_green : daysLeft > 7 ? R.drawable.byzi_orange : R.drawable.byzi_red);
        }
    }

    private void chkShowChangeLogIcon() {
        // The flag defaults to true, so the changelog icon shows until something stores false
        // under this key.
        boolean changeLogUnread = getActivity().getSharedPreferences("showchangelog", Context.MODE_PRIVATE).getBoolean("153", true);
        rootview.findViewById(R.id.changelogIcon).setVisibility(changeLogUnread ? View.VISIBLE : View.GONE);
    }

    /**
     * Fetches one server notification and shows it as a banner. The banner is hidden before the
     * request, so a failed request leaves nothing on screen.
     */
    public void getNotif() {

        rl_notif.setVisibility(View.GONE);

        Ion.with(ShortcutFragment.this)
                .load("http://api.app.example/wave_api.php?getNotif&pkg=" + getActivity().getPackageName() + "&appvrs=153&market=1")
                .asJsonObject()
                .setCallback(new FutureCallback<JsonObject>() {
                    @Override
                    public void onCompleted(Exception e, JsonObject result) {
                        if (e == null) initNotif(result);
                        else rl_notif.setVisibility(View.GONE);
                    }

                    private void initNotif(final JsonObject result) {

                        // The id records a dismissal; a notification already marked in Setting
                        // leaves the banner hidden.
                        final int notifId = result.get("id").getAsInt();
                        if (setting.getNotifShowd(notifId)) return;

                        rl_notif.setVisibility(View.VISIBLE);
                        final ImageView img = rl_notif.findViewById(R.id.notif_image);
                        final ImageView closeBtn = rl_notif.findViewById(R.id.notif_close);
                        ((TextView) rl_notif.findViewById(R.id.notif_title)).setText(Html.fromHtml(result.get("text").getAsString()));

                        // If the image fails to load, Glide shows the bundled notification icon
                        // instead.
                        if (result.has("img")) Glide.with(ShortcutFragment.this.getActivity()).load(result.get("img").getAsString()).apply(new RequestOptions().error(R.mipmap.notification)).into(img);
                        // Color.parseColor accepts forms such as #RRGGBB or #AARRGGBB and throws
                        // IllegalArgumentException for an unknown format.
                        if (result.has("bg_color")) rl_notif.setBackgroundColor(Color.parseColor(result.get("bg_color").getAsString()));

                        // These three keys are read without has() checks, so the reply must carry
                        // all three.
                        final boolean dismissable = result.get("dismissable").getAsBoolean();
                        final boolean goneOnClick = result.get("goneOnClick").getAsBoolean();
                        final String notifType = result.get("notifType").getAsString();

                        // Without dismissable the close button is hidden, but its listener can
                        // still run through performClick below.
                        closeBtn.setVisibility(dismissable ? View.VISIBLE : View.GONE);
                        // A banner tap first runs the close logic, then acts on the trimmed type.
                        // "update" opens the app's market page, "dialog" shows a custom dialog and
                        // "link" opens a URL. Any other type does nothing beyond reporting the
                        // click, which is sent for every type.
                        rl_notif.setOnClickListener(notifView -> {

                            // The device details are captured once per tap and sent with both
                            // click reports.
                            String deviceInfo = " *SDK: " + Build.VERSION.SDK_INT + " *DEVICE: " + Build.DEVICE + " *APPversion153 *MODEL: " + Build.MODEL;
                            // performClick runs the close listener even while the button is GONE,
                            // so a tap hides the banner and, with goneOnClick, records it as
                            // shown.
                            closeBtn.performClick();

                            if (notifType.trim().equals("update")) Extra.AppInMarket(notifView, "ir.pelrotro.wave");
                            else if (notifType.trim().equals("dialog")) {

                                MaterialDialog alrtNotif = new MaterialDialog.Builder(ShortcutFragment.this.getActivity())
                                        .customView(R.layout.alrt_notif, false)
                                        .show();
                                // requireNonNull makes a dialog without a window fail at once
                                // instead of later.
                                Objects.requireNonNull(alrtNotif.getWindow()).getDecorView().setBackgroundResource(R.drawable.bg_corner_white_for_dialogs);

                                ImageView dlgImg = (ImageView) alrtNotif.findViewById(R.id.notif_alrt_image);
                                TextView dlgTxt = (TextView) alrtNotif.findViewById(R.id.notif_alrt_txt);
                                TextView dlgTitle = (TextView) alrtNotif.findViewById(R.id.notif_alrt_title);
                                Button dlgButton = (Button) alrtNotif.findViewById(R.id.notif_alrt_btn);

                                // A "dialog" notification must include dialogDtls. Each field
                                // inside it is optional, except that btnLink is required whenever
                                // btnTxt is present.
                                JsonObject dialogDtls = result.getAsJsonObject("dialogDtls");
                                if (dialogDtls.has("img")) Glide.with(ShortcutFragment.this.getActivity()).load(dialogDtls.get("img").getAsString()).into(dlgImg);
                                if (dialogDtls.has("text")) dlgTxt.setText(Html.fromHtml(dialogDtls.get("text").getAsString()));
                                if (dialogDtls.has("title")) dlgTitle.setText(Html.fromHtml(dialogDtls.get("title").getAsString()));
                                if (dialogDtls.has("btnTxt")) {
                                    dlgButton.setText(Html.fromHtml(dialogDtls.get("btnTxt").getAsString()));
                                    final String btnLnk = dialogDtls.get("btnLink").getAsString();
                                    dlgButton.setOnClickListener(dlgBtnView -> {
                                        // The dialog button opens its link and separately reports
                                        // the dialog click; the server reply is only logged.
                                        ShortcutFragment.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(btnLnk)));
                                        Ion.with(ShortcutFragment.this.getActivity())
                                                .load("http://api.app.example/wave_api.php?alrtNotifClick")
                                                .setBodyParameter("notifID", notifId + "")
                                                .setBodyParameter("info", deviceInfo)
                                                .setBodyParameter("pkg", ShortcutFragment.this.getActivity().getPackageName())
                                                .setBodyParameter("appvrs", "153")
                                                .asString()
                                                .setCallback((e, response) -> Log.d("s", response + ""));
                                    });
                                } else dlgButton.setVisibility(View.GONE);

                            } else if (notifType.trim().equals("link")) {
                                // A "link" notification must carry a "link" key.
                                String linkAdrs = result.get("link").getAsString();
                                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(linkAdrs));
                                ShortcutFragment.this.startActivity(i);
                            }
                            // Reports the banner click with the notification id, the device
                            // details, the package name and the app version.
                            Ion.with(ShortcutFragment.this.getActivity())
                                    .load("http://api.app.example/wave_api.php?addNotifClick")
                                    .setBodyParameter("notifID", notifId + "")
                                    .setBodyParameter("info", deviceInfo)
                                    .setBodyParameter("pkg", ShortcutFragment.this.getActivity().getPackageName())
                                    .setBodyParameter("appvrs", "153")
                                    .asString()
                                    .setCallback((e, response) -> Log.d("s", response + ""));
                        });


                        closeBtn.setOnClickListener(closeView -> {
                            rl_notif.setVisibility(View.GONE);
                            if (goneOnClick) setting.setNotifShowd(notifId);
                        });
                    }
                });
    }

    /**
     * Shows the unread-chat badge when the server reports more than zero unread messages. Users
     * without a server id are skipped, and the badge is left as it was.
     */
    public void getChatUnreadMsg() {
        if (setting.getUserServerId() == null) return;

        Ion.with(ShortcutFragment.this)
                .load("http://support.app.example/auth/unread/" + setting.getUserServerId() + "&pkg=" + getActivity().getPackageName() + "&appvrs=153&market=1")
                .asJsonObject()
                .setCallback((e, result) -> {

                    // The callback can arrive after the fragment's state has changed, so it stops
                    // if the badge view was never set.
                    if (ShortcutFragment.this.ic_unread_msg == null) return;

                    // A failed request hides the badge rather than leaving an old count.
                    if (e == null) this.ic_unread_msg.setVisibility(result.get("unread").getAsInt() > 0 ? View.VISIBLE : View.GONE);
                    else this.ic_unread_msg.setVisibility(View.GONE);
                });
    }

    /**
     * Loads the header: the title and description with server colours, an image, and the feeds for
     * the items list. On error only the default header drawable is set, and the texts keep their
     * layout values.
     */
    private void initHdrImg() {

        final ImageView hdrimg = rootview.findViewById(R.id.hdrimg);
        Ion.with(ShortcutFragment.this)
                .load("http://api.app.example/wave_api.php?getHdrImage&pkg=" + getActivity().getPackageName() + "&appvrs=153&market=1&getFeeds")
                .asJsonObject()
                .setCallback((e, result) -> {

                    TextView txtTitle=rootview.findViewById(R.id.Hdrtitle);
                    TextView txtDesc=rootview.findViewById(R.id.Hdrdesc);

                    if (e == null) {

                        txtTitle.setText(result.get("title").getAsString());
                        txtTitle.setTextColor(Color.parseColor(result.get("titleColor").getAsString()));
                        txtDesc.setText(result.get("desc").getAsString());
                        txtDesc.setTextColor(Color.parseColor(result.get("descColor").getAsString()));

                        // url is optional and defaults to empty; OpenInApp is optional and
                        // defaults to false.
                        final String url = result.has("url") ? result.get("url").getAsString() : "";
                        final boolean openInApp = result.has("OpenInApp") && result.get("OpenInApp").getAsBoolean();
                        // The image, title and colour keys are read without has() checks, so the
                        // reply must contain them.
                        Glide.with(getActivity()).load(result.get("imgAdrs").getAsString()).listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                hdrimg.setImageResource(R.drawable.bg_dshbrd_curvd);
                                // Returning false lets Glide go on with its normal handling after
                                // the fallback drawable is set.
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                // The click target is added only once the image has loaded and the
                                // url is not blank. It opens WebViewActivity with "webadrs" and
                                // "titles" when OpenInApp is true, and an external viewer
                                // otherwise.
                                if (url.trim().length() > 0)
                                    hdrimg.setOnClickListener(imgclick -> {
                                        Intent i;
                                        if (openInApp) {
                                            i = new Intent(ShortcutFragment.this.getActivity(), WebViewActivity.class);
                                            i.putExtra("webadrs", url);
                                            i.putExtra("titles", "تماس با ما");
                                        } else i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                        startActivity(i);
                                    });

                                return false;
                            }
                        }).into(hdrimg);

                        // feeds is required. It is stored for getOnlineItems and also pushed into
                        // the adapter when the items reply came first.
                        feeds = result.get("feeds").getAsJsonArray();
                        if (onlineAdapter != null) onlineAdapter.setFeeds(feeds);
                    } else hdrimg.setImageResource(R.drawable.bg_dshbrd_curvd);
                });
    }

    /**
     * Fetches the online items. On success it hides the offline placeholder, builds a new adapter
     * from the items and the current feeds, and adds the web view when the config flag
     * c_show_webview equals 1. On failure the placeholder is left as it was.
     */
    private void getOnlineItems() {

        Ion.with(ShortcutFragment.this)
                .load("http://support.app.example/api/waveOnlineItems?pkg=" + getActivity().getPackageName() + "&appvrs=153&market=1")
                .asJsonObject()
                .setCallback((e, result) -> {

                    // The reply can arrive before the view exists, so it stops without a layout.
                    if (rootview == null) return;

                    if (e == null) {

                        rootview.findViewById(R.id.netNeedOnlineItms).setVisibility(View.GONE);
                        JsonArray itms = result.get("items").getAsJsonArray();
                        // A new adapter is built on each successful reply; feeds may still be null
                        // here, and in that case initHdrImg fills them in later.
                        onlineAdapter = new OnlineItemsAdapter(itms, feeds);
                        rc_onlineItems.setAdapter(onlineAdapter);
                        JsonObject config = result.getAsJsonObject("config");
                        if (config.get("c_show_webview").getAsInt() == 1) initWebView();
                    }
                });
    }


    /**
     * Counts periodic notifications between the two dates that Extra.getFromToNextMonth returns
     * for today's civil date. The label caps at "+99", e.g. 5 gives "5" plus the suffix, 120 gives
     * "+99" plus the suffix, and 0 uses a fixed no-events text.
     */
    private void rfrshEventsCount() {
        // db is set only in onCreateView; before that the label is left untouched.
        if (db == null) return;

        // Index 0 is the start and index 1 is the end of the range passed to the count query.
        String[] fromToCurentday = Extra.getFromToNextMonth(new CivilDate());

        db.open();
        final long numEvents = db.CountPeriodicNotif(fromToCurentday[0], fromToCurentday[1]);
        // The ternary mixes a String and a long, so both are boxed to Object before being joined
        // to the suffix.
        evntTitle.setText(numEvents > 0 ? (numEvents > 99 ? "+99" : numEvents) + " رویداد" : "بدون رویداد");
        db.close();
    }

    /**
     * Starts the guided tour over the dashboard cards in this order. The two arrays are the same
     * except for the fab step, which is looked up in the activity's layout rather than this
     * fragment's view. getView() is used for every step, so this must run after the view is
     * created.
     */
    public void showHelp(View btnhelp) {
        // the fab step is only part of the tour while attached to an activity
        new Intro(getActivity()).showArray(
                (getActivity() != null) ? new Intro.obj_intro[]{
                        new Intro.obj_intro(getView().findViewById(R.id.Personalcard), "امور شخصی", "اگه می خوای به حساب کتابهای شخصیت برسی مثلا تراکشنها، چکها یا وامهات رو مدیریت کنی، اینجا بزن"),
                        new Intro.obj_intro(getView().findViewById(R.id.Businesscard), "امور تجاری", "اگه می خوای به حساب های محل کارت برسی مثلا فاکتورها،طرف حسابها یا محصولاتت رو مدیریت کنی،اینجا بزن"),
                        new Intro.obj_intro(getView().findViewById(R.id.Calendarcard), "تقویم کاری", "هرچی که تو موج ثبت میکنی به صورت یکجا در روز مربوط به خودش  تو تقویم کاری نشون داده میشه. چی از این بهتر؟ :)"),
                        new Intro.obj_intro(getView().findViewById(R.id.evntTitle), "رویدادها", "هرچیزی که مربوط به ۳۰ روز آینده هست رو اینجا جمع کردیم. مثلا موعد چک، بازگشت قرض یا پرداخت قسطت. میتونید خودتون هم یادداشتی برای روز خاص در اینجا ثبت کنی. "),

                        (getActivity() != null) ? new Intro.obj_intro(getActivity().findViewById(R.id.fab), "افزودن سند", "برای ثبت سند جدید (تراکنش، فاکتور، قرض، وام، چک، بودجه بندی، یادداشت و...) اینجا کلیک کن.") : null,
                        new Intro.obj_intro(getView().findViewById(R.id.ll_sms), "پیامک بانک", "اگه از بانک پیامکی بیاد، موج، داخل اعلانات گوشیتون درخواست ثبت اون تراکنش رو میده ولی اگه ثبتش نکنی بعدا میتونید از اینجا بهشون دسترسی داشته باشی."),
                        new Intro.obj_intro(getView().findViewById(R.id.ll_short1), "عملیات سریع", "مواردی که بیشتر باهاش کارداری رو میتونی بیاری اینجا تا دم دستت باشه. مثلا اگه مغازه دارید، گزینه ثبت فاکتور رو بیار اینجا."),
                        new Intro.obj_intro(getView().findViewById(R.id.rl_support), "پشتیبانی آنلاین", "اگه در استفاده از برنامه به مشکل یا سوالی برخورد کردی یا پیشنهادی داری، اینجا کلیک کن تا با پشتیبانی گفتگو کنید."),
                        new Intro.obj_intro(getView().findViewById(R.id.almas), "خرید اشتراک", "ببخشید پرحرفی کردم، در آخر اگه از برنامه خوشت اومد می تونید با مراجعه به این بخش، اشتراک بگیرید و بی نهایت فاکتور ثبت کنید."),
                        new Intro.obj_intro(getView().findViewById(R.id.almas), "خرید اشتراک", "البته اگه فقط از بخش امور شخصی می خواید استفاده کنید نیازی به تهیه اشتراک ندارید و همه مواردش رایگانه.")
                } :
                        new Intro.obj_intro[]{
                                new Intro.obj_intro(getView().findViewById(R.id.Personalcard), "امور شخصی", "اگه می خوای به حساب کتابهای شخصیت برسی مثلا تراکشنها، چکها یا وامهات رو مدیریت کنی، اینجا بزن"),
                                new Intro.obj_intro(getView().findViewById(R.id.Businesscard), "امور تجاری", "اگه می خوای به حساب های محل کارت برسی مثلا فاکتورها،طرف حسابها یا محصولاتت رو مدیریت کنی،اینجا بزن"),
                                new Intro.obj_intro(getView().findViewById(R.id.Calendarcard), "تقویم کاری", "هرچی که تو موج ثبت میکنی به صورت یکجا در روز مربوط به خودش  تو تقویم کاری نشون داده میشه. چی از این بهتر؟ :)"),
                                new Intro.obj_intro(getView().findViewById(R.id.evntTitle), "رویدادها", "هرچیزی که مربوط به ۳۰ روز آینده هست رو اینجا جمع کردیم. مثلا موعد چک، بازگشت قرض یا پرداخت قسطت. میتونید خودتون هم یادداشتی برای روز خاص در اینجا ثبت کنی. "),

                                new Intro.obj_intro(getView().findViewById(R.id.ll_sms), "پیامک بانک", "اگه از بانک پیامکی بیاد، موج، داخل اعلانات گوشیتون درخواست ثبت اون تراکنش رو میده ولی اگه ثبتش نکنی بعدا میتونید از اینجا بهشون دسترسی داشته باشی."),
                                new Intro.obj_intro(getView().findViewById(R.id.ll_short1), "عملیات سریع", "مواردی که بیشتر باهاش کارداری رو میتونی بیاری اینجا تا دم دستت باشه. مثلا اگه مغازه دارید، گزینه ثبت فاکتور رو بیار اینجا."),
                                new Intro.obj_intro(getView().findViewById(R.id.rl_support), "پشتیبانی آنلاین", "اگه در استفاده از برنامه به مشکل یا سوالی برخورد کردی یا پیشنهادی داری، اینجا کلیک کن تا با پشتیبانی گفتگو کنید."),
                                new Intro.obj_intro(getView().findViewById(R.id.almas), "خرید اشتراک", "ببخشید پرحرفی کردم، در آخر اگه از برنامه خوشت اومد می تونید با مراجعه به این بخش، اشتراک بگیرید و بی نهایت فاکتور ثبت کنید."),
                                new Intro.obj_intro(getView().findViewById(R.id.almas), "خرید اشتراک", "البته اگه فقط از بخش امور شخصی می خواید استفاده کنید نیازی به تهیه اشتراک ندارید و همه مواردش رایگانه.")

                        });
    }

    /**
     * A non-static inner class so it can call the fragment's loaders; it is registered in onResume
     * and removed in onDestroy.
     */
    public class NetworkChangedReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // reload the online parts once the device is connected again
            if (ConnectedToInternet.is(context, false) && ShortcutFragment.this.getActivity() != null && ShortcutFragment.this.getView() != null) {
                // Each broadcast received while online starts four fresh requests. The header runs
                // before the items so that its feeds are often ready, though the replies can
                // arrive in either order.
                initHdrImg();
                getOnlineItems();
                getNotif();
                getChatUnreadMsg();
            }
        }
    }

}
