/*
 * A screen listing three named theme values, each shown as "name : value". Tapping a row saves
 * that row's value under the config_theme key through SpUtil and confirms the choice with a toast.
 * loadData fills datas after findView has built the adapter over it.
 */
package com.melmetec.admediaui.ad;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melmetec.admediaui.R;
import com.melmetec.baseui.ui.AbstractActivity;
import com.melmetec.baseui.util.ToastUtils;
import com.melmetec.baseui.view.TitleBar;
import com.melmetec.tchat.util.SpUtil;
import com.melmetec.ui.adapter.base.BaseQuickAdapter;
import com.melmetec.ui.adapter.base.BaseViewHolder;
import com.melmetec.ui.dialog.xpopup.widget.SmartDivider;

import java.util.ArrayList;
import java.util.List;

public class ThemeSettingActivity extends AbstractActivity {
    RecyclerView recyclerView;
    TitleBar titleBar;
    List<ItemInfo> datas = new ArrayList<>();
    BaseQuickAdapter<ItemInfo, BaseViewHolder> adapter;

    /**
     * The value is the exact string written to preferences when the row is tapped.
     */
    static class ItemInfo {
        public String name;
        public String value;

        public ItemInfo(String name, String value) {
            this.name = name;
            this.value = value;
        }
    }

    public static void startActivity(Activity activity) {
        Intent intent = new Intent(activity, ThemeSettingActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate() {

    }

    @Override
    protected void findView() {
        recyclerView = findViewById(R.id.recyclerView);
        titleBar = findViewById(R.id.title_bar);
        titleBar.setTitle("小应用主题设置");
        titleBar.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BaseQuickAdapter<ItemInfo, BaseViewHolder>(R.layout._xpopup_adapter_text_match, datas) {
            @Override
            protected void convert(BaseViewHolder holder, ItemInfo item) {
                // For example, the first row shows "演示机构甲 : 9989". The third name ends in a space,
                // so its row shows two spaces before the colon.
                holder.setText(com.melmetec.sinosunuilib.R.id.tv_text, item.name + " : " + item.value);

            }
        };
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ItemInfo item = (ItemInfo) adapter.getItem(position);
                // Each tap overwrites the previously stored value without checking it, so the last
                // row tapped wins.
                SpUtil.putString("config_theme", item.value);
                ToastUtils.getInstance().show("已设置Theme：" + item.value);
            }
        });
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new SmartDivider(this, 1));
    }

    @Override
    protected int loadLayout() {
        return R.layout.theme_test_activity;
    }

    @Override
    protected void setListener() {

    }

    /**
     * Depends on the adapter created in findView, and appends the three rows again on every call.
     */
    @Override
    protected void loadData() {
        datas.add(new ItemInfo("演示机构甲", "9989"));
        datas.add((new ItemInfo("演示机构乙", "10501")));
        datas.add((new ItemInfo("演示应用 ", "9729")));
        adapter.notifyDataSetChanged();
    }
}
