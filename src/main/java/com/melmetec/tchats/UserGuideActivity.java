/*
 * Shows a four-page first-run guide, or goes straight to the main activity once the guide has been
 * seen. On first run, onCreate inflates the pages into a ViewPager through GuidePageAdapter and
 * keeps a HorizontalDotNavigation in step with the selected page. It also registers broadcast
 * action 268436484, which switches to main. The start button on the last page stores the guide
 * flag. When a user object exists, it then opens a configured first activity, starts login, or
 * opens the main activity, depending on product and main-page config.
 */
package com.melmetec.tchats;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.melmetec.baseui.ui.TchatBaseActivity;
import com.melmetec.mainui.R;
import com.melmetec.tchat.app.BaseApp;
import com.melmetec.tchat.app.TchatApp;
import com.melmetec.tchat.base.MyActivityManager;
import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.util.SCPSharedPreferencesUtils;
import com.melmetec.tchat.util.SCPSystemUtil;
import com.melmetec.tchat.util.StringUtil;
import com.melmetec.util.BaseActivityTools;

import java.util.ArrayList;
import java.util.List;

public class UserGuideActivity extends TchatBaseActivity {
    /**
     * Compared with the checkLogin config value; only the exact string "false" turns login off,
     * and an empty or missing value keeps login on.
     */
    private static final String FALSE = "false";
    private HorizontalDotNavigation mDotNavigation;
    private ViewPager mPager;
    /**
     * The pages in display order; this same list is handed to the adapter, and its size sets the
     * number of dots.
     */
    private List<View> list = new ArrayList<View>();
    private GuidePageAdapter mGuideAdapter;

    /**
     * 引导页适配器
     */
    static class GuidePageAdapter extends PagerAdapter {

        /**
         * Each page is a single view instance that is added and removed as the pager pages, so a
         * view must never sit in two containers at once.
         */
        private List<View> mViewList;

        public GuidePageAdapter(List<View> viewList) {
            mViewList = viewList;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Undoes instantiateItem by removing the same view that was added for this position.
            container.removeView(mViewList.get(position));
        }

        @Override
        public int getCount() {
            // A null list gives zero pages, so the pager shows nothing.
            return mViewList != null ? mViewList.size() : 0;
        }

        @Override
        public int getItemPosition(Object object) {
            // PagerAdapter's default reports every page as unchanged, so notifyDataSetChanged
            // would not rebuild the pages already shown.
            return super.getItemPosition(object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            if (mViewList == null) {
                return null;
            }
            // The view is added to the container and also returned as the page key, which is why
            // isViewFromObject compares by identity.
            container.addView(mViewList.get(position), 0);
            return mViewList.get(position);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {

            return (view == object);
        }

        /**
         * The adapter keeps no state of its own, so restoring does nothing and saveState returns
         * null.
         */
        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }

        @Override
        public Parcelable saveState() {
            return null;
        }

    }

    @Override
    protected boolean needSelectCompany() {
        return false;
    }

    @Override
    protected boolean needLogin() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the install-model check fails, onCreate returns before any layout is set.
        if (!checkInstallModelStatus()) {
            return;
        }
        // The guide is shown only while the stored guide flag is unset; otherwise the activity
        // forwards to main and finishes.
        if (!SCPSharedPreferencesUtils.hasShowUserGuide()) {
            setContentView(R.layout.user_guide_layout);
            initView();
            MyActivityManager.getActivityManager().finishActivityToMain(UserGuideActivity.class.getSimpleName());
            // Action 268436484 arrives as an action string; handleBroadcastReceiver parses it as
            // an int and switches to main on a match.
            addReceiveAction(268436484);
        } else {
            switchToMain();
        }

    }

    private void switchToMain() {
        {
            // The main activity class is looked up by the key IntentAction_MainActivity, with
            // MainActivity.class as the fallback.
            Intent intent = new Intent(this, BaseActivityTools.getActionClass(Base.getContext(),
                    "IntentAction_MainActivity", MainActivity.class));
            startActivity(intent);
            // Finishing keeps the guide out of the back stack, so Back from main does not return
            // here.
            finish();
        }
    }

    @Override
    public boolean needShowPopupAd() {
        return false;
    }

    private void initListener() {
        mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int pos) {
                setDotNavigation(pos);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Starts on the first page and sizes the dots from the list, which holds four pages at
        // this point, so the dots match the pages.
        mPager.setCurrentItem(0);
        initDotNavigation(list.size());
    }

    /**
     * 初始化导航栏
     */
    public void initDotNavigation(int lenght) {
        // The length must be set before selecting index 0 so that the selection falls inside the
        // dot range.
        mDotNavigation.setLenght(lenght);
        mDotNavigation.setSelected(0);
    }

    /**
     * 设置导航栏选中位置
     */
    public void setDotNavigation(int position) {
        mDotNavigation.setSelected(position);
    }

    private void initView() {
        mPager = (ViewPager) findViewById(R.id.mypager);
        mDotNavigation = (HorizontalDotNavigation) findViewById(R.id.hor_dot);
        LayoutInflater mInflater = getLayoutInflater();
        View view1 = mInflater.inflate(R.layout.guide1_layout, null);
        View view2 = mInflater.inflate(R.layout.guide2_layout, null);
        View view3 = mInflater.inflate(R.layout.guide3_layout, null);
        View view4 = mInflater.inflate(R.layout.guide4_layout, null);
        // Only the fourth page has a start button, so the guide can be left only from the last
        // page.
        view4.findViewById(R.id.welcome_btnstart).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is saved before the user check, so the guide will not appear on the
                // next launch even if this click goes no further.
                SCPSharedPreferencesUtils.setUserGuideFlag(true);
                boolean needLoginFlag = true;
                String checkLogin;
                checkLogin = SCPSystemUtil.getMainPageConfig(0, "checkLogin");
                if (!TextUtils.isEmpty(checkLogin)) {
                    if (FALSE.equals(checkLogin)) {
                        needLoginFlag = false;
                    }
                }
                // With no user object the click does nothing more, and the user stays on the guide
                // page.
                if (BaseApp.getTUser() == null) {
                    return;
                }
                checkNeedLogin();
            }
        });

        list.add(view1);
        list.add(view2);
        list.add(view3);
        list.add(view4);

        mGuideAdapter = new GuidePageAdapter(list);
        mPager.setAdapter(mGuideAdapter);
        initListener();

    }

    /**
     * 检查是否需要登录
     */
    private void checkNeedLogin() {
        boolean needLoginFlag = true;
        // A non-empty Env_FirstInActivity config takes priority over the login check: that
        // activity opens and the guide finishes.
        String firstInActivity = SCPSystemUtil.getProductConfig("Env_FirstInActivity");
        if (!TextUtils.isEmpty(firstInActivity)) {
            Intent intent = new Intent();
            BaseActivityTools.setDesIntent(this, firstInActivity, intent);
            startActivity(intent);
            finish();
            return;
        }
        String checkLogin = SCPSystemUtil.getMainPageConfig(0, "checkLogin");
        if (!TextUtils.isEmpty(checkLogin)) {
            if (FALSE.equals(checkLogin)) {
                needLoginFlag = false;
            }
        }

        // The login path calls checkVersion("0", true) and then doAuth, and leaves this activity
        // open; the other path opens a destination and finishes.
        if (needLoginFlag) {
            // 开始登录
            TchatApp.getTUser().checkVersion("0", true);
            TchatApp.getTUser().doAuth();
        } else {
            Intent intent = new Intent();
            // firstInActivity is always empty here, because a non-empty value returned earlier, so
            // the destination is IntentAction_MainActivity.
            BaseActivityTools.setDesIntent(this, !TextUtils.isEmpty(firstInActivity) ? firstInActivity : "IntentAction_MainActivity", intent);
            startActivity(intent);
            finish();
        }
    }

    @Override
    protected boolean onBack() {
        return true;
    }

    @Override
    protected void handleBroadcastReceiver(Context context, Intent intent) {
        if ((context != null) && (intent != null)) {
            // The action string is parsed as a number so that it can be matched against the int
            // action registered in onCreate.
            int action = StringUtil.parseInt(intent.getAction());
            String retCode = intent.getStringExtra("WI_MSG_RET");
            boolean success = "0".equals(retCode);
            switch (action) {
            // 主动请求启动Sartt
            case 268436484:
                switchToMain();
                break;
            default:
                break;
            }
        }
    }
}
