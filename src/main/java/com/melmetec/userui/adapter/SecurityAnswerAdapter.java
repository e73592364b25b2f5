/*
 * Shows the answer choices of one security question, chosen from the list by index, with at most
 * one row marked as selected. setHasSelect changes the selected answer id and setList changes the
 * question; both redraw the rows.
 */
package com.melmetec.userui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melmetec.tchat.user.message.Answer;
import com.melmetec.tchat.user.message.SSSecQuestion;
import com.melmetec.userui.R;

import java.util.List;

public class SecurityAnswerAdapter extends BaseAdapter {
    protected Context mContext;
    protected LayoutInflater inflater;
    protected List<SSSecQuestion> mDataList;
    /**
     * -1 means no answer is selected; any other value is the id of the answer to mark.
     */
    private long hasSelect = -1;// 选中的答案

    private int index = 0;// 第几个问题

    public SecurityAnswerAdapter(Context context, List<SSSecQuestion> datalist,
                                 int i) {
        this.mContext = context;
        this.mDataList = datalist;
        inflater = LayoutInflater.from(context);
        this.index = i;
    }

    @Override
    public int getCount() {

        // The count is the size of the answer list of the question at index. index must therefore
        // lie within mDataList, and that question must have a non-null answer list.
        List<Answer> answerlist = mDataList.get(index).getAnswerList();
        return answerlist.size();

    }

    @Override
    public Object getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    private static class ViewHolder {
        public TextView content;
        public ImageView isSelect;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.securityanswer_item, null);
            viewHolder.content = (TextView) convertView
                    .findViewById(R.id.content);
            viewHolder.isSelect = (ImageView) convertView
                    .findViewById(R.id.isSelect);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        Answer answer = mDataList.get(index).getAnswerList().get(position);
        viewHolder.content.setText(answer.getValue());
        // A row is marked only when hasSelect is not -1 and equals the answer's id. With hasSelect
        // 3 and answers with ids 1, 2 and 3, only the third row is marked. Every row is set
        // explicitly, which clears any mark left on a recycled view.
        viewHolder.isSelect.setSelected(hasSelect == -1 ? false : (hasSelect == answer
                .getId()) ? true : false);

        return convertView;
    }

    public void setHasSelect(long hasSelect) {
        this.hasSelect = hasSelect;
        this.notifyDataSetChanged();
    }

    /**
     * Switching question keeps hasSelect, so the mark lands on whichever answer of the new
     * question has the same id.
     */
    public void setList(List<SSSecQuestion> datalist, int index) {
        this.mDataList = datalist;
        this.index = index;
        this.notifyDataSetChanged();
    }
}
