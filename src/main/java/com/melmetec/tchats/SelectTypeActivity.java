/*
 * Generic single-choice list: the caller passes the options in DATA_KEY, an optional preselected
 * value in SELECT_KEY, a title and a widget ID. Tapping an item returns RESULT_OK with the chosen
 * string under RESULT_KEY and the caller's widget ID echoed under SELECTWIDGETID, so one caller
 * can tell several pickers apart.
 */
package com.melmetec.tchats;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.melmetec.baseui.ui.AbstractActivity;
import com.melmetec.mainui.R;
import com.melmetec.tchat.adapter.SelectTypeAdapter;

public class SelectTypeActivity extends AbstractActivity {

    public static final String DATA_KEY = "data_key";
    
    public static final String SELECT_KEY = "select_key";

    public static final String RESULT_KEY = "result_key";

    public static final String SELECTWIDGETID = "SELECTWIDGETID";

    public static final String TITLE = "TITLE";

    private ListView selectTypeList;

    private String[] datas = null;

    /**
     * onCreate overwrites this with the SELECT_KEY extra, which may be null; loadData's isEmpty
     * check covers both null and empty.
     */
    private String selectData = "";
    
    /**
     * Never read locally; only echoed back in the result.
     */
    private String selectWidgetID = null;

    private String title = null;

    @Override
    protected void findView() {
        selectTypeList = (ListView) findViewById(R.id.selectTypeList);

    }

    @Override
    protected void loadData() {
        // A missing or empty array leaves the list without an adapter, so nothing can be tapped.
        if (null != datas && datas.length > 0) {
            SelectTypeAdapter adapter = new SelectTypeAdapter(this, datas);
            selectTypeList.setAdapter(adapter);
            // 设置默认选中
            if (!TextUtils.isEmpty(selectData)) {
                // Preselects the given value when one was passed.
                adapter.setSelectValue(selectData);
            }
        }
    }

    @Override
    protected int loadLayout() {
        return R.layout.select_type;
    }

    @Override
    protected void onCreate() {
        // datas and selectData read from the intent here are what loadData and the item listener
        // use.
        title = getIntent().getStringExtra(TITLE);
        initTitleBar(title);
        datas = getIntent().getStringArrayExtra(DATA_KEY);
        selectData = getIntent().getStringExtra(SELECT_KEY);
        selectWidgetID = getIntent().getStringExtra(SELECTWIDGETID);
    }

    @Override
    protected void onLeftButtonClick() {
        // Only the base class behaviour runs.
        super.onLeftButtonClick();

    }

    @Override
    protected void setListener() {
        selectTypeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // The adapter was built from the same array, so the tapped position indexes datas
                // directly.
                intent.putExtra(RESULT_KEY, datas[position]);
                //设置用于结果回调里页面判断是哪个SELECT的ID
                intent.putExtra(SELECTWIDGETID, selectWidgetID);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

}
