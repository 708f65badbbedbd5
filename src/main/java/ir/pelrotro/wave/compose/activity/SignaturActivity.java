/*
 * Lets the user draw a signature, load it from an image file, save it as a transparent PNG-style
 * bitmap through ExtraMthd.saveImage, or delete it. The file comes from the "singAdrs" extra or,
 * without it, from Extra.getSignaturStampImgAdrs. Saving goes from SaveChkPrms through a runtime
 * storage check on API 23 to 32, then to FinalSave. FinalSave refuses to write when IsVIP reports
 * an expired account and shows an ad in that case. IsVIP also toggles the onlyVip overlay on each
 * resume.
 */
package ir.pelrotro.wave.compose.activity;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.afollestad.materialdialogs.MaterialDialog;
import com.github.gcacace.signaturepad.views.SignaturePad;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import ir.pelrotro.wave.Other.AdKt;
import ir.pelrotro.wave.Other.Extra;
import ir.pelrotro.wave.Other.ExtraMthd;
import ir.pelrotro.wave.Other.Setting;
import ir.pelrotro.wave.R;

import java.io.File;
import java.io.IOException;
import java.util.Objects;

public class SignaturActivity extends AppCompatActivity
{
    SignaturePad mSignaturePad;
    Setting    setting;
    /**
     * The one file used both to preload the pad and as the save and delete target.
     */
    String     signPath;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signatur);
        setting = new Setting(this);

        mSignaturePad = findViewById(R.id.signature_pad);

        if (getIntent().hasExtra("singAdrs")) {
            //if we have a fileName just edit the current file
            signPath = getIntent().getExtras().getString("singAdrs");
        } else {
            signPath = Extra.getSignaturStampImgAdrs(this, true);
        }

        try {
            // Decodes only an existing file; decodeFile returns null for data it cannot decode,
            // and then the pad stays empty.
            if (new File(signPath).exists()) {
                Bitmap bitmap = BitmapFactory.decodeFile(signPath);

                if (bitmap != null) mSignaturePad.setSignatureBitmap(bitmap);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the onlyVip overlay on each resume without showing an ad.
        IsVIP(false);
    }

    public void remove(View v)
    {
        Objects.requireNonNull(new MaterialDialog.Builder(this)
                .typeface("IRANSansMobile(FaNum)_Bold.ttf", "IRANSansMobile(FaNum).ttf")
                .title("هشدار")
                .titleColor(0xFFFF0000)
                .positiveColor(0xFFFF0000)
                .content("از حذف امضای رسم شده اطمینان دارید؟")
                .positiveText("بله")
                .neutralText("بیخیال")
                .onPositive((dialog, which) -> {
                    // If the file is missing, only the pad is cleared. If deleting fails, the pad
                    // is left as it is and a toast explains why.
                    File file = new File(signPath);
                    if (file.exists()) {
                        if (!file.delete()) {
                            Toast.makeText(this, "مشکلی در حذف امضا وجود دارد! از داشتن دسترسی برنامه" +
                                    " به حافظه مطمئن شوید!", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                    mSignaturePad.clear();
                    Toast.makeText(this, "امضا حذف شد!", Toast.LENGTH_SHORT).show();
                }).show().getWindow()).getDecorView().setBackgroundResource(R.drawable.bg_corner_white_for_dialogs);
    }

    /**
     * ذخیره تصویر امضای طراحی شده
     */
    public void SaveChkPrms(View v)
    {
        // Runtime storage permission exists from API 23 and is not requested here from API 33, so
        // outside that range the signature is saved at once.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M
                && android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            requestStoragePermission(966);
        } else {
            FinalSave();
        }
    }

    private void FinalSave() {
        // When the account has expired, IsVIP(true) shows an ad and the overlay, and nothing is
        // saved.
        if (!IsVIP(true)) return;

        // The transparent variant leaves the pad's background out of the saved image.
        Bitmap signatureBitmap = mSignaturePad.getTransparentSignatureBitmap();

        try {
            ExtraMthd.saveImage(signatureBitmap, signPath);
            // The screen closes only after a successful write; failures show a snackbar and keep
            // the drawing.
            finish();
        } catch (SecurityException e) {
            Extra.Snack(this, mSignaturePad, "خطا در ذخیره امضا، دسترسی به ذخیره سازی داده اید؟");
        } catch (IOException e) {
            Extra.Snack(this, mSignaturePad, "خطا در ذخیره امضا");
            e.printStackTrace();
        }
    }

    private void requestStoragePermission(int requestCode) {
        final int writePermission = checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Only code 966 is acted on here, but the system request uses 669, and
        // onRequestPermissionsResult matches on that code. Both branches send the same request.
        if (requestCode == 966) {
            if (writePermission != PackageManager.PERMISSION_GRANTED) {
                if (shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 669);
                } else {
                    requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 669);
                }
            } else {
                FinalSave();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty grantResults array, as when the request is interrupted, is ignored.
        if (requestCode == 669 && grantResults.length > 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                FinalSave();
            } else{
                // On denial, the dialog's positive button asks again with code 669, so each answer
                // comes back through this method.
                Objects.requireNonNull(new MaterialDialog.Builder(this)
                                .title("نکته")
                                .typeface("IRANSansMobile(FaNum)_Bold.ttf", "IRANSansMobile(FaNum).ttf")
                                .positiveColor(getResources().getColor(R.color.colorPrimary))
                                .negativeColor(getResources().getColor(R.color.colorPrimary))
                                .content("برای ذخیره امضا باید دسترسی لازم را به برنامه بدهید")
                                .positiveText("باشه")
                                .negativeText("بیخیال")
                                .onPositive((dialog, which) ->
                                        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 669)
                                )
                                .show().getWindow()).getDecorView().setBackgroundResource(R.drawable.bg_corner_white_for_dialogs);
            }
        }
    }

    public void onBack(View v)
    {
        finish();
    }

    /**
     * فقط در نسخه ویژه کار میکند
     *
     * @param satteliteState در صورت true، تبلیغ نمایش داده می‌شود
     */
    private boolean IsVIP(boolean satteliteState)
    {
        boolean res = false;

        // Returns true only when Extra.isExpire is false; the ad is shown only when the account
        // has expired and satteliteState is true.
        if (Extra.isExpire(this)) {
            // The ad callbacks return null and their results are ignored.
            if (satteliteState) AdKt.showAd(this, false, it -> null, () -> null);
            findViewById(R.id.onlyVip).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.onlyVip).setVisibility(View.GONE);
            res = true;
        }
        return res;
    }

    @Override
    protected void attachBaseContext(Context newBase)
    {
        // Wraps the base context so that ViewPump can intercept view inflation here as well.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }
}
