/*
 * Lists knowledge-point codes by their display names, followed by one extra trailing row that is
 * always the add item. getCount reports one more than the code list, and getView and
 * getKnowledgeCode treat the last position as that add row. Other rows show a delete button tagged
 * with its position, and a shared click listener passes that position to the
 * OnDeleteClickListener.
 */
package com.nd.android.slp.teacher.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.nd.android.slp.teacher.click.ViewRepeatClickListener;
import com.nd.android.slp.teacher.util.CollectionUtils;
import com.nd.android.slp.teacher.util.LogUtils;
import com.nd.sdp.android.slp.teacher.res.R;

import java.util.List;
import java.util.Map;

/**
 * 知识点属性列表的适配器，最后一项为添加项
 */
public class KnowledgeAttrAdapter extends BaseAdapter {

    /**
     * 知识点删除按钮的点击事件
     * 
     */
    public static interface OnDeleteClickListener {
        /**
         * 知识点删除按钮的点击事件
         * 
         * @param position
         */
        public void onDelete(int position);
    }

    private List<String> knowledgeCodes;
    private Map<String, String> knowledgeMap;
    private OnDeleteClickListener listener;

    public KnowledgeAttrAdapter(List<String> datas, Map<String, String> knowledgeMap,
            OnDeleteClickListener itemViewClickListener) {
        this.knowledgeCodes = datas;
        this.listener = itemViewClickListener;
        this.knowledgeMap = knowledgeMap;
    }

    /**
     * Falls back to the code itself when the map is null or empty or has no name for it, so an
     * unknown code is still shown.
     */
    private String getKnowledgeName(String code) {
        if (CollectionUtils.isEmpty(knowledgeMap) || knowledgeMap.get(code) == null) {
            return code;
        } else {
            return knowledgeMap.get(code);
        }
    }

    @Override
    public int getCount() {
        // A null or empty list counts as zero, so the adapter then has exactly one row, the add
        // item; with three codes it returns 4 and position 3 is the add row.
        int count = CollectionUtils.isEmpty(knowledgeCodes) ? 0 : knowledgeCodes.size();
        // 增加列表最后一项：添加项
        return ++count;
    }

    /**
     * For the last position this returns the add label instead of a code; other positions index
     * knowledgeCodes directly.
     */
    public String getKnowledgeCode(int position) {
        if (position == getCount() - 1) {
            // 最后一项为添加
            return "添加";
        }
        return knowledgeCodes.get(position);
    }

    @Override
    public Object getItem(int position) {
        return getKnowledgeCode(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.item_attr_knowledge, null);
        }

        TextView tvName = (TextView) ViewHolderUtil.findView(convertView, R.id.tv_knowledge_name);
        ImageButton ibtnDel = (ImageButton) ViewHolderUtil.findView(convertView, R.id.ibtn_del);

        // Same last-row test as getKnowledgeCode: with no codes, position 0 is the add row.
        if (position == getCount() - 1) {
            LogUtils.debug(TAG, "position=" + position + ", add");
            // 最后一项为添加
            ibtnDel.setVisibility(View.GONE);
            tvName.setText("添加");
        } else {
            String knowledgeCode = knowledgeCodes.get(position);

            LogUtils.debug(TAG, "position=" + position + ", knowledgeCode=" + knowledgeCode);

            ibtnDel.setVisibility(View.VISIBLE);
            // 显示知识点名称，而不是知识点编码
            tvName.setText(getKnowledgeName(knowledgeCode));

            // The delete listener is attached only on code rows and only once per view; a recycled
            // add row keeps its hidden button.
            if (!( ibtnDel ).hasOnClickListeners()) {
                ( ibtnDel ).setOnClickListener(deleteClickListener);
            }
        }

        // Set on every row, including the add row, so the listener always reads the row's current
        // position.
        ibtnDel.setTag(position);

        return convertView;
    }

    private static final String TAG = "KnowledgeAttrAdapter";
    private ViewRepeatClickListener deleteClickListener = new ViewRepeatClickListener() {

        @Override
        public void onNormalClick(View v) {
            // Clicks are ignored when no delete listener was given.
            if (listener != null) {
                int position = (Integer) v.getTag();
                int id = v.getId();

                if (id == R.id.ibtn_del) {
                    LogUtils.error(TAG, "click del position=" + position);
                    // 通知删除事件
                    listener.onDelete(position);
                }
            }
        };

    };

};
