/*
 * Shows the saved logo image, lets the user replace it through ImagePickerActivity or delete it,
 * and flags the VIP-only state. The logo always lives at Extra.getLogoImgAdrs(this) + "logo.png".
 * A pick passes that file as "imagePath", so the crop overwrites it, and an OK result reloads the
 * view. Deleting asks for confirmation first and then reloads, which shows the placeholder.
 */
package ir.pelrotro.wave.compose.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import ir.pelrotro.wave.Other.Extra;
import ir.pelrotro.wave.R;

import java.io.File;
import java.util.Objects;

public class LogoActivity extends AppCompatActivity {
    ImageView logo;
    /**
     * Registered in a field initializer, so the launcher exists before the activity starts, as
     * registerForActivityResult requires.
     */
    ActivityResultLauncher<Intent> onPickImgRslt = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), result -> {
        if (result.getResultCode() == RESULT_OK) {
            loadImg();
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stamp_logo);

        logo = findViewById(R.id.stamp);

        loadImg();

        // The onlyVip view is shown only when Extra.isExpire returns true.
        findViewById(R.id.onlyVip).setVisibility(Extra.isExpire(this) ? View.VISIBLE : View.GONE);
    }

    /**
     * The path never changes, so a cached copy would keep showing the old logo after it is
     * overwritten or deleted; both caches are bypassed.
     */
    private void loadImg() {
        //make image cache disable for load new logo when user select a new logo.
        Glide.with(logo)
                     .load(Extra.getLogoImgAdrs(this) + "logo.png")
                     .apply(new RequestOptions()
                                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                                    .skipMemoryCache(true))
                     .placeholder(R.drawable.logo_large_gray)
                     .into(logo);
    }

    public void onSlctStamp(View view) {
        Intent onPickImg = new Intent(LogoActivity.this, ImagePickerActivity.class);
        // Setting imagePath to the existing logo file makes the picker's crop overwrite it.
        // folderPath is also given because the picker closes itself without that extra.
        onPickImg.putExtra("imagePath", Extra.getLogoImgAdrs(LogoActivity.this) + "logo.png");
        onPickImg.putExtra("folderPath", Extra.getLogoImgAdrs(LogoActivity.this));

        onPickImgRslt.launch(onPickImg);
        overridePendingTransition(0, 0);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    public void onFinish(View view) {
        onBackPressed();
    }

    public void onNothing(View v){}

    public void onRmv(View view) {
        Objects.requireNonNull(new MaterialDialog.Builder(this)
                .typeface("IRANSansMobile(FaNum)_Bold.ttf", "IRANSansMobile(FaNum).ttf")
                .title("هشدار")
                .titleColor(0xFFFF0000)
                .positiveColor(0xFFFF0000)
                .content("از حذف آرم انتخابی اطمینان دارید؟")
                .positiveText("بله")
                .neutralText("بیخیال")
                .onPositive((dialog, which) -> {
                    try {
                        // The result of delete is ignored; the reload shows the placeholder once
                        // the file is gone.
                        File file = new File(Extra.getLogoImgAdrs(LogoActivity.this) + "logo.png");
                        file.delete();
                        loadImg();
                    } catch (Exception e) {
                        Extra.Snack(LogoActivity.this, view, "خطایی رخ داد!");
                        e.printStackTrace();
                    }
                })
                .show().getWindow()).getDecorView().setBackgroundResource(R.drawable.bg_corner_white_for_dialogs);
    }
}
