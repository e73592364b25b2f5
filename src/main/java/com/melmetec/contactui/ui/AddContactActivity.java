/*
 * Menu screen for adding a personal contact: it inflates its layout, looks up the title, the back
 * button and two option rows, then wires their clicks. The import row opens
 * ContactListImportActivity, the other row opens ContactGestuAddContactActivity, and back just
 * finishes.
 */
package com.melmetec.contactui.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melmetec.contactui.R;

/**
 * 添加个人联系人
 *
 */
public class AddContactActivity extends Activity implements View.OnClickListener {
	private RelativeLayout importContactLayout,gestureAddContactLayout;
	private ImageView backView;
	
	/**
	 * Must run after setContentView, since these lookups read the inflated layout and
	 * bindClickListeners needs the rows set here.
	 */
	private void initViews() {
		importContactLayout = (RelativeLayout)findViewById(R.id.relative_mcontact);
		backView = (ImageView)findViewById(R.id.mBack);
		TextView titleTextView = (TextView)findViewById(R.id.Titlecenter);
		titleTextView.setText(getResources().getString(R.string.addcontacter));
		gestureAddContactLayout = (RelativeLayout)findViewById(R.id.relative_saddcontact);
	}
	
	private void bindClickListeners() {
		importContactLayout.setOnClickListener(this);
		gestureAddContactLayout.setOnClickListener(this);
		
		backView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	
	@Override
	public void onClick(View v) {
		// Only the two option rows reach here; the back button has its own listener.
		int id = v.getId();
		if (id == R.id.relative_mcontact) {
			startActivity(new Intent(this,ContactListImportActivity.class));
		} else if (id == R.id.relative_saddcontact) {
			startActivity(new Intent(this,ContactGestuAddContactActivity.class));
		}
	}
	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.contactui_addcontact);
		initViews();
		bindClickListeners();
	}
	
}
