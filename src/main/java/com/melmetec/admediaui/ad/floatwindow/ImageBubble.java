/*
 * A floating image bubble, anchored to the right, that shows the first image of its content and
 * can switch to the second. expand() and collapse() only change which of the two ImageViews is
 * visible; the expand, moving and singleImage flags guard them. hide() resets the bubble to the
 * first image. inflateUIContent loads up to two images with Glide and marks the bubble as
 * single-image when its file list has fewer than two entries.
 */
package com.melmetec.admediaui.ad.floatwindow;

import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.melmetec.admediaui.R;
import com.melmetec.admediaui.utils.UIContentUtils;
import com.melmetec.tchat.log.bean.UIContent;

// 图片泡泡
public class ImageBubble extends BaseAdView {
    ImageView ivContent;
    ImageView ivContentLong;
    ImageView btnClose;
    FrameLayout container;

    /**
     * While moving is true, both toggles do nothing; resetStatus clears it.
     */
    boolean expand = false;
    boolean moving = false;

    public ImageBubble(Context context, UIContent content, DynamicAdFrameLayout dynamicAdFrameLayout) {
        super(context, content, dynamicAdFrameLayout);
    }

    /**
     * Starts true, so expand() does nothing until the posted check in inflateUIContent runs and
     * finds two or more files.
     */
    boolean singleImage = true;

    @Override
    protected void init() {
        ivContent = findViewById(R.id.iv_content);
        ivContentLong = findViewById(R.id.iv_content_long);
        btnClose = findViewById(R.id.btn_close);
        container = findViewById(R.id.container);
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
            }
        });

        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                entry();
            }
        });

        setTag("ImageBubble");
        resetStatus();
        initStyle();
        initCustomStyle();


    }

    private void resetStatus() {
        expand = false;
        moving = false;
        ivContentLong.setVisibility(GONE);
        ivContent.setVisibility(VISIBLE);
    }

    private void initStyle() {
    }

    public void collapse() {
        if (moving)
            return;
        if (!expand) {
            return;
        }
        expand = false;
        ivContent.setVisibility(VISIBLE);
        ivContentLong.setVisibility(GONE);
    }

    /**
     * Does nothing for a single image, while moving, or when already expanded.
     */
    public void expand() {
        if (singleImage)
            return;
        if (moving)
            return;
        if (expand)
            return;
        expand = true;
        ivContent.setVisibility(GONE);
        ivContentLong.setVisibility(VISIBLE);
    }

    @Override
    protected FrameLayout.LayoutParams getCustomParams() {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.RIGHT;
        return layoutParams;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.ad_image_bubble;
    }

    @Override
    public void hide() {
        super.hide();
        // Resets after the inherited hide so the next showing starts collapsed on the first image.
        resetStatus();
    }


    @Override
    protected void inflateUIContent(UIContent uiContent) {
        link = UIContentUtils.getLink(uiContent);
        // Posted, so the file count is applied after the current message; a null file list leaves
        // singleImage at its default of true.
        post(new Runnable() {
            @Override
            public void run() {
                if (uiContent.getFileList() != null) {
                    singleImage = uiContent.getFileList().size() < 2;
                }

            }
        });

        // Each image loads in its own try block. A null list makes both loads fail, and a one-item
        // list makes only the second fail with an index error. Each failure is logged and the
        // other load still runs.
        try {
            Glide.with(getContext())
                    .load(uiContent.getFileList().get(0).getAttachPath()).apply(new RequestOptions()
                            .centerCrop()).into(ivContent);
        } catch (Exception e) {
            Log.d("slamb", e.toString());
        }
        try {
            Glide.with(getContext())
                    .load(uiContent.getFileList().get(1).getAttachPath()).apply(new RequestOptions()
                            .centerCrop()).into(ivContentLong);
        } catch (Exception e) {
            Log.d("slamb", e.toString());
        }


    }
}
