/*
 * Builds a two-level province and city picker inside a full-screen popup and reports the chosen
 * pair through a listener. The constructor takes either the caller's lists or the built-in
 * defaults. It restores an earlier choice into two start indexes and wires the selection and
 * dismissal callbacks before anything is shown. show() then places the popup at the bottom of the
 * activity window. Dismissing either the picker or the popup closes the popup and drops its
 * reference, after which show() does nothing.
 */
package com.melmetec.browser.bean.selectProvinceWidget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.Gravity;
import android.widget.PopupWindow;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.listener.OnDismissListener;
import com.melmetec.tchat.util.Device;
import com.melmetec.ui.view.commdialog.MyPopupWindow;

import java.util.ArrayList;

/**
 * @ClassName: ShowProviceView
 * @PackageName: com.melmetec.browser.bean.selectProvinceWidget
 * @Description: 选择区域view
 */
public class ShowProviceView {

    /**
     * Created only when the context is an Activity; closePw sets it to null, and from then on
     * show() returns without doing anything.
     */
    private MyPopupWindow showProvince;
    private Context context;
    private OnProvienceSelectListener listener;
    /**
     * Parallel to options2Items: the list at index i of options2Items holds the cities of the
     * province at index i here.
     */
    private ArrayList<ProvinceBean> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<CityBean>> options2Items = new ArrayList<>();
    public OptionsPickerView pvOptions;
    /**
     * Start positions handed to the picker through setSelectOptions; both stay 0 when no earlier
     * choice matches.
     */
    int indexProvience = 0;
    int indexCity = 0;

    public ShowProviceView(Context context, OnProvienceSelectListener listener, SelectProvinceCityBean selectProvinceCityBean, SelectProvienceCityData selectProvienceCityData, String title) {
        this.context = context;
        this.listener = listener;
        iniView(context, selectProvinceCityBean, selectProvienceCityData, title);
    }

    /**
     * Reports the picker's own showing state, not whether the popup window is on screen.
     */
    public boolean isShowing() {
        return pvOptions.isShowing();
    }

    /**
     * 历史选择省市
     *
     * @param selectProvienceCityData
     */
    private void getSelprovience(SelectProvienceCityData selectProvienceCityData) {
        if (selectProvienceCityData == null) {
            return;
        }
        if (options1Items == null || options1Items.size() <= 0) {
            return;
        }

        if (selectProvienceCityData.getmSelPrivience() == null ||
                selectProvienceCityData.getmSelCity() == null) {
            return;
        }
        // The province is matched by id; if no id matches, indexProvience stays 0 and the city
        // search below runs in the first province's list.
        long mSelPrivienceId = selectProvienceCityData.getmSelPrivience().getId();
        long mSelCityId = selectProvienceCityData.getmSelCity().getId();
        for (int i = 0; i < options1Items.size(); i++) {
            if (options1Items.get(i) == null) {
                continue;
            }
            if (mSelPrivienceId == options1Items.get(i).getId()) {
                indexProvience = i;
                break;
            }
        }
        if (options2Items == null || options2Items.size() <= 0) {
            return;
        }
        // Guards the parallel lookup when the city list has fewer rows than the province list.
        if (indexProvience >= options2Items.size()) {
            return;
        }
        ArrayList<CityBean> childItems = options2Items.get(indexProvience);
        if (childItems == null || childItems.size() <= 0) {
            return;
        }
        // The loop has no break, so if two cities share the id the last one wins; a province found
        // at index 3 with its city at index 5 gives a start position of (3, 5).
        for (int i = 0; i < childItems.size(); i++) {
            if (childItems.get(i) == null) {
                continue;
            }
            if (mSelCityId == childItems.get(i).getId()) {
                indexCity = i;
            }
        }

    }

    private void iniView(Context context, SelectProvinceCityBean selectProvinceCityBean, SelectProvienceCityData selectProvienceCityData, String title) {
        pvOptions = new OptionsPickerView(context);//选择视图
        // The defaults are used when no bean is given or when either of its lists is null or
        // empty, so a bean with provinces but no cities still falls back to both default lists.
        if (selectProvinceCityBean == null) {
            options1Items = ProvinceDataUtil.getProvinceData();
            options2Items = ProvinceDataUtil.getCityData();
        } else {
            if (selectProvinceCityBean.getmProvinceList() == null ||
                    selectProvinceCityBean.getmCityList() == null ||
                    selectProvinceCityBean.getmProvinceList().size() <= 0 ||
                    selectProvinceCityBean.getmCityList().size() <= 0) {
                options1Items = ProvinceDataUtil.getProvinceData();
                options2Items = ProvinceDataUtil.getCityData();
            } else {
                options1Items = selectProvinceCityBean.getmProvinceList();
                options2Items = selectProvinceCityBean.getmCityList();
            }
        }
        // Must run after both lists are assigned and before setSelectOptions, because it searches
        // those lists to fill the indexes that call reads.
        getSelprovience(selectProvienceCityData);//得到历史选择值
        pvOptions.setPicker(options1Items, options2Items, true);//省市两级选择器
        pvOptions.setTitle(title);
        pvOptions.setCyclic(false);
        pvOptions.setSelectOptions(indexProvience, indexCity);//设置默认选中的省份和城市
        pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                //返回的分别是三个级别的选中位置
                if (options1 >= options1Items.size()
                        || options1 >= options2Items.size()
                        || options2Items.get(options1) == null
                        || option2 >= options2Items.get(options1).size()) {
                    // A position past the end of either list, or a null city row for the chosen
                    // province, ends here without calling the listener.
                    return;
                }
                listener.onProvienceClick(options1Items.get(options1), options2Items.get(options1).get(option2));
            }
        });
        pvOptions.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(Object object) {
                // The popup is closed first, then the listener is told.
                closePw();
                if (listener != null) {
                    listener.onDismiss();
                }
            }
        });
        // Without an Activity no popup is built, so show() stays a no-op for this instance.
        if (context instanceof Activity) {
            showProvince = new MyPopupWindow((Activity) context, pvOptions.getRootView(), (int) Device.getScreenWidth(), (int) Device.getScreenHeight(), true);
            showProvince.setFocusable(true);
            // A background drawable is set so the popup reacts to outside touches along with the
            // outside-touchable flag below.
            showProvince.setBackgroundDrawable(new BitmapDrawable());
            showProvince.setOutsideTouchable(true);
            showProvince.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    closePw();
                    if (listener != null) {
                        listener.onDismiss();
                    }
                }
            });
        } else {
            Log.e("ShowProviceView", "context is activity,not show");
        }
    }


    /**
     * 显示选择的view
     */
    public void show() {
        if (showProvince == null) {
            return;
        }
        if (showProvince.isShowing()) {
            return;
        }
        // Anchored to the activity's decor view, at the bottom and centred horizontally, with no
        // offset.
        showProvince.showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    private void closePw() {
        if (showProvince != null && context != null) {
            // The popup is closed and its reference dropped only while the activity is not
            // finishing; otherwise the reference is kept.
            if (!((Activity) context).isFinishing()) {
                showProvince.closePopupWindow();
                showProvince = null;
            }
        }
    }

    /**
     * onProvienceClick receives the chosen province and city objects; onDismiss fires when the
     * picker or the popup is closed.
     */
    public interface OnProvienceSelectListener {
        void onProvienceClick(ProvinceBean province, CityBean city);

        void onDismiss();
    }
}
