/*
 * Shows the announcement publishing ranges passed in the "annrangeinfolist" string-array extra as
 * a list and returns the one tapped to the caller. The result carries the chosen text under
 * "annrange" and its index under "position", with result code 1001 instead of RESULT_OK. The back
 * image closes the screen without setting a result.
 */
package com.melmetec.tchats;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.melmetec.baseui.ui.TchatBaseActivity;
import com.melmetec.mainui.R;
import com.melmetec.tchat.adapter.SelectAnnRangeListAdapter;

import java.util.ArrayList;

//公告发布范围界面
public class SelectAnnounceRangeActivity extends TchatBaseActivity implements View.OnClickListener{
    
    private ImageView annrangeBack;
    private ListView listSelectAnnrange;
    private SelectAnnRangeListAdapter annRangeListAdapter;
    private ArrayList<String> mAnnRInforList = null;
    private String[] annrangeinfolist;
    /**
     * Callers must compare the result code with 1001, since RESULT_OK is never set here.
     */
    private final static int RESULTCODE = 1001;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the check fails, no layout or list is set up.
        if (!checkInstallModelStatus()) {
            return;
        }
        setContentView(R.layout.select_annrange_layout);
        findview();
        setListener();
        // Runs after findview because it binds the adapter to the list view found there.
        inview();
    }

    
    private void findview() {
        annrangeBack = (ImageView) findViewById(R.id.annrangeBack);
        listSelectAnnrange = (ListView) findViewById(R.id.list_select_annrange);          
              
    }
    
    
    private void inview() {
        annRangeListAdapter = new SelectAnnRangeListAdapter(this);
        mAnnRInforList = new ArrayList<String>();
        // The extra must be present: its length is read directly in the loop below.
        annrangeinfolist = getIntent().getStringArrayExtra("annrangeinfolist");
        // The list keeps the array's order, so a tapped position is also the index into the
        // original extra.
        for (int i = 0; i < annrangeinfolist.length; i++) {
            mAnnRInforList.add(annrangeinfolist[i]);
        }
        listSelectAnnrange.setAdapter(annRangeListAdapter);
        annRangeListAdapter.setDataList(mAnnRInforList);
    }
    
    private void setListener() {
        annrangeBack.setOnClickListener(this);
        listSelectAnnrange.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
                Intent intent = new Intent();
                // The position is sent alongside the text so the caller can match it against its
                // own array.
                intent.putExtra("annrange", mAnnRInforList.get(position));
                intent.putExtra("position", position);
                setResult(RESULTCODE,intent);
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.annrangeBack) {
            // Closing here leaves no result set, so the caller gets no range.
            finish();
        }
    }
}
