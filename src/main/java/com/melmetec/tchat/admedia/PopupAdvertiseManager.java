/*
 * Keeps popup advertisements per company and picks which one to show. saveAdvertise replaces a
 * company's entries, both in the company-to-ad-id mapping and in the shared cache of
 * AdvertisementLike items built by processAdvertisement, then persists them; deleteCpyPopopAd
 * removes a single ad in the same places. getAdvertise reads that mapping and cache and returns
 * the newest valid ad whose images are on disk and not yet in hasShowList, records it as shown,
 * and falls back to a built-in default image. processPictureDownloaded broadcasts a request to
 * show the popup once mPopupIndex, which every saveAdvertise call raises, has reached 2.
 */
package com.melmetec.tchat.admedia;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.melmetec.tchat.admedia.config.AdMediaConfig;
import com.melmetec.tchat.admedia.message.AdInfo;
import com.melmetec.tchat.admedia.message.AdMediaMutiPicturesContent;
import com.melmetec.tchat.admedia.message.AdMediaPicture;
import com.melmetec.tchat.admedia.message.AdMediaResult;
import com.melmetec.tchat.admedia.message.Advertisement;
import com.melmetec.tchat.admedia.message.AdvertisementLike;
import com.melmetec.tchat.apploader.AppLoader;
import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.constants.ConfigData;
import com.melmetec.tchat.util.FileUtil;
import com.melmetec.tchat.util.JsonTools;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class PopupAdvertiseManager extends AbstractAdvertiseManagerUnignoerCpy {

	private Map<String, ArrayList<Long>> mPopupCpyAdMapping = new HashMap<String, ArrayList<Long>>();// 弹出广告索引关系，键值是企业id，对应的值是该企业的所有弹出广告id
	private ArrayList<AdvertisementLike> mPopupAdInfoMapCache = new ArrayList<AdvertisementLike>();// 弹出广告的缓存。
	/**
	 * Ids of ads already returned by getAdvertise, shared by all companies; it is cleared after
	 * each saveAdvertise and whenever its size equals the asking company's ad count.
	 */
	private ArrayList<Long> hasShowList = new ArrayList<Long>();

	protected PopupAdvertiseManager(AdMedia adMedia) {
		annType = AdMediaConfig.ANNONTYPE_POPUP;
		spKeyAllAdvertise = "WORKING_AD_MAP";
		this.adMedia = adMedia;
		// Under load policy 1 the counter starts at 2, so the first valid picture download can
		// already trigger the popup broadcast without waiting for saveAdvertise calls to raise it.
		if (AppLoader.getInstance().getAppLoadPolicy() == 1) {
			mPopupIndex = 2;
		}
	}

	/**
	 * Builds a copy that keeps only AdInfo items whose image path is non-null and exists on disk,
	 * plus the id, dates and default flag; returns null when no item is left. For example, an ad
	 * with two pictures, one not yet downloaded, yields a copy with one picture.
	 */
	private AdvertisementLike clone(AdvertisementLike advertisementLike) {
		AdvertisementLike advertisementLike_clone = new AdvertisementLike();
		List<AdInfo> adMediaInfoArray = advertisementLike.getAdList();
		for (AdInfo adMediaInfo : adMediaInfoArray) {
			String adImgPath = adMediaInfo.getImgPath();
			if (adImgPath != null && FileUtil.exited(adImgPath)) {
				advertisementLike_clone.addAdMediaInfo(adMediaInfo);
			}
		}
		if (advertisementLike_clone.getAdList().isEmpty()) return null;
		advertisementLike_clone.setAnnId(advertisementLike.getAnnId());
		advertisementLike_clone.setPubDate(advertisementLike.getPubDate());
		advertisementLike_clone.setValidBeginDate(advertisementLike.getValidBeginDate());
		advertisementLike_clone.setValidEndDate(advertisementLike.getValidEndDate());
		advertisementLike_clone.setDefaultImages(advertisementLike.isDefaultImages());
		return advertisementLike_clone;
	}

	/**
	 * Linear search by announcement id that returns the first match, or null when the id is not
	 * cached.
	 */
	private AdvertisementLike findAdvertisementLike(ArrayList<AdvertisementLike> aArrayList, long adId) {
		AdvertisementLike adMediaLike = null;
		for (AdvertisementLike adMediaLikeTmp : aArrayList) {
			if (adMediaLikeTmp.getAnnId() == adId) {
				adMediaLike = adMediaLikeTmp;
				break;
			}
		}
		return adMediaLike;
	}

	private ArrayList<AdInfo> formatData(ArrayList<AdvertisementLike> arrayList) {
		ArrayList<AdInfo> adMediaInfoArrayList = new ArrayList<AdInfo>();
		for (AdvertisementLike advertisementLike : arrayList) {
			adMediaInfoArrayList.addAll(advertisementLike.getAdList());
		}
		return adMediaInfoArrayList;
	}

	/**
	 * False when an entry with this id is already cached, so saveAdvertise never stores two
	 * entries for one ad.
	 */
	private boolean needAddInCache(long adId) {
		for (AdvertisementLike advertisementLiketem : mPopupAdInfoMapCache) {
			if (advertisementLiketem.getAnnId() == adId) return false;
		}
		return true;
	}

	@Override
	void deleteCpyPopopAd(String cpyId, long adId) {
		if (mPopupCpyAdMapping.get(cpyId) != null) {
			mPopupCpyAdMapping.get(cpyId).remove(adId);
		}
		hasShowList.remove(adId);
		for (Iterator<AdvertisementLike> iterator = mPopupAdInfoMapCache.iterator(); iterator.hasNext();) {
			if (iterator.next().getAnnId() == adId) iterator.remove();
		}
		persistCache();
	}

	@Override
	protected List<AdInfo> getAdvertise(String classId) {
		ArrayList<AdvertisementLike> allHasAdArrayList = new ArrayList<AdvertisementLike>();
		if (mPopupCpyAdMapping != null && mPopupCpyAdMapping.get(classId) != null) {
			ArrayList<Long> CpyAdList = mPopupCpyAdMapping.get(classId);
			int size = CpyAdList.size();
			ArrayList<AdvertisementLike> shownArrayList = new ArrayList<AdvertisementLike>();
			// Once the shown list is as long as this company's ad list, it is emptied and rotation
			// starts over.
			if (hasShowList.size() == size) {
				hasShowList.clear();
			}
			for (int i = 0; i < size; i++) {
				long adId = CpyAdList.get(i);
				AdvertisementLike advertisementLikeTmp = findAdvertisementLike(mPopupAdInfoMapCache, adId);
				// Valid ads with at least one image on disk are split into those not yet shown and
				// those already shown.
				if (checkValid(advertisementLikeTmp, true)) {
					AdvertisementLike advertisementLike_clone = clone(advertisementLikeTmp);
					if (advertisementLike_clone != null && !hasShowList.contains(advertisementLike_clone.getAnnId())) {
						allHasAdArrayList.add(advertisementLike_clone);
					} else if (advertisementLike_clone != null) {
						shownArrayList.add(advertisementLike_clone);
					}
				}
			}
			// When every displayable ad of this company has been shown, its entries are reset and
			// rotation starts again from the newest.
			if (allHasAdArrayList.isEmpty() && !shownArrayList.isEmpty()) {
				hasShowList.removeAll(CpyAdList);
				allHasAdArrayList.addAll(shownArrayList);
			}
		}

		// With no usable ad, the single-image default popup is returned instead of an empty list.
		if (allHasAdArrayList.isEmpty()) { return getDefaultAdvertisement().getAdList(); }

		// Newest publish date first: pub dates 300, 100, 200 become 300, 200, 100, so index 0 is
		// the newest candidate.
		Collections.sort(allHasAdArrayList, new Comparator<AdvertisementLike>() {
			@Override
			public int compare(AdvertisementLike lhs, AdvertisementLike rhs) {
				return lhs.getPubDate() < rhs.getPubDate() ? 1 : -1;
			}
		});
		ArrayList<AdInfo> adMediaInfoArray = formatData(allHasAdArrayList);
		Iterator<AdInfo> it = adMediaInfoArray.iterator();
		while (it.hasNext()) {
			// Items with an empty image path are dropped before the result is checked for
			// emptiness.
			if (it.next().getImgPath().isEmpty()) {
				it.remove();
			}
		}

		if (adMediaInfoArray.isEmpty()) { return getDefaultAdvertisement().getAdList(); }
		// Only the first, newest ad is marked as shown, so the next call moves on to the next
		// newest.
		hasShowList.add(allHasAdArrayList.get(0).getAnnId());
		return adMediaInfoArray;
	}

	@Override
	ArrayList<AdvertisementLike> getAllAdvertise() {
		return mPopupAdInfoMapCache;
	}

	@Override
	protected Map<String, ArrayList<Long>> getCpyMappingAd() {
		return mPopupCpyAdMapping;
	}

	@Override
	protected AdvertisementLike getDefaultAdvertisement() {

		AdvertisementLike advertisementLike = new AdvertisementLike();

		// 默认的弹出广告
		advertisementLike.setDefaultImages(true);

		// 添加弹出广告
		AdInfo adMediaInfo = new AdInfo();
		adMediaInfo.setDefaultImg(true);
		adMediaInfo.setImgId(AdMediaConfig.ANNO_WELCOME_DEFAULT_IMAGE);

		advertisementLike.addAdMediaInfo(adMediaInfo);

		return advertisementLike;
	}

	@Override
	protected String getShareFileName() {
		return "sharepreference_admedia_popup_" + Base.getCurrentUserUaid();
	}

	@Override
	ArrayList<Long> getShowedAd() {
		return hasShowList;
	}

	@Override
	ArrayList<AdInfo> processAdvertisement(Advertisement advertisement) {
		ArrayList<AdInfo> picInfoArrayList = new ArrayList<AdInfo>();

		AdMediaMutiPicturesContent adMediaMutiPicturesContent = JsonTools.json2BeanObject(advertisement.getContent(), AdMediaMutiPicturesContent.class);
		if (adMediaMutiPicturesContent != null && adMediaMutiPicturesContent.getImageList() != null) {
			List<AdMediaPicture> pictuInfoArrayList = adMediaMutiPicturesContent.getImageList();
			for (AdMediaPicture adMediaPicture : pictuInfoArrayList) {
				if (!"small".equals(adMediaPicture.getType())) 
					continue;// 去掉弹出广告大图
				AdInfo adMediaInfo = new AdInfo();
				adMediaInfo.setValidModel(AdInfo.AdMediaInfoModel.IMG_PATH);
				adMediaInfo.setLinkUrl(adMediaMutiPicturesContent.getUrl());
				adMediaInfo.setImageFileId(adMediaPicture.getImage());
				adMediaInfo.setImgPath(getFileNamePathByName(annType, adMediaPicture.getImage()));
				adMediaInfo.setDefaultImg(false);

				picInfoArrayList.add(adMediaInfo);
			}
		}


		return picInfoArrayList;
	}

	@Override
	protected void processPictureDownloaded(String filePamath) {
		// Nothing is shown when the path update yields no advertisement or the advertisement fails
		// checkValid.
		AdvertisementLike advertisementLike = updateAdvertisePicturePath(filePamath);

		if (advertisementLike == null) 
			return;

		if (!checkValid(advertisementLike, true)) 
			return;

		if (mPopupIndex >= 2) {
			ConfigData.setShowPopupAd(true);
			LocalBroadcastManager.getInstance(Base.getContext()).sendBroadcast(new Intent("ShowPopupAdvertise"));
		}

	}

	@Override
	protected void saveAdvertise(AdMediaResult adMediaResult) {

		// Counts every result received, including empty and null lists; processPictureDownloaded
		// requires a value of at least 2.
		mPopupIndex++;

		List<Advertisement> advertisementArrayList = adMediaResult.getAnnList();
		String cpyId = adMediaResult.getCpyId();

		if (advertisementArrayList != null) {

			// An empty list only acts when the company had a mapping: it drops that mapping,
			// clears the whole cache, persists and broadcasts an intent named after the wiType.
			if (advertisementArrayList.size() == 0) {

				if (mPopupCpyAdMapping != null && mPopupCpyAdMapping.get(cpyId) != null) {
					mPopupCpyAdMapping.remove(cpyId);
					mPopupAdInfoMapCache.clear();
					persistCache();
					adMedia.sendBroadcast(new Intent(String.valueOf(adMediaResult.getWiType())));
				}

				return;
			}

			// 清除指定企业下面的广告
			ArrayList<Long> cpyAdList = mPopupCpyAdMapping.get(cpyId);
			// Cached entries of the company's previous ads are removed before the new list is
			// stored.
			if (cpyAdList != null && cpyAdList.size() > 0) {
				for (Iterator<AdvertisementLike> iterator = mPopupAdInfoMapCache.iterator(); iterator.hasNext();) {
					AdvertisementLike advertisementLike = iterator.next();
					if (cpyAdList.contains(advertisementLike.getAnnId())) {
						iterator.remove();
					}
					hasShowList.remove(advertisementLike.getAnnId());
				}
			}
			mPopupCpyAdMapping.remove(cpyId);
			int size = advertisementArrayList.size();

			for (int i = 0; i < size; i++) {
				Advertisement advertisement = advertisementArrayList.get(i);
				long adId = advertisement.getPublishId();
				ArrayList<AdInfo> adMediaInfoList = processAdvertisement(advertisement);

				// Advertisements that produce no small picture are skipped and get no mapping
				// entry.
				if (adMediaInfoList == null || adMediaInfoList.size() <= 0) 
					continue;
				AdvertisementLike advertisementLike = new AdvertisementLike();
				advertisementLike.setAnnId(adId);
				// Dates are copied only for this wiType, the key that ReceiveMsgConfig maps to
				// AdMediaResult; for any other type the dates keep the AdvertisementLike defaults.
				if (adMediaResult.getWiType() == 268435798) {
					advertisementLike.setPubDate(advertisement.getPublishTime());
					advertisementLike.setValidBeginDate(advertisement.getBeginTime());
					advertisementLike.setValidEndDate(advertisement.getEndTime());
				}

				advertisementLike.setAdList(adMediaInfoList);

				// 为企业设置广告
				updateAdForCpy(adId, cpyId);

				// 加入广告缓存
				if (needAddInCache(adId)) {
					mPopupAdInfoMapCache.add(advertisementLike);
				}
			}

			persistCache();
			// Clearing after the replacement makes rotation start again from the newest ad.
			hasShowList.clear();

		}

	}
}
