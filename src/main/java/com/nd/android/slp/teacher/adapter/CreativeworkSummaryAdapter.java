/*
 * Lists creative-work summaries, one row each with title, creation date, publish status, class
 * range and marked versus submitted counts. Three buttons per row (publish, delete, mark) are
 * enabled according to the work's status and how many students submitted. All buttons share one
 * GlobalRepeatClickListener that reads the row position from the button's tag, fetches the item
 * from the adapter's list at click time and dispatches by button id to the OnActionClickListener.
 */
package com.nd.android.slp.teacher.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.nd.android.slp.teacher.click.GlobalRepeatClickListener;
import com.nd.android.slp.teacher.click.RepeatClickListener;
import com.nd.android.slp.teacher.constant.PublishStatusMap;
import com.nd.android.slp.teacher.entity.creativework.CreativeworkSummaryInfo;
import com.nd.sdp.android.slp.teacher.res.R;
import com.nd.smartcan.commons.util.helper.DateUtil;

import java.util.List;

public class CreativeworkSummaryAdapter extends BaseListAdapter<CreativeworkSummaryInfo> {
    /**
     * May be null; button clicks then do nothing.
     */
    private OnActionClickListener actionListener;
    
    /**
     * Shared by every button in every row; it needs the position tag that getView writes on each
     * bind.
     */
    private RepeatClickListener buttonClickHandler = new GlobalRepeatClickListener() {

		@Override
		public void onNormalClick(View v) {
			if (actionListener != null) {
				int btnId = v.getId();
				// Integer tag from getView; it is the row's current position, not the one it had
				// when first inflated.
				int position = (Integer) v.getTag();
				CreativeworkSummaryInfo info = getItem(position);
				// Ids other than the three buttons are ignored.
				if(btnId == R.id.btn_publish){
					actionListener.onPublish(position, info);
				}else if(btnId == R.id.btn_delete){
					actionListener.onDelete(position, info);
				}else if(btnId == R.id.btn_mark){
					actionListener.onMark(position, info);
				}
			}
		}
	};

    /**
     * The list is kept by reference in BaseListAdapter; the listener may be null.
     */
    public CreativeworkSummaryAdapter(List<CreativeworkSummaryInfo> mDatas, OnActionClickListener listener) {
		super(mDatas);
		this.actionListener = listener;
	}

	@Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if(convertView == null){
            // Inflated only for a fresh view; recycled rows are rebound in place.
            convertView = View.inflate(parent.getContext(), R.layout.item_creative_work, null);
        }
        
        TextView tvName = (TextView) ViewHolderUtil.findView(convertView, R.id.tv_work_name);
        TextView tvCreateDate = (TextView) ViewHolderUtil.findView(convertView, R.id.tv_create_date);
        TextView tvStatus = (TextView) ViewHolderUtil.findView(convertView, R.id.tv_work_status);
        TextView tvClass = (TextView) ViewHolderUtil.findView(convertView, R.id.tv_work_class);
        TextView tvCommittedAndCorrected = (TextView) ViewHolderUtil.findView(convertView, R.id.tv_committed_and_corrected);
        
        Button btnPublish = (Button) ViewHolderUtil.findView(convertView, R.id.btn_publish);
        Button btnDelete = (Button) ViewHolderUtil.findView(convertView, R.id.btn_delete);
        Button btnMark = (Button) ViewHolderUtil.findView(convertView, R.id.btn_mark);

        CreativeworkSummaryInfo mCreativework = getItem(position);
        if(mCreativework != null){
        	String status = mCreativework.getStatus();
        	int submitCount = mCreativework.getSubmit_count();
        	int markedCount = mCreativework.getMarked_count();
        	
            tvName.setText(mCreativework.getTitle());
            // Creation date formatted as year/month/day by DateUtil.
            tvCreateDate.setText(DateUtil.getDateFormatString(mCreativework.getCreate_date(), "yyyy/MM/dd"));
            tvStatus.setText(PublishStatusMap.getStatusText(status));
            
            // The range entry of type "class"; an empty result shows "-".
            String className = CreativeworkSummaryInfo.getRangeInfo(mCreativework, "class");
            if(TextUtils.isEmpty(className)){
            	tvClass.setText("-");
            }else{
            	tvClass.setText(className);
            }
            
            // Marked count goes in as the first format argument and submitted count as the second,
            // e.g. 3 marked of 10 submitted gives (3, 10).
            tvCommittedAndCorrected.setText(parent.getContext().getString(R.string.slp_splice_committed_corrected, markedCount, submitCount));

            //按状态显示button
            if(status.equals("new")){
                btnPublish.setEnabled(true);
                btnDelete.setEnabled(true);
                btnMark.setEnabled(false);
            }else{
                if(submitCount > 0){//有学生提交才允许批改
                    btnPublish.setEnabled(false);
                    btnDelete.setEnabled(false);
                    btnMark.setEnabled(true);
                }else{
                    btnPublish.setEnabled(false);
                    btnDelete.setEnabled(false);
                    btnMark.setEnabled(false);
                }
            }
        }
        
        // Positions are rewritten on each bind because a recycled row may now show a different
        // item.
        btnPublish.setTag(position);
        btnDelete.setTag(position);
        btnMark.setTag(position);
        //初始化点击事件处理
        if(!btnPublish.hasOnClickListeners()){
        	btnPublish.setOnClickListener(buttonClickHandler);
        	btnDelete.setOnClickListener(buttonClickHandler);
        	btnMark.setOnClickListener(buttonClickHandler);
        }
        
        return convertView;
    }
    
    /**
     * 关于创作业的按钮事件监听器：发布、删除、批改
     *
     */
	public interface OnActionClickListener {
		/**
		 * 按钮【发布】的点击事件
		 * @param position	创作业Adapter的List的下标位置
		 * @param info	创作业
		 */
		public void onPublish(int position, CreativeworkSummaryInfo info);
		
		/**
		 * 按钮【删除】的点击事件
		 * @param position	创作业Adapter的List的下标位置
		 * @param info	创作业
		 */
		public void onDelete(int position, CreativeworkSummaryInfo info);
		
		/**
		 * 按钮【批改】的点击事件
		 * @param position	创作业Adapter的List的下标位置
		 * @param info	创作业
		 */
		public void onMark(int position, CreativeworkSummaryInfo info);
	}
}
