/*
 * Banner image loader that shows each image through Glide from a URL string, a drawable resource
 * id or an AdInfo object. It remembers every view it fills, along with that view's source, in a
 * map. loadImage uses the map to redraw the views, releaseImage uses it to free them, and clear
 * forgets them. displayImage saves the context that those later calls use, so it must run before
 * them.
 */
package com.melmetec.tchat.ui.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.melmetec.baseui.R;
import com.melmetec.baseui.bean.AdInfo;
import com.melmetec.tchat.log.PLog;
import com.youth.banner.loader.ImageLoader;

import java.util.HashMap;
import java.util.Iterator;

/**
 * 自定义的Glide图片加载类
 */
public class GlideImageLoader extends ImageLoader {
	private static final String TAG = "GlideImageLoader";

	private Context context;

	/**
	 * Keyed by view, so loading a new source into the same view replaces its old entry instead of
	 * adding one.
	 */
	private HashMap<ImageView, Object> imageList = new HashMap<ImageView, Object>(4);

	/**
	 * 加载图片，支持网络图片、本地图片
	 * @param context
	 * @param path
	 * @param imageView
	 */
	private void showImage(Context context, Object path, ImageView imageView) {
		// A failed load is logged with an empty message, and because put comes after the load,
		// that view is not recorded.
		try {
		    if (path instanceof String) {	//如果是String则认为是网络图片
				Glide.with(context)
						.load(path)
						.apply(new RequestOptions().placeholder(R.drawable.banner01))
						.into(imageView);
				imageList.put(imageView, path);
			} else if(path instanceof Integer){	//如果是整型则认为是本地图片
				// Resource ids are set as the background rather than through Glide, which is why
				// releaseImage clears the background for them.
				imageView.setBackgroundResource((Integer)path);
				imageList.put(imageView, path);
			} else if(path instanceof AdInfo){	//对象
				String imgPath;
				AdInfo adInfo = (AdInfo)path;
				imageView.setScaleType(ImageView.ScaleType.FIT_XY);
				if(adInfo.isDefaultImg()){
					// An image id of 0 falls back to bg_home_banner1.
					int imgId = adInfo.getImgId() == 0 ? R.drawable.bg_home_banner1 : adInfo.getImgId();
					Glide.with(context)
							.load(imgId)
							.into(imageView);
				}else{
					imgPath = adInfo.getImgPath();
					Glide.with(context)
							.load(imgPath)
							.apply(new RequestOptions().placeholder(R.drawable.bg_home_banner1))
							.into(imageView);
				}
				imageList.put(imageView, path);
			}
		}catch (Exception e) {
			PLog.e(TAG, "");
		}
	}

	/**
	 * 清除列表
	 */
	public void clear() {
		imageList.clear();
	}

	/**
	 * 加载图片
	 */
	public void loadImage() {
		for (Iterator<ImageView> iterator = imageList.keySet().iterator(); iterator.hasNext();) {
			ImageView imageView = iterator.next();
			Object resId = imageList.get(imageView);
			// Uses the context saved by the most recent displayImage call, not one passed in.
			showImage(context, resId,imageView);
		}
	}

	/**
	 * 释放图片
	 */
	public void releaseImage() {
		for (Iterator<ImageView> iterator = imageList.keySet().iterator(); iterator.hasNext();) {
			ImageView imageView = iterator.next();
			Object res =  imageList.get(imageView);
			// Integer sources were set as backgrounds, so those are reset; Glide sources have
			// their request cancelled and their drawable removed.
			if (res instanceof Integer) {
				imageView.setBackgroundResource(0);
			}else if(res instanceof String || res instanceof AdInfo){
				try{
					Glide.with(context).clear(imageView);
					imageView.setImageDrawable(null);
				}catch (Exception e){
					PLog.e(TAG, e.getMessage());
				}
			}
		}
	}

	@Override
	public void displayImage(Context context, Object path, ImageView imageView) {
		// Saved for later loadImage and releaseImage calls.
		this.context = context;
		showImage(context, path,imageView);
	}
}
