/*
 * Hosts the app's main screen: a three-page ViewPager kept in step with a bottom navigation bar, a
 * side drawer of tools, and button handlers that open other screens. Some launches play a circle
 * animation, and FinishCircleAnim reverses it when the activity resumes; the two share the
 * ClickdViewStartAct field. Pressing back returns to the middle page first, then offers exit
 * choices, one of which runs a backup. That backup runs in order: a storage permission check, then
 * a document picker or a fixed folder, then BackupAndRestore. Scan results come back through
 * onActivityResult.
 */
package ir.pelrotro.wave.AccountingPart.activity;

import android.animation.Animator;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityOptionsCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.kcode.bottomlib.BottomDialog;

import io.codetail.animation.arcanimator.ArcAnimator;
import io.codetail.animation.arcanimator.Side;
import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import ir.pelrotro.calculatorlibe.CalculatorDialog;
import ir.pelrotro.wave.AccountingPart.activity.adds.AddTransBtmSheetActivity;
import ir.pelrotro.wave.AccountingPart.fragment.PersonalDashboard;
import ir.pelrotro.wave.AccountingPart.fragment.ShortcutFragment;
import ir.pelrotro.wave.AccountingPart.obj_adapter.ViewPagerAdapter;
import ir.pelrotro.wave.CalendarPart.Activity.DateConverterActivity;
import ir.pelrotro.wave.EsteftaatPart.MainEsteftaatActivity;
import ir.pelrotro.wave.InvoicePart.Fragment.BusinessDashboard;
import ir.pelrotro.wave.NotifPart.activity.EventsActivity;
import ir.pelrotro.wave.NotifPart.activity.NotesActivity;
import ir.pelrotro.wave.Other.ConnectedToInternet;
import ir.pelrotro.wave.Other.Extra;
import ir.pelrotro.wave.Other.Setting;
import ir.pelrotro.wave.Other.UnitConverter.UnitListActivity;
import ir.pelrotro.wave.PayWebPart.UserPlans;
import ir.pelrotro.wave.R;
import ir.pelrotro.wave.Wear.WatchActivity;
import ir.pelrotro.wave.compose.widget.ChargeWidgetConfigActivity;
import ir.pelrotro.wave.backup.BackupAndRestore;
import ir.pelrotro.wave.backup.dropboxNew.DropBoxActivity;
import ir.pelrotro.wave.compose.activity.MainComposeActivity;
import ir.pelrotro.wave.compose.activity.SafeModeActivity;
import ir.pelrotro.wave.compose.activity.WebViewActivity;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

/**
 * The public viewPager and font fields are set in onCreate and stay null until then. The three
 * fragment fields hold the same instances that the adapter pages show, so onHlpClick can call them
 * directly.
 */
public class MainActivity extends AppCompatActivity {
    BottomNavigationView btm_navigation;
    /**
     * Bottom menu item checked for the current page. It is null until the first onPageSelected,
     * and that handler uses the null to clear item 0 instead.
     */
    MenuItem prevMenuItem;
    public ViewPager viewPager;
    public Typeface fontBold, font;
    ShortcutFragment shortcutFragment;
    PersonalDashboard personalDashboard;
    BusinessDashboard businessDashboard;
    NavigationView navigation;
    Setting setting;
    /**
     * The view whose click started CircleAnim. FinishCircleAnim reverses the animation only while
     * this is non-null, and clears it when the reverse ends, so each launch is undone at most
     * once.
     */
    View ClickdViewStartAct;

    @SuppressLint("ResourceType")
    @Override
    protected void  onCreate(Bundle savedInstanceState) {
        // The order here matters: btm_navigation and viewPager must be found before setupViewPager
        // attaches listeners to them, and the fonts are loaded from assets before the pages are
        // built.
        super.onCreate(savedInstanceState);
        setting = new Setting(this);
        setting.setFirstOpenAppDate();

        PinActivity.chkStartPin(this);

        setContentView(R.layout.activity_main);

        viewPager = findViewById(R.id.viewpager);
        // A limit of five is above the three pages, so all fragments stay alive when the user
        // swipes and keep their state.
        viewPager.setOffscreenPageLimit(5);
        btm_navigation = findViewById(R.id.btm_navigation);
        View rlHelp=findViewById(R.id.rl_needHlp);
        TextView txtHlp=rlHelp.findViewById(R.id.txtHlp);
        txtHlp.setText("راهنما");

        font = Typeface.createFromAsset(getAssets(),"fonts/IRANSansMobile(FaNum).ttf");
        fontBold = Typeface.createFromAsset(getAssets(),"fonts/IRANSansMobile(FaNum)_Bold.ttf");

        setupViewPager();
        initDrawer();

        // Calls setAlarm with two fixed codes each time the activity is created; the codes are
        // passed through unchanged.
        SafeModeActivity.setAlarm(9822, this);
        SafeModeActivity.setAlarm(65432, this);

        // The routed permission screen is started right away on top of this one, with chkAllPrm
        // set to false.
        Intent startI = MainComposeActivity.routeIntent(this, "PermissionScreen");
        startI.putExtra("chkAllPrm", false);
        startActivity(startI);

        // The callback is empty, so the plans request runs without this activity reacting to its
        // outcome.
        new UserPlans().get(this, false, z -> {});
    }


    public void onWatch(View view){
        startActivity(new Intent(this,WatchActivity.class));
    }

    /**
     * Writes false under key "153" in the "showchangelog" preferences and hides the changelog icon
     * before showing the dialog, so the icon is gone for the rest of this session.
     */
    public void showChangeLog(View view) {
        android.content.SharedPreferences setupPreference = getSharedPreferences("showchangelog", MODE_PRIVATE);
        android.content.SharedPreferences.Editor setupEditr = setupPreference.edit();
        setupEditr.putBoolean("153", false);
        setupEditr.apply();
        findViewById(R.id.changelogIcon).setVisibility(View.GONE);

        Window window = new MaterialDialog.Builder(this).customView(R.layout.changelog, false)
                .typeface("IRANSansMobile(FaNum)_Bold.ttf", "IRANSansMobile(FaNum).ttf")
                .title("تغییرات برنامه").negativeText("بستن")
                .show().getWindow();
        // Replaces the dialog window's default background with the rounded drawable used by every
        // dialog in this activity.
        window.getDecorView().setBackgroundResource(R.drawable.bg_corner_white_for_dialogs);
    }

    private void initDrawer() {
        navigation = findViewById(R.id.navigation);

        // Each drawer item maps to one action. Returning false tells NavigationView not to mark
        // the tapped item as selected, and ids that are not listed do nothing.
        navigation.setNavigationItemSelectedListener(item -> {
            switch (item.getItemId()) {
                case R.id.nav_calculator:
                    // An anonymous subclass overrides onResult, so the calculator's final result
                    // is shown in a separate dialog titled with this activity as the context.
                    CalculatorDialog dialog = new CalculatorDialog(this) {
                        @Override
                        public void onResult(String result) {
                            Window window = new MaterialDialog.Builder(MainActivity.this)
                                    .title("نتیجه نهایی:").positiveText("بستن")
                                    .typeface("IRANSansMobile(FaNum)_Bold.ttf", "IRANSansMobile(FaNum).ttf")
                                    .content(result).show().getWindow();
                            window.getDecorView().setBackgroundResource(R.drawable.bg_corner_white_for_dialogs);
                        }
                    };
                    dialog.showDIalog();
                    break;
                case R.id.nav_notes:
                    startActivity(new Intent(this, NotesActivity.class));
                    break;
                case R.id.nav_qr:
                    // initiateScan starts the scanner for a result. The scanned text returns
                    // through onActivityResult, where IntentIntegrator picks it out.
                    IntentIntegrator scanIntegrator = new IntentIntegrator(this);
                    scanIntegrator.setPrompt("دوربین را در مقابل بارکد موردنظر قرار دهید.");
                    scanIntegrator.initiateScan();
                    break;
                case R.id.nav_dateConvertor:
                    startActivity(new Intent(this, DateConverterActivity.class));
                    break;
                case R.id.nav_share:
                    Intent intent = new Intent(this, WebViewActivity.class);
                    intent.putExtra("webadrs", "http://support.acme-help.example/user/scores");
                    intent.putExtra("titles", "معرفی موج به دوستان");
                    startActivity(intent);
                    break;
                case R.id.nav_units:
                    startActivity(new Intent(this, UnitListActivity.class));
                    break;
                case R.id.nav_estefta:
                    startActivity(new Intent(this, MainEsteftaatActivity.class));
                    break;
                case R.id.nav_birthday:
                    startActivity(MainComposeActivity.routeIntent(this, "CalendarScreen"));
                    break;
            }
            return false;
        });

        // The drawer icon opens the DrawerLayout from its start edge, which is the right side in
        // right-to-left layouts.
        findViewById(R.id.ic_drawer).setOnClickListener(v -> ((DrawerLayout) findViewById(R.id.drawerl)).openDrawer(Gravity.START));

    }

    /**
     * Places the circle image over the clicked view, moves it in an arc to the middle of the
     * ViewPager while it grows, then starts the target intent with a fade when the scale ends. For
     * a view at (100, 500) that is 80 wide and 40 high, x becomes 140 and y 500; with isReversed
     * true they become 60 and 480.
     */
    public void CircleAnim(View v, final Intent i, boolean isReversed) {
        ImageView icAnim = findViewById(R.id.cricleAnim);
        // bringToFront keeps the circle drawn above sibling views while it grows.
        icAnim.bringToFront();

        // Saved so that onResume, through FinishCircleAnim, can shrink the circle back toward this
        // view.
        ClickdViewStartAct = v;
        icAnim.setVisibility(View.VISIBLE);
        int location[] = new int[2];
        v.getLocationOnScreen(location);
        int x = location[0];
        int y = location[1];
        icAnim.setX(x + (isReversed ? -v.getWidth() : v.getWidth()) / 2);
        icAnim.setY(y + (isReversed ? -v.getHeight() / 2 : 0));
        float scale;


        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int height = dm.heightPixels;
        int width = dm.widthPixels;
        // large enough for the circle to cover the whole screen
        scale = (width > height ? width : height) / 4 + 10;

        // The arc takes 300 ms while the scale waits 150 ms and then runs 400 ms, so the move ends
        // before the scale and the launch comes about 550 ms after the tap.
        ArcAnimator arcAnimator = ArcAnimator.createArcAnimator(icAnim, viewPager.getWidth() / 2, viewPager.getHeight() / 2, 45, Side.RIGHT).setDuration(300);

        icAnim.animate().scaleY(scale).scaleX(scale).setDuration(400).setStartDelay(150).setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                ActivityOptionsCompat options = ActivityOptionsCompat.
                        makeCustomAnimation(MainActivity.this, R.anim.fade_in_fast,
                                R.anim.fade_out_fast);
                // The activity starts only in onAnimationEnd, so the circle fills the screen
                // before the transition. The cancel handler is empty, so a cancelled scale
                // launches nothing.
                MainActivity.this.startActivity(i, options.toBundle());
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        }).start();
        arcAnimator.start();
    }

    /**
     * Short form for the usual, non-reversed placement.
     */
    public void CircleAnim(View v, final Intent i) {
        CircleAnim(v, i, false);
    }

    /**
     * Runs from onResume. If a CircleAnim launch is pending, the circle shrinks back to scale 1
     * and moves in an arc to the clicked view's horizontal center and top edge, then hides. With
     * no saved view it does nothing.
     */
    public void FinishCircleAnim() {
        if (ClickdViewStartAct != null) {

            final ImageView icAnim = findViewById(R.id.cricleAnim);
            icAnim.setVisibility(View.VISIBLE);
            // Sets the solid circle background again before the reverse run.
            icAnim.setBackgroundResource(R.drawable.circle_primary_soild);

            final View v = ClickdViewStartAct;


            // The Timer fires once after 300 ms on its own background thread and cancels itself.
            // The view work is posted to the UI thread because views may only be touched there.
            Timer t = new Timer();
            t.schedule(new TimerTask() {
                @Override
                public void run() {
                    t.cancel();
                    MainActivity.this.runOnUiThread(() -> {
                        int[] location = new int[2];
                        // The position is read inside the delayed task, after the screen is laid
                        // out again, and not when onResume runs.
                        v.getLocationOnScreen(location);
                        int x = location[0];
                        int y = location[1];

                        ArcAnimator arcAnimator = ArcAnimator.createArcAnimator(icAnim, x + v.getWidth() / 2, y, 45, Side.RIGHT).setDuration(300);
                        icAnim.animate().scaleY(1).scaleX(1).setDuration(400).setStartDelay(200).setListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animator) {
                            }

                            @Override
                            public void onAnimationEnd(Animator animator) {
                                // Clearing the field here keeps a later onResume from playing the
                                // reverse a second time.
                                ClickdViewStartAct = null;
                                icAnim.setVisibility(View.GONE);
                            }

                            @Override
                            public void onAnimationCancel(Animator animator) {
                            }

                            @Override
                            public void onAnimationRepeat(Animator animator) {
                            }
                        }).start();
                        arcAnimator.start();
                    });
                }
            }, 300);
        }
    }

    private void ChangeColorAnim(ImageView img, int c1, int c2, int duration) {
        ObjectAnimator changeColorAnim = ObjectAnimator.ofObject(img, "backgroundColor",
                new ArgbEvaluator(),
                c1,
                c2);
        changeColorAnim.setDuration(duration);
        changeColorAnim.start();
    }

    // Add Fragments to Tabs
    private void setupViewPager() {
        // The order of addFragment sets the page indexes: business 0, shortcut 1, personal 2. The
        // bottom navigation switch and onPageSelected both depend on this order matching the menu
        // order.
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());

        shortcutFragment = new ShortcutFragment();
        personalDashboard = new PersonalDashboard();
        businessDashboard = new BusinessDashboard();

        adapter.addFragment(businessDashboard);
        adapter.addFragment(shortcutFragment);
        adapter.addFragment(personalDashboard);

        viewPager.setAdapter(adapter);

        // A tap on a bottom item changes the page. The page change then fires onPageSelected,
        // which updates the checked item, so both paths end in the same state.
        btm_navigation.setOnNavigationItemSelectedListener(item -> {

            switch (item.getItemId()) {
                case R.id.navigation_work:
                    viewPager.setCurrentItem(0);
                    return true;

                case R.id.navigation_shortcut:
                    viewPager.setCurrentItem(1);
                    return true;

                case R.id.navigation_home:
                    viewPager.setCurrentItem(2);
                    return true;
            }
            return false;
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int position) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Swiping pages does not go through the bottom navigation, so the checked item is
                // moved by hand. Item index equals page index, so the menu must have at least as
                // many items as the adapter has pages.
                if (prevMenuItem != null)
                    prevMenuItem.setChecked(false);
                else
                    btm_navigation.getMenu().getItem(0).setChecked(false);

                btm_navigation.getMenu().getItem(position).setChecked(true);
                prevMenuItem = btm_navigation.getMenu().getItem(position);
            }
        });

        // Opens on the shortcut page. Back presses also return here before the exit dialog is
        // offered.
        viewPager.setCurrentItem(1);
    }


    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context so view inflation goes through ViewPump's interceptors before
        // this activity inflates any layout.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public void onBackPressed() {

        // On any page but the middle one, back just goes to the middle page. The dialog is shown
        // only from there.
        if (viewPager != null && viewPager.getCurrentItem() != 1) {
            viewPager.setCurrentItem(1);
        } else {
            BottomDialog dialog = BottomDialog.newInstance("قصد انجام چه کاری دارید؟",
                    "انصراف", new String[]{"پشتیبان گیری حافظه و خروج", "پشتیبان گیری دراپ باکس و خروج", "فقط خروج", "امتیاز به برنامه"});

            dialog.show(getSupportFragmentManager(), "dialog");

            // The cancel button is styled after a 300 ms delay. DialogFragment.show commits a
            // transaction, so the dialog window does not exist yet right after the call; the null
            // checks skip the styling if it has still not been created.
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                if (dialog.getDialog() != null && dialog.getDialog().getWindow() != null) {
                    MaterialButton cancl = dialog.getDialog().getWindow().getDecorView().findViewById(R.id.cancel);
                    cancl.setTextColor(Color.WHITE);
                    cancl.setSupportBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.main_green)));
                }
            }, 300);

            // Positions follow the options array: 0 memory backup, 1 cloud backup, 2 exit, 3 rate.
            // The widget charge info is updated first, whatever the choice.
            dialog.setListener(position -> {
                ChargeWidgetConfigActivity.updateWidgetChargeInfo(MainActivity.this);
                switch (position) {
                    case 0:
                        startBackupStep1();
                        break;
                    case 1:
                        // The activity finishes only with a connection and when startDropBoxAct
                        // returns true; otherwise the app stays open.
                        if (ConnectedToInternet.is(MainActivity.this)) {
                            if (DropBoxActivity.startDropBoxAct(this, true))
                                finish();
                        }
                        break;
                    case 2:
                        finish();
                        break;
                    case 3:
                        // With no app able to handle the comment URI, startActivity throws, and
                        // the catch turns that into a toast.
                        try {
                            String AppLink = "myket://comment?id=" + getPackageName();
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(AppLink));
                            startActivity(intent);
                        } catch (Exception e) {
                            Toast.makeText(MainActivity.this, "مایکت نصب نیست!", Toast.LENGTH_SHORT).show();
                        }
                        break;
                }
            });
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Done on every resume, so returning from a screen opened through CircleAnim plays the
        // reverse animation.
        FinishCircleAnim();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // parseActivityResult gives null for request codes that are not from the scanner, and
        // getContents gives null when the scan was cancelled. In both cases no dialog is shown.
        IntentResult scanningResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);

        if (scanningResult != null) {
            String scanContent = scanningResult.getContents();

            if (scanContent != null) {

                Window window = new MaterialDialog.Builder(this).title("بارکد:")
                        .typeface("IRANSansMobile(FaNum)_Bold.ttf", "IRANSansMobile(FaNum).ttf")
                        .positiveText("بستن").content(scanContent).show().getWindow();
                window.getDecorView().setBackgroundResource(R.drawable.bg_corner_white_for_dialogs);
            }

        }
    }


    public void FactorSettingClick(View v) {
        startActivity(MainComposeActivity.routeIntent(this, "InvoiceSettings"));
    }

    private void alrtMarkst() {
        MaterialDialog mkts = new MaterialDialog.Builder(this).customView(R.layout.alrt_markts, false)
                .title("لطفا مارکتی را انتخاب کنید:")
                .show();
        Window window = mkts.getWindow();
        window.getDecorView().setBackgroundResource(R.drawable.bg_corner_white_for_dialogs);
        mkts.findViewById(R.id.bazar).setOnClickListener(view -> {
            try {
                Intent intent = new Intent(Intent.ACTION_EDIT);
                intent.setData(Uri.parse("bazaar://details?id=" + getPackageName()));
                intent.setPackage("com.farsitel.bazaar");
                startActivity(intent);
            } catch (Exception e) {
                Toast.makeText(MainActivity.this, "بازار نصب نیست!", Toast.LENGTH_SHORT).show();
            }
        });
        mkts.findViewById(R.id.iranapps).setOnClickListener(view -> {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("iranapps://app/" + getPackageName() + "?a=comment&r=5"));
                startActivity(intent);
            } catch (Exception e) {
                Toast.makeText(MainActivity.this, "ایران اپس  نصب نیست! ", Toast.LENGTH_SHORT).show();
            }
        });
        mkts.findViewById(R.id.myket).setOnClickListener(view -> {
            try {
                String AppLink = "myket://comment?id=" + getPackageName();
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(AppLink));
                startActivity(intent);
            } catch (Exception e) {
                Toast.makeText(MainActivity.this, "مایکت نصب نیست!", Toast.LENGTH_SHORT).show();
            }
        });
        mkts.findViewById(R.id.googleplay).setOnClickListener(view -> {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
            } catch (Exception e) {
                Toast.makeText(MainActivity.this, "هیچ مارکتی نصب ندارید! ", Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Request code shared by requestStoragePermission and onRequestPermissionsResult; both must
     * compare against this value.
     */
    int REQUEST_CODE_DIRECT_Bckup = 331;

    /**
     * Step one of the memory backup. From Android M, storage needs a runtime grant, so the request
     * goes through the permission check; older versions go straight to step two.
     */
    private void startBackupStep1() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestStoragePermission(REQUEST_CODE_DIRECT_Bckup);
        } else startBackupStep2();
    }

    /**
     * Registered as a field initializer because launchers must be registered before the activity
     * is started. A cancelled picker (not RESULT_OK) does nothing. Backup failures are printed
     * and reported with a toast.
     */
    ActivityResultLauncher<Intent> onBackupSlct = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
        if (result.getResultCode() == RESULT_OK) {
            try {
                Intent resultData = result.getData();
                BackupAndRestore backupAndRestore = new BackupAndRestore(MainActivity.this);
                // A null path with the document URI the user picked makes Backup write into that
                // document. Step two's pre-KitKat branch does the reverse and passes a path with a
                // null URI.
                backupAndRestore.Backup(null, resultData.getData(), true);
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(MainActivity.this, "پشتیبان گیری انجام نشد!", Toast.LENGTH_SHORT).show();
            }
        }
    });

    /**
     * From KitKat the user picks where to save through the create-document picker, with the name
     * from makeBackuapName suggested, and the result arrives in onBackupSlct. Older versions write
     * into the auto-backup folder with no user choice.
     */
    private void startBackupStep2() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Intent intent = new Intent(Intent.ACTION_CREATE_DOCUMENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("application/*");
            intent.putExtra(Intent.EXTRA_TITLE, BackupAndRestore.makeBackuapName(true));

            onBackupSlct.launch(intent);

        } else {
            File backupDir = new File(Extra.getAutoBackupAdrss());
            // The folder is created when missing before Backup is given its path.
            if (!backupDir.exists()) backupDir.mkdir();

            new BackupAndRestore(MainActivity.this).Backup(backupDir.getPath(), null, true);
        }
    }

    /**
     * Card clicks reuse the adapter page indexes: 0 business and 2 personal.
     */
    public void onBusinnessCardClick(View view) {
        viewPager.setCurrentItem(0);
    }

    public void onPersonalCardClick(View view) {
        viewPager.setCurrentItem(2);
    }

    public void onCalendarCardClick(View view) {
        CircleAnim(view, MainComposeActivity.routeIntent(this, "CalendarScreen"));
    }

    public void onNotifCardClick(View view) {

        ActivityOptionsCompat options = ActivityOptionsCompat.
                makeCustomAnimation(this, R.anim.fade_in,
                        android.R.anim.fade_out);
        // Uses a fade instead of the circle animation, so this launch leaves nothing for
        // FinishCircleAnim to undo.
        startActivity(new Intent(this, EventsActivity.class), options.toBundle());
    }

    /**
     * If the permission is already granted, backup continues at once for the backup request code.
     * Otherwise the system request is raised with the same code, and the user's answer comes back
     * in onRequestPermissionsResult.
     */
    private void requestStoragePermission(int requestCode) {
        int storagePermission = checkSelfPermission(WRITE_EXTERNAL_STORAGE);
        if (storagePermission != PackageManager.PERMISSION_GRANTED) {
            if (!shouldShowRequestPermissionRationale(WRITE_EXTERNAL_STORAGE)) {
                requestPermissions(new String[]{WRITE_EXTERNAL_STORAGE},
                        requestCode);
                return;
            }
            requestPermissions(new String[]{WRITE_EXTERNAL_STORAGE},
                    requestCode);
        } else {
            if (REQUEST_CODE_DIRECT_Bckup == requestCode) {//if backup
                startBackupStep2();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty results array means the request was interrupted, so nothing is decided and the
        // backup does not start.
        if (grantResults.length == 0) return;
        if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // A grant under the backup code resumes at step two, so the user does not have to pick
            // the exit option again.
            if (REQUEST_CODE_DIRECT_Bckup == requestCode) {
                startBackupStep2();
            }
        } else if (requestCode == REQUEST_CODE_DIRECT_Bckup) {
            // A denial only shows a toast that points the user to the device settings; the backup
            // is dropped.
            if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                Toast.makeText(MainActivity.this,
                        "به برنامه از داخل تنظیمات دستگاهتون دسترسی حافظه بدهید.",
                        Toast.LENGTH_SHORT).show();
            }
        }
    }

    public void UpgradeClick(View view) {
        startActivity(new Intent(this, UpgradeActivity.class));
    }

    public void LockApp(View view) {
        // chkStartPin is also called in onCreate with its result ignored. Here a false result
        // means the app was not locked, and the snackbar explains why.
        if (!PinActivity.chkStartPin(this)) {
            Snackbar.make(view,
                    "در صورتیکه قفل برنامه را فعال کرده باشید، با کلیک برروی این دکمه برنامه قفل می شود.",
                    Snackbar.LENGTH_LONG).show();
        }
    }

    public void onSupport(View view) {
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("webadrs", "http://support.acme-help.example/");
        startActivity(intent);
    }

    public void onSetting(View v) {
        CircleAnim(v, MainComposeActivity.routeIntent(this, "SettingScreen"));
    }

    public void onSmsClick(View v) {
        CircleAnim(v, MainComposeActivity.routeIntent(this, "BankSmsScreen"));
    }

    public void onCardsClick(View v) {
        CircleAnim(v, MainComposeActivity.routeIntent(this, "AllCard"));
    }

    /**
     * Passing 0 and 0 turns off the window transition, so only the started activity's own
     * presentation is seen.
     */
    public void onAddMenu(View view) {
        startActivity(new Intent(this, AddTransBtmSheetActivity.class));
        overridePendingTransition(0, 0);
    }

    public void onHlpClick(View view) {
        // view.findViewById searches the clicked view and the views inside it, so the help layout
        // must be inside the clicked view or be that view.
        View rlHelp=view.findViewById(R.id.rl_needHlp);
        TextView hlpTV= rlHelp.findViewById(R.id.txtHlp);
        hlpTV.setText("راهنما");

        // The adapter returns the fragment at the current index. The instanceof chain then sends
        // the help layout to the matching field, which is the same instance the page shows.
        Fragment fragment=((ViewPagerAdapter)viewPager.getAdapter())
                .getItem(viewPager.getCurrentItem());

        if (fragment instanceof ShortcutFragment){
            shortcutFragment.showHelp(rlHelp);
        } else if (fragment instanceof BusinessDashboard){
            businessDashboard.showHelp(rlHelp);
        } else if (fragment instanceof PersonalDashboard){
            personalDashboard.showHelp(rlHelp);
        }

    }
}
