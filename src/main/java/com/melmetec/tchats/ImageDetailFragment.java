/*
 * Shows one image full-screen in a PhotoView. It picks one of four loads: a GIF load, an
 * asynchronous SD-card load for previews, a Glide load of the URL from its arguments, or a contact
 * thumbnail when the URL is empty. The static newInstance factories put the URL in the arguments
 * but write the background colour, thumbnail, preview, name and id values into static fields, so
 * every instance reads whatever the latest factory call set. A static map records per URL whether
 * it was marked cached, and processImage and refreshImage adopt a new URL only when it is not
 * marked. A hosting PhotoDetailActivity supplies the bars, progress and save dialog, and pushes
 * download and progress updates back in.
 */
package com.melmetec.tchats;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.melmetec.chatui.util.GlideRoundTransform;
import com.melmetec.mainui.R;
import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.util.ImageUtil;
import com.melmetec.tchat.util.NetStatusUtil;
import com.melmetec.tchat.util.StringUtil;
import com.melmetec.tchats.cache.SdcardImageLoader;

import java.util.HashMap;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * This fragment will populate the children of the ViewPager from
 * {@link PhotoDetailActivity}.
 */
public class ImageDetailFragment extends Fragment {
    
    /**
     * URL_KEY names the argument bundle entry; GIF_KEY is matched with endsWith, so any URL whose
     * text ends in "gif" takes the GIF branches and skips progress and reload updates.
     */
    private static final String URL_KEY = "url";
    private static final String GIF_KEY = "gif";

    /**
     * Read from the arguments in onCreate and possibly replaced by processImage or refreshImage;
     * an empty value makes showImage fall back to the contact thumbnail.
     */
    private String mImageUrl = null;

    private PhotoView mImageView;

    // 最高图片传可输大小
    private static final int MAX_HEIGHT_OR_WIDTH = 2048;

    // 显示百分之百完成进度
    private static final int PROGRESS_100 = 100;

    // 显示百分之50完成进度
    private static final int PROGRESS_50 = 50;

    private TextView mProccess;
    private RelativeLayout rProccess;
    /**
     * Set in onAttach only when the host is a PhotoDetailActivity; while null, a tap closes the
     * host, and progress checks and the long-press menu do nothing.
     */
    private PhotoDetailActivity mPhotoActivity;

    /**
     * Static, written only by the contact newInstance overload (as is uaId) and read in showImage,
     * so both hold the values of the last fragment created that way.
     */
    private static String userName = null;

    private static String uaId = null;

    /**
     * Static and true until the first factory overload sets it; when false, onCreateView hides the
     * progress panel whatever the progress is.
     */
    private static boolean mIsThumb = true;

    // 背景颜色
    private static int bgColor;

    /**
     * Static; when true, onActivityCreated hands the view to SdcardImageLoader instead of Glide,
     * unless the URL ends in gif.
     */
    private static boolean mIsFromPreview = false;

    // 保存已加载图片缓存，过50张后清空
    private static HashMap<String, Boolean> showImagesCache = new HashMap<String, Boolean>();

    /**
     * 响应视图中的事件
     */
    private void addEvents() {
        /**
         * 对用户点击图片不同的反应
         */
        mImageView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {
                // Outside a PhotoDetailActivity, a tap simply closes the host activity unless it
                // is already finishing.
                if(mPhotoActivity == null) {
                    Activity activity = getActivity();
                    if(activity != null && !activity.isFinishing()) {
                        activity.finish();
                    }
                    return;
                }

                // With borders enabled, a tap toggles the title bar and bottom bar together, keyed
                // on the bottom bar; if that bar is INVISIBLE neither branch matches and nothing
                // changes.
                if(mPhotoActivity.isShowBorder) {
                    if(mPhotoActivity.relativeBottom.getVisibility() == View.VISIBLE) {
                        mPhotoActivity.mTitleBar.setVisibility(View.GONE);
                        mPhotoActivity.relativeBottom.setVisibility(View.GONE);
                    }
                    else if(mPhotoActivity.relativeBottom.getVisibility() == View.GONE) {
                        mPhotoActivity.mTitleBar.setVisibility(View.VISIBLE);
                        mPhotoActivity.relativeBottom.setVisibility(View.VISIBLE);
                    }
                }
                else {
                    // Without borders, a tap hides both bars and closes the viewer.
                    mPhotoActivity.mTitleBar.setVisibility(View.GONE);
                    mPhotoActivity.relativeBottom.setVisibility(View.GONE);
                    mPhotoActivity.finish();
                }

            }

            public void onOutsidePhotoTap() {

            }
        });

        // Returning true on both paths consumes the long press; the static chat-background flag
        // suppresses the menu entirely.
        View.OnLongClickListener longListener = new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                // 设置聊天背景的界面，不能长按
                if(PhotoGridViewActivity.isSetChatBg) {
                    return true;
                }

                showPictureLongPressMenu();
                return true;
            }

        };

        mImageView.setOnLongClickListener(longListener);
    }

    /**
     * 检查图片下载或上传进度，以显示进度条
     */
    private void checkProcess() {
        // Progress is pulled from the activity only while no URL is set; for example,
        // passOnProgress 30 shows "30%", while 0 or less leaves the panel as it is.
        if(TextUtils.isEmpty(mImageUrl)) {
            // 第一次绑定界面，需要检查是否下载进度
            if(mPhotoActivity != null) {
                int process = mPhotoActivity.passOnProgress;
                if(process > 0) {
                    refreshProgress(true, process);
                }
            }
        }
    }

    /**
     * 获取本地图片尺寸
     * 
     * @param filepath
     * @return 宽和高
     */
    private int[] getPhotoSize(String filepath) {
        // With inJustDecodeBounds set, decodeFile allocates no pixels and only fills outWidth and
        // outHeight.
        BitmapFactory.Options options = new BitmapFactory.Options();
        // 只解码尺寸，不加载图片
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filepath, options);
        return new int[] {options.outWidth, options.outHeight};
    }

    /**
     * 加载大图
     */
    private void loadImage() {
        // The drawable already shown is the placeholder, so the old image stays until the new one
        // arrives; disk and memory caches are both bypassed, so every call refetches, and a
        // failure shows img_msg_default.
        Glide.with(Base.getContext()).load(mImageUrl).apply(new RequestOptions().placeholder(mImageView.getDrawable())
                .diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true)
                .error(R.drawable.img_msg_default).dontAnimate()
                /* 优先级为最高 */
                .priority(Priority.HIGH)).into(mImageView);
        // Checked after starting the request so that a download already running in the activity
        // shows its percentage.
        checkProcess();
    }

    /**
     * Factory method to generate a new instance of the fragment given an image
     * url.
     * 
     * @param imageUrl The image url to load
     * @return A new instance of ImageDetailFragment with the url extra
     */
    public static ImageDetailFragment newInstance(String imageUrl, int bg_color, boolean isThumb, boolean isFromPreview,
            boolean cache) {
        // The URL goes into the arguments, which the fragment keeps across recreation, while the
        // flags and colour go into static fields shared by all instances.
        final ImageDetailFragment f = new ImageDetailFragment();
        mIsThumb = isThumb;
        mIsFromPreview = isFromPreview;
        final Bundle args = new Bundle();
        args.putString(URL_KEY, imageUrl);
        f.setArguments(args);
        bgColor = bg_color;

        // Registers the URL's cached flag before any instance looks it up in processImage,
        // refreshImage or showImage.
        putImagesCache(imageUrl, cache);
        return f;
    }

    /**
     * 加载并且设置显示一张头像大图
     * 
     * @param url
     */
    private void processImage(String url) {
        // A URL marked true does not replace mImageUrl, so the current URL is reloaded; a missing
        // or false entry adopts the new URL.
        Boolean cache = showImagesCache.get(url);
        if(cache == null || !cache) {
            mImageUrl = url;
        }
        replaceImage();
    }

    /**
     * 保存显示图片缓存
     * 
     * @param url
     * @param cache
     */
    private static void putImagesCache(String url, boolean cache) {
        // When 50 entries are held, the whole map is cleared before inserting, so the 51st
        // distinct URL leaves a single entry; a repeated URL arriving at size 50 also triggers the
        // clear.
        if(showImagesCache.size() >= 50) {
            showImagesCache.clear();
        }
        showImagesCache.put(url, cache);
    }

    /**
     * 加载并且设置显示一张头像大图
     * 
     * @param url
     */
    private void refreshImage(String url) {
        // Same URL rule as processImage, but the reload goes through loadImage instead of
        // replaceImage.
        Boolean cache = showImagesCache.get(url);
        if(cache == null || !cache) {
            mImageUrl = url;
        }
        loadImage();

    }

    /**
     * 替换原大图，避免原大图出现闪一下的情况
     */
    private void replaceImage() {

        // Unlike loadImage, this requests the original full size, sets no error drawable and keeps
        // Glide's default animation; reusing the current drawable as placeholder avoids a blank
        // frame between images.
        Glide.with(Base.getContext())
                .load(mImageUrl)
                .apply(new RequestOptions().override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                        .placeholder(mImageView.getDrawable()).diskCacheStrategy(DiskCacheStrategy.NONE)
                        .skipMemoryCache(true).priority(Priority.HIGH)).into(mImageView);
        checkProcess();
    }

    /**
     * 显示头像原图或缩略图
     */
    private void showImage() {
        // A URL marked cached loads directly; otherwise the view is made visible first, and an
        // empty URL falls back to the contact thumbnail.
        Boolean cache = showImagesCache.get(mImageUrl);

        if(cache != null && cache) {
            loadImage();
        }
        else {
            mImageView.setVisibility(View.VISIBLE);
            if(!TextUtils.isEmpty(mImageUrl)) {
                // 加载并显示图片
                loadImage();
            }
            else {
                // Uses the static userName and uaId from the last contact factory call; the bitmap
                // is wrapped as a drawable so Glide can place it in the PhotoView.
                Bitmap bitmap = ImageUtil.getContactThumail(Base.getCurrentUserCompanyId(), userName, uaId, "", false);
                BitmapDrawable ddd = new BitmapDrawable(Base.getContext().getResources(), bitmap);
                Glide.with(Base.getContext()).load(ddd).into(mImageView);
            }
        }
    }

    private void showPictureLongPressMenu() {
        // The save dialog is offered only inside PhotoDetailActivity and only for a non-empty URL.
        if(mPhotoActivity != null) {
            // 显示保存到本地
            if(!TextUtils.isEmpty(mImageUrl)) {
                mPhotoActivity.showDialog(mImageUrl);
            }
        }
    }

    /**
     * Empty constructor, as per the Fragment docs
     */
    public ImageDetailFragment() {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // 显示大图

        if (mImageUrl != null && mImageUrl.endsWith(GIF_KEY)) {
            // URLs ending in gif load through Glide with GlideRoundTransform and the default
            // placeholder, and take priority over the preview flag; this runs after onCreateView,
            // so mImageView is already set.
            Glide.with(Base.getContext()).load(mImageUrl).apply(new RequestOptions()
                    .transform(new GlideRoundTransform(Base.getContext(), 0))
                    .placeholder(R.drawable.img_msg_default)).into(mImageView);
        }else if(mIsFromPreview) {
            // 来自图片预览界面，异步显示大图
            mImageView.setTag(mImageUrl);
            SdcardImageLoader.getInstalce().loadBigImage(mImageUrl, mImageView);
        }else {
            // Every other case goes through showImage, which consults the cached-flag map.
            showImage();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The context is cast to Activity before the type check, so the host must be an Activity.
        Activity activity = (Activity) context;
        if(activity instanceof PhotoDetailActivity) {
            mPhotoActivity = (PhotoDetailActivity) activity;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before onCreateView and onActivityCreated, so mImageUrl is known when the progress
        // panel and the first load are set up.
        mImageUrl = getArguments() != null ? getArguments().getString(URL_KEY) : null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View v = inflater.inflate(R.layout.image_detail_fragment, container, false);
        mImageView = (PhotoView)v.findViewById(R.id.image);
        rProccess = (RelativeLayout)v.findViewById(R.id.rProccess);
        mProccess = (TextView)v.findViewById(R.id.mProccess);
        FrameLayout frame = (FrameLayout)v.findViewById(R.id.myFrameLayout);
        frame.setBackgroundColor(bgColor);// 背景颜色
        // For example, an upload progress of "42" with thumbnails on and a network connection
        // shows "42%"; values of 0, or 100 and above, hide the panel.
        String uploadPro = PhotoDetailActivity.getUploadProcess(mImageUrl);
        int process = StringUtil.parseInt(uploadPro);
        // 根据传输进度显示进度条
        if(!TextUtils.isEmpty(mImageUrl)) {
            // Full images, or no network, hide the panel whatever the progress; an empty URL
            // leaves the layout's default visibility.
            if(!mIsThumb || !NetStatusUtil.isOnline(Base.getContext())) {
                rProccess.setVisibility(View.GONE);
            }
            else {
                if(process > 0 && process < 100) {
                    mProccess.setText(uploadPro + "%");
                    rProccess.setVisibility(View.VISIBLE);
                }
                else {
                    rProccess.setVisibility(View.GONE);
                }
            }
        }
        // The listeners need mImageView, so this must follow the findViewById calls.
        addEvents();
        return v;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(mImageView != null) {
            // Drops the bitmap reference held by the view when the fragment is destroyed.
            mImageView.setImageBitmap(null);
        }
    }

    /**
     * 下载完成后更新显示图片
     * 
     * @param imageUrl
     */
    public void processDownloadImageView(String imageUrl) {
        // Calls that arrive before onCreateView are ignored because mImageView is still null.
        if(mImageView != null) {
            // 如果是gif图片，就不需要处理
            if (imageUrl.endsWith(GIF_KEY)) {
                return;
            }
            
            processImage(imageUrl);
        }
    }

    /**
     * 刷新显示大图
     * 
     * @param imageUrl
     */
    public void refreshImageView(String imageUrl) {
        // Same guards as processDownloadImageView, but the reload goes through refreshImage.
        if(mImageView != null) {
            // 如果是gif图片，就不需要处理
            if (imageUrl.endsWith(GIF_KEY)){
                return;
            }
            refreshImage(imageUrl);
        }
    }

    /**
     * 处理传输进度条
     */
    public void refreshProgress(boolean isDown, int process) {
        // Only download progress is shown; updates with isDown false are dropped. For example, 60
        // shows "60%", while 100 sets "100%" and then hides the panel at once; GIF URLs never show
        // it.
        boolean isDownStatus = isDown;
        if(!isDownStatus) {
            return;
        }

        if(mProccess != null && rProccess != null && (mImageUrl == null || !mImageUrl.endsWith(GIF_KEY))) {
            rProccess.setVisibility(View.VISIBLE);
            mProccess.setText(process + "%");

            if(process >= PROGRESS_100) {
                // 隐藏传输进度条
                rProccess.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Factory method to generate a new instance of the fragment given an image
     * url.
     * 
     * @param imageUrl The image url to load
     * @return A new instance of ImageDetailFragment with the url extra
     */
    public static ImageDetailFragment newInstance(String userid, String ua_id, String name, String imageUrl,
            int bg_color, boolean cache) {
        // Contact overload: name and ua_id go into static fields for the thumbnail, while mIsThumb
        // and mIsFromPreview keep whatever earlier calls set.
        final ImageDetailFragment f = new ImageDetailFragment();
        userName = name;
        uaId = ua_id;
        final Bundle args = new Bundle();
        args.putString(URL_KEY, imageUrl);
        f.setArguments(args);
        bgColor = bg_color;

        putImagesCache(imageUrl, cache);
        return f;
    }
}
