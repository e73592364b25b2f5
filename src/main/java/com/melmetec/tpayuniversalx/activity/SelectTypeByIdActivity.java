/*
 * Shows a list of string choices passed in the launching intent and returns the tapped one.
 * loadData reads the title, the options, a preselected value and a widget id from the extras. The
 * click listener set in initView sends back the chosen string under RESULT_KEY together with the
 * same widget id, so the caller can tell which field the choice belongs to.
 */
package com.melmetec.tpayuniversalx.activity;

import static com.melmetec.tpayuniversalx.TPayConstants.DATA_KEY;
import static com.melmetec.tpayuniversalx.TPayConstants.DATA_KEY_LIST;
import static com.melmetec.tpayuniversalx.TPayConstants.RESULT_KEY;
import static com.melmetec.tpayuniversalx.TPayConstants.SELECTWIDGETID;
import static com.melmetec.tpayuniversalx.TPayConstants.SELECT_KEY;
import static com.melmetec.tpayuniversalx.TPayConstants.Title;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.melmetec.tpayuniversalx.R;
import com.melmetec.tpayuniversalx.adapter.SelectTypeByIdAdapter;
import com.melmetec.ui.BaseActivity;

/**
 * @desc 选择类型的页面
 */
public class SelectTypeByIdActivity extends BaseActivity {

	private ListView selectTypeList;
	private String[] datas = null;
	private String selectData = "";  //选中的类型
	private String selectWidgetID = null;
	private String title = null;
	protected boolean hasActionBar() {
		return true;
	}

	@Override
	protected int loadLayoutId() {
		return R.layout.tpay_select_type;
	}

	@Override
	public void initView(View contentView) {
		selectTypeList = (ListView) findViewById(R.id.selectTypeList);
		
		if(mActionBar != null){
			mActionBar.setTitleBackgroundColor(this.getResources().getColor(
					R.color.sscolor_a_1));
		}
		setListener();
		loadData();
	};

	protected void setListener() {
		selectTypeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Intent intent = new Intent();
				// datas is read at click time, so it holds whichever array loadData settled on.
				intent.putExtra(RESULT_KEY, datas[position]);
				intent.putExtra(SELECTWIDGETID, selectWidgetID);
				setResult(Activity.RESULT_OK, intent);
				finish();
			}
		});
	}

	protected void loadData() {
	    title = getIntent().getStringExtra(Title);
	    mActionBar.setTitle(title);
		// A non-empty DATA_KEY_LIST string replaces the DATA_KEY array; split drops trailing empty
		// pieces, so A;B; gives just two options, A and B.
		datas = getIntent().getStringArrayExtra(DATA_KEY);
		String listStr = getIntent().getStringExtra(DATA_KEY_LIST);
		if(!TextUtils.isEmpty(listStr)){
			datas = listStr.split(";");
		}
		selectData = getIntent().getStringExtra(SELECT_KEY);
		selectWidgetID = getIntent().getStringExtra(SELECTWIDGETID);
		// With no options no adapter is set, so the list stays empty and no click can reach datas.
		if (datas != null && datas.length > 0) {
			SelectTypeByIdAdapter adapter = new SelectTypeByIdAdapter(this, datas);
			selectTypeList.setAdapter(adapter);
			if(!TextUtils.isEmpty(selectData)){
				adapter.setSelectValue(selectData);
			}
		}
	}

}
