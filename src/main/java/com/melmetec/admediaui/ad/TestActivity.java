/*
 * A debug screen that lists test entries in a RecyclerView; tapping an entry runs the listener
 * attached to it. Most listeners build a UIContent payload and send it as a local broadcast on one
 * of the policy actions (pop window, float window, banner, start page); one opens the theme screen
 * instead. findView builds the adapter over the shared datas list, and loadData fills that list
 * and refreshes the adapter. Scrolling the list expands or collapses any ImageBubble view found in
 * the window by its tag.
 */
package com.melmetec.admediaui.ad;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melmetec.admediaui.R;
import com.melmetec.admediaui.ad.floatwindow.ImageBubble;
import com.melmetec.baseui.ui.AbstractActivity;
import com.melmetec.baseui.view.TitleBar;
import com.melmetec.tchat.log.ReportManager;
import com.melmetec.tchat.log.bean.UIContent;
import com.melmetec.ui.adapter.base.BaseQuickAdapter;
import com.melmetec.ui.adapter.base.BaseViewHolder;
import com.melmetec.ui.dialog.xpopup.widget.SmartDivider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TestActivity extends AbstractActivity {
    RecyclerView recyclerView;
    TitleBar titleBar;
    /**
     * Filled in place by loadData, followed by a single notifyDataSetChanged so the adapter
     * redraws with the new rows.
     */
    List<ItemInfo> datas = new ArrayList<>();
    BaseQuickAdapter<ItemInfo, BaseViewHolder> adapter;

    /**
     * Row model: the label the adapter shows and the action to run on tap; a null listener makes
     * the row do nothing when tapped.
     */
    static class ItemInfo {
        public String name;
        public View.OnClickListener onClickListener;

        public ItemInfo(String name, View.OnClickListener onClickListener) {
            this.name = name;
            this.onClickListener = onClickListener;
        }
    }

    /**
     * Searches the whole decor view for the tag "ImageBubble", so the bubble is found wherever it
     * sits in this window; if no view carries the tag, the call has no effect.
     */
    private void expand(boolean isExpand) {
        ViewGroup rootView = (ViewGroup) getWindow().getDecorView();
        ImageBubble contentFile = rootView.findViewWithTag("ImageBubble");
        if (contentFile != null) {
            if (isExpand) {
                contentFile.expand();
            } else {
                contentFile.collapse();
            }
        }
    }

    /**
     * Builds a one-entry map with mEvent set to buttonClick and passes it with a fixed label to
     * the ReportManager singleton.
     */
    private void report() {
        HashMap<String, Object> mContent = new HashMap<>();
        mContent.put("mEvent", "buttonClick");
        ReportManager.getInstance().reportAppClick("意见反馈提交", mContent);
    }

    /**
     * Launches this screen from the given activity with an explicit intent that carries no extras.
     */
    public static void startActivity(Activity activity) {
        Intent intent = new Intent(activity, TestActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Builds the payload for every float-window entry: the text, button and redirection fields are
     * fixed, and only the FloatWindow template id comes from the caller, for example T000003 for
     * the float-text entry.
     */
    public UIContent createUIContent(String templateId) {
        UIContent uiContent = new UIContent();
        uiContent.setTitle("这是一大段的广告话术,我想看看打断电哈哈哈2哈哈哈哈嘿嘿嘿嘿是说");
        uiContent.setTitle("这是一大段的广告话术一二三四五");
        uiContent.setMessage("广告内容的哈哈哈啊哈哈哈哈哈哈哈哈哈哈好好收拾好的好得很好得很很多和好得很好得很和获得很好的很多\n" +
                "广告内容的哈哈哈啊哈哈哈哈哈哈哈哈哈哈好好收拾好的好得很好得很很多和好得很好得很和获得很好的很多\n" +
                "广告内容的哈哈哈啊哈哈哈哈哈哈哈哈哈哈好好收拾好的好得很好得很很多和好得很好得很和获得很好的很多" +
                "广告内容的哈哈哈啊哈哈哈哈哈哈哈哈哈哈好好收拾好的好得很好得很很多和好得很好得很和获得很好的很多");
        uiContent.setButton("大按钮");
        uiContent.setRedirectionPath("localaction://openaction?type=native&action=IntentAction_InvitateNewPartnerActivity");
        UIContent.FloatWindow floatWindow = new UIContent.FloatWindow();
        floatWindow.setTemplateId(templateId);
        uiContent.setFloatWindow(floatWindow);
        return uiContent;
    }

    @Override
    protected void onCreate() {

    }

    @Override
    protected void findView() {
        recyclerView = findViewById(R.id.recyclerView);
        titleBar = findViewById(R.id.title_bar);
        // Appending hashCode gives each instance its own title, such as "TestActivity@123456789",
        // which makes separate launches of the screen easy to tell apart.
        titleBar.setTitle(TestActivity.class.getSimpleName() + "@" + TestActivity.this.hashCode());
        titleBar.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Binds only the item's name into the row's tv_text view; the listener is not shown in the
        // row.
        adapter = new BaseQuickAdapter<ItemInfo, BaseViewHolder>(R.layout._xpopup_adapter_text_match, datas) {
            @Override
            protected void convert(BaseViewHolder holder, ItemInfo item) {
                holder.setText(com.melmetec.sinosunuilib.R.id.tv_text, item.name);

            }
        };
        // Looks up the tapped row by position and forwards the clicked view to that row's
        // listener. The null check is what keeps the twenty placeholder rows from throwing when
        // tapped.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ItemInfo item = (ItemInfo) adapter.getItem(position);
                View.OnClickListener onClickListener = item.onClickListener;
                if (onClickListener != null) {
                    onClickListener.onClick(view);
                }
            }
        });
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new SmartDivider(this, 1));
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // RecyclerView also calls this with dy of 0 after a layout pass. Because 0 < 0 is
                // false, such a call collapses the bubble, while a move with dy = -15 expands it.
                super.onScrolled(recyclerView, dx, dy);
                // Scrolling up expands the floating bubble, scrolling down collapses it
                expand(dy < 0);
            }
        });
    }

    @Override
    protected int loadLayout() {
        return R.layout.ad_test_activity;
    }

    @Override
    protected void setListener() {

    }

    /**
     * Wraps a path as a ContentFile with only the attach path set. The image entries pass web
     * URLs, and the offline entry passes an asset URL.
     */
    public UIContent.ContentFile getContentFile(String url) {
        UIContent.ContentFile contentFile = new UIContent.ContentFile();
        contentFile.setAttachPath(url);
        return contentFile;
    }

    /**
     * Uses the adapter built in findView, so findView must run first or notifyDataSetChanged
     * throws a NullPointerException. Each call appends every entry again, so a second call would
     * duplicate the whole list.
     */
    @Override
    protected void loadData() {
        datas.add(new ItemInfo("主题设置", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ThemeSettingActivity.startActivity(TestActivity.this);
            }
        }));
        // Sends content type "2" with a single image file on the pop-window action. It differs
        // from the small-screen image entry below only by adding the br_key_channel_pop_location
        // extra.
        datas.add(new ItemInfo("霸屏-图片", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent("action_update_policy_pop_window");
                UIContent uiContent = new UIContent();
                uiContent.setContentType("2");
                List<UIContent.ContentFile> list = new ArrayList<>();
                list.add(getContentFile("https://img0.baidu.com/it/u=3225163326,3627210682&fm=26&fmt=auto&gp=0.jpg"));
                uiContent.setFileList(list);
                // Passing UIContent through putExtra compiles only because it is Parcelable or
                // Serializable. These extra keys are plain strings, so any receiver of this action
                // has to read them under the same names.
                intent.putExtra("br_key_policy_ui_content", uiContent);
                intent.putExtra("br_key_channel_pop_location", "全屏");
                intent.putExtra("br_key_policy_valid", true);
                // LocalBroadcastManager delivers only to receivers registered with it inside this
                // app process, never to other apps.
                LocalBroadcastManager.getInstance(TestActivity.this).sendBroadcast(intent);
            }
        }));
        // The H5 and video entries attach no UIContent. They send only an integer
        // KEY_WINDOW_CONTENT_TYPE (12, 13 or 22) together with the valid flag.
        datas.add(new ItemInfo("霸屏-H5", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent("action_update_policy_pop_window");
                intent.putExtra("KEY_WINDOW_CONTENT_TYPE", 12);
                intent.putExtra("br_key_policy_valid", true);
                LocalBroadcastManager.getInstance(TestActivity.this).sendBroadcast(intent);
            }
        }));
        datas.add(new ItemInfo("霸屏-视频", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent("action_update_policy_pop_window");
                intent.putExtra("KEY_WINDOW_CONTENT_TYPE", 13);
                intent.putExtra("br_key_policy_valid", true);
                LocalBroadcastManager.getInstance(TestActivity.this).sendBroadcast(intent);
            }
        }));
        datas.add(new ItemInfo("小屏-图片", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent("action_update_policy_pop_window");
                UIContent uiContent = new UIContent();
                uiContent.setContentType("2");
                List<UIContent.ContentFile> list = new ArrayList<>();
                list.add(getContentFile("https://img0.baidu.com/it/u=3225163326,3627210682&fm=26&fmt=auto&gp=0.jpg"));
                uiContent.setFileList(list);
                intent.putExtra("br_key_policy_ui_content", uiContent);
                intent.putExtra("br_key_policy_valid", true);
                LocalBroadcastManager.getInstance(TestActivity.this).sendBroadcast(intent);
            }
        }));
        datas.add(new ItemInfo("小屏-H5-在线", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent("action_update_policy_pop_window");
                intent.putExtra("KEY_WINDOW_CONTENT_TYPE", 22);
                intent.putExtra("br_key_policy_valid", true);
                LocalBroadcastManager.getInstance(TestActivity.this).sendBroadcast(intent);
            }
        }));
        // The path uses the android_asset scheme, so it points at a page bundled inside the app's
        // assets rather than at a network address.
        datas.add(new ItemInfo("小屏-H5-离线", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent("action_update_policy_pop_window");
                UIContent uiContent = new UIContent();
                uiContent.setContentType("6");//离线资源
                List<UIContent.ContentFile> list = new ArrayList<>();
                list.add(getContentFile("file:///android_asset/pop/index.html"));
                uiContent.setFileList(list);
                intent.putExtra("br_key_policy_ui_content", uiContent);
                intent.putExtra("br_key_policy_valid", true);
                LocalBroadcastManager.getInstance(TestActivity.this).sendBroadcast(intent);
            }
        }));
        // Sends content type "0" with only a message set and no file list.
        datas.add(new ItemInfo("小屏-文字", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent("action_update_policy_pop_window");
                UIContent uiContent = new UIContent();
                uiContent.setContentType("0");
                uiContent.setMessage("这是配置的message内容");
                intent.putExtra("br_key_policy_ui_content", uiContent);
                intent.putExtra("br_key_policy_valid", true);
                LocalBroadcastManager.getInstance(TestActivity.this).sendBroadcast(intent);
            }
        }));
        // The six float-window entries differ only in the template id they pass to
        // createUIContent, which runs from T000001 to T000006 in list order.
        datas.add(new ItemInfo("浮窗-bottom", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent("action_update_policy_float_window");
                intent.putExtra("br_key_policy_ui_content", createUIContent("T000001"));
                intent.putExtra("br_key_policy_valid", true);
                LocalBroadcastManager.getInstance(TestActivity.this).sendBroadcast(intent);
            }
        }));
        datas.add(new ItemInfo("浮窗-top", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent("action_update_policy_float_window");
                intent.putExtra("br_key_policy_ui_content", createUIContent("T000002"));
                intent.putExtra("br_key_policy_valid", true);
                LocalBroadcastManager.getInstance(TestActivity.this).sendBroadcast(intent);
            }
        }));
        datas.add(new ItemInfo("浮窗-float-text", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent("action_update_policy_float_window");
                intent.putExtra("br_key_policy_ui_content", createUIContent("T000003"));
                intent.putExtra("br_key_policy_valid", true);
                LocalBroadcastManager.getInstance(TestActivity.this).sendBroadcast(intent);
            }
        }));
        datas.add(new ItemInfo("浮窗-slide", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent("action_update_policy_float_window");
                intent.putExtra("br_key_policy_ui_content", createUIContent("T000004"));
                intent.putExtra("br_key_policy_valid", true);
                LocalBroadcastManager.getInstance(TestActivity.this).sendBroadcast(intent);
            }
        }));
        datas.add(new ItemInfo("浮窗-float-image", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent("action_update_policy_float_window");
                intent.putExtra("br_key_policy_ui_content", createUIContent("T000005"));
                intent.putExtra("br_key_policy_valid", true);
                LocalBroadcastManager.getInstance(TestActivity.this).sendBroadcast(intent);
            }
        }));

        datas.add(new ItemInfo("浮窗-float-banner", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent("action_update_policy_float_window");
                intent.putExtra("br_key_policy_ui_content", createUIContent("T000006"));
                intent.putExtra("br_key_policy_valid", true);
                LocalBroadcastManager.getInstance(TestActivity.this).sendBroadcast(intent);
            }
        }));
        // Unlike the other image entries, the banner payload carries two files and goes out on the
        // banner action.
        datas.add(new ItemInfo("T信banner", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent("action_update_policy_banner");
                UIContent uiContent = new UIContent();
                uiContent.setContentType("2");
                List<UIContent.ContentFile> list = new ArrayList<>();
                list.add(getContentFile("https://img0.baidu.com/it/u=3225163326,3627210682&fm=26&fmt=auto&gp=0.jpg"));
                list.add(getContentFile("https://img0.baidu.com/it/u=3824886304,665215047&fm=26&fmt=auto&gp=0.jpg"));
                uiContent.setFileList(list);
                intent.putExtra("br_key_policy_ui_content", uiContent);
                intent.putExtra("br_key_policy_valid", true);
                LocalBroadcastManager.getInstance(TestActivity.this).sendBroadcast(intent);
            }
        }));

        // Sends one image on the start-page action, built the same way as the pop-window image
        // payloads.
        datas.add(new ItemInfo("T信boost", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent("action_update_policy_start_page");
                UIContent uiContent = new UIContent();
                uiContent.setContentType("2");
                List<UIContent.ContentFile> list = new ArrayList<>();
                list.add(getContentFile("https://img0.baidu.com/it/u=3225163326,3627210682&fm=26&fmt=auto&gp=0.jpg"));
                uiContent.setFileList(list);
                intent.putExtra("br_key_policy_ui_content", uiContent);
                intent.putExtra("br_key_policy_valid", true);
                LocalBroadcastManager.getInstance(TestActivity.this).sendBroadcast(intent);
            }
        }));

        // Appends twenty rows with a null listener after the 16 real entries, for 36 rows in
        // total.
        for (int i = 0; i < 20; i++) {
            datas.add(new ItemInfo("占位符", null));
        }
        adapter.notifyDataSetChanged();
    }
}
