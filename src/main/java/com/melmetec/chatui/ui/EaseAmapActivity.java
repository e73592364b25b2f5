/*
 * Shows a map for picking a location to send or, in preview mode, for viewing a given one, using
 * the location component looked up by name through Base. onCreate builds the title bar, adds the
 * component's map view and forwards lifecycle calls to it; live fixes arrive through
 * onLocationChanged, which stores the coordinates and unlocks the send text. Send asks the
 * component for a map screenshot, saveScreenshot crops it and writes it to screenshotPath, and
 * sendLocation returns coordinates, address and file path as the activity result.
 */
package com.melmetec.chatui.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melmetec.baseui.ui.TchatBaseActivity;
import com.melmetec.baseui.view.TitleBar;
import com.melmetec.bean.MapLocation;
import com.melmetec.chatui.R;
import com.melmetec.chatui.widget.dialog.MessageListTitleBarDialog;
import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.business.define.ITBusiness;
import com.melmetec.tchat.location.ITLocation;
import com.melmetec.tchat.log.PLog;
import com.melmetec.tchat.util.FileUtil;
import com.melmetec.tchat.util.LocationListener;
import com.melmetec.tchat.util.MapScreenShotListener;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class EaseAmapActivity extends TchatBaseActivity implements View.OnClickListener, LocationListener {
    /**
     * Appended to FileUtil.APP_ROOT_DIR to form the folder that holds screenshots.
     */
    private static final String MAP_CACHE_SUFFIX = ".cache" + File.separator + "mapCache" + File.separator;
    // 地图相关
    private String mapCacheDir;
    private TitleBar titleBar;
    private TextView locationInfoText;
    private double latitude;
    private double longitude;
    private String address;
    private ImageView navigateButton;
    private boolean previewMode;

    /**
     * Regenerated in every onResume, so a send writes to a name stamped at the last resume.
     */
    private String screenshotPath;
    private RelativeLayout navigationBar;

    /**
     * Set only from preview extras, so the navigation bar is hidden outside preview mode.
     */
    private Boolean showNavigation = false;
    private static final String TAG = "TCHAT MAP";
    private ITLocation locationComponent = null;

    // 跳转应用详情权限页面
    public static void getAppDetailSettingIntent(Context context) {
        if(context==null){
            return;
        }
        // Opens this app's system detail settings page; NEW_TASK lets it start from a non-activity
        // context. SDK 9 and up use the details action with a package URI, while older releases
        // open the settings app's detail screen by class name.
        Intent intent = new Intent();
        intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= 9) {
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        } else if (Build.VERSION.SDK_INT <= 8) {
            intent.setAction(Intent.ACTION_VIEW);
            intent.setClassName("com.android.settings",
                    "com.android.settings.InstalledAppDetails");
            intent.putExtra("com.android.settings.ApplicationPkgName",
                    context.getPackageName());
        }
        context.startActivity(intent);
    }

    /**
     * Creates the cache folder if missing and sets screenshotPath to "map_" plus a 14-digit
     * yyyyMMddHHmmss stamp and ".jpeg"; two resumes within the same second yield the same name.
     */
    public void createMapIconCacheDir() {
        mapCacheDir = FileUtil.APP_ROOT_DIR + MAP_CACHE_SUFFIX;
        File mapCacheFolder = new File(mapCacheDir);
        if (!mapCacheFolder.exists()) {
            mapCacheFolder.mkdirs();
        }

        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        screenshotPath = mapCacheDir + "map_" + format.format(new Date()) + ".jpeg";
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        locationComponent = getLocationComponent();
        // Without the component the activity returns before setContentView, so no views exist; for
        // this reason the lifecycle overrides check it for null.
        if (locationComponent == null) {
            return;
        }
        setContentView(R.layout.ss_amap_show);
        titleBar = findViewById(R.id.myTitleBar);
        navigationBar = findViewById(R.id.navigationBar);
        locationInfoText = findViewById(R.id.location_info);
        navigateButton = findViewById(R.id.navigat);
        titleBar.setCenterViewHidden();
        titleBar.showBack();
        titleBar.showAndSetRightText(getString(R.string.button_send));
        titleBar.setTitle(getString(R.string.attach_location));

        RelativeLayout mapLayout = findViewById(R.id.mapLayout);
        previewMode = getIntent().getBooleanExtra("previewMap", false);
        // 预览模式
        if (previewMode) {
            // Preview extras are read as strings and parsed, while sendLocation writes them as
            // doubles.
            latitude = Double.valueOf(getIntent().getStringExtra("location_latitude"));
            longitude = Double.valueOf(getIntent().getStringExtra("location_longitude"));
            address = getIntent().getStringExtra("location_address");
            showNavigation = getIntent().getBooleanExtra("SHOW_NAVIGATION", false);
            // 更新信息显示
            updateLocation(latitude, longitude, address);
            // 隐藏发送按钮
            titleBar.hideRightAll();
        }
        // 导航去地图按钮的隐藏显示
        navigationBar.setVisibility(showNavigation ? View.VISIBLE : View.GONE);
        // Send stays unclickable until updateLocation sees a usable fix.
        titleBar.getRightTextView().setClickable(false);
        reportAction2Logbeat("eventHandler", "entryPage15", "jstx-fjwz-01", "\u9644\u4ef6\u4f4d\u7f6e", "fjwz", null);
        // In pick mode latitude and longitude are still 0 here.
        View mapView = locationComponent.showMap(this, this, latitude, longitude, previewMode);
        if(mapView!=null){
            mapLayout.addView(mapView);
        }
        // Keeps the navigation bar above the map view just added.
        navigationBar.bringToFront();
        // Called after the map view has been added to the layout.
        locationComponent.onMapCreate(savedInstanceState);
        setListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (locationComponent != null) {
            locationComponent.onMapDestroy();
        }
    }

    // 实现LocationListener接口
    @Override
    public void onLocationChanged(MapLocation mapLocation) {
        // Only fixes with error code 0 are applied.
        if (mapLocation != null && mapLocation.getErrorCode() == 0) {
            updateLocation(mapLocation.getLatitude(), mapLocation.getLongitude(), mapLocation.getRegionName());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (locationComponent != null) {
            locationComponent.onMapPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        createMapIconCacheDir();
        if (locationComponent != null) {
            locationComponent.onMapResume();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (locationComponent != null) {
            locationComponent.onMapSaveInstanceState(outState);
        }
    }

    public void sendLocation() {
        Intent it = getIntent();
        // Results are put on the launching intent itself and returned with RESULT_OK.
        it.putExtra("location_latitude", latitude);
        it.putExtra("location_longitude", longitude);
        it.putExtra("location_address", address);
        it.putExtra("location_filePath", screenshotPath);
        setResult(RESULT_OK, it);
        finish();
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    protected boolean isSetStatusBarTint() {
        return false;
    }

    private void setListeners() {
        titleBar.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        titleBar.setRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reportAction2Logbeat("eventHandler", "entryPage15", "jstx-fjwz-02", "\u9644\u4ef6\u4f4d\u7f6e", "fjwz", null);
                // The screenshot arrives through this callback; sending happens only inside
                // saveScreenshot.
                locationComponent.getMapScreenShot(new MapScreenShotListener() {
                    @Override
                    public void onMapScreenShot(Bitmap bitmap) {
                        saveScreenshot(bitmap);
                    }
                });

            }
        });

        navigateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MessageListTitleBarDialog.getInstance().showCallMapPopu(EaseAmapActivity.this, getWindow().getDecorView(), address, String.valueOf(latitude), String.valueOf(longitude));
            }
        });
    }

    private void updateLocation(double latitude, double longitude, String address) {
        this.longitude = longitude;
        this.latitude = latitude;
        this.address = address;
        // A coordinate of exactly 0 or an empty address counts as no fix: the values are stored,
        // but send stays disabled and the label is unchanged.
        if (longitude != 0 && latitude != 0 && !TextUtils.isEmpty(address)) {
            titleBar.getRightTextView().setClickable(true);
            locationInfoText.setText(this.address);
        }
    }

    /**
     * Keeps the full-width middle third of the screenshot. Example: a 1080x1500 bitmap gives a
     * height of 500 and y=(1500-500)/2=500, so rows 500 to 999 are kept, saved as JPEG at quality
     * 70. Flush and close failures are only logged; sendLocation runs only if compress returned
     * true, and a FileNotFoundException skips sending.
     */
    private void saveScreenshot(Bitmap bitmap) {
        if(bitmap==null){
            return;
        }

        try {
            FileOutputStream fos = new FileOutputStream(screenshotPath);
            Bitmap bm = cropCenter(bitmap.getWidth(), bitmap.getHeight(), bitmap.getWidth(), bitmap.getHeight() / 3, bitmap);
            boolean sucess = bm.compress(Bitmap.CompressFormat.JPEG, 70, fos);
            try {
                fos.flush();
            } catch (IOException e) {
                PLog.e(TAG, e.toString());
            }
            try {
                fos.close();
            } catch (IOException e) {
                PLog.e(TAG, e.toString());
            }
            if (sucess) {
                sendLocation();
            }
        } catch (FileNotFoundException e) {
            PLog.e(TAG, e.toString());
        }

    }

    // 居中剪裁图片 Bitmap.createBitmap(bmp, x, y, width, height)
    private static Bitmap cropCenter(int srcWidth, int srcHeight, int dstWidth, int dstHeight, Bitmap src) {
        // Offsets use integer division; the destination must fit inside the source, as it does for
        // the one caller.
        return Bitmap.createBitmap(src, (srcWidth - dstWidth) / 2, (srcHeight - dstHeight) / 2, dstWidth, dstHeight);
    }

    private ITLocation getLocationComponent() {
        // Looks the component up once and caches it in the field; returns null if the registered
        // component is missing or is not an ITLocation.
        if (locationComponent == null){
            ITBusiness ss = Base.getComponent("location");
            if(ss instanceof ITLocation){
                locationComponent = (ITLocation)ss;
            }
        }
        return locationComponent;
    }
}
