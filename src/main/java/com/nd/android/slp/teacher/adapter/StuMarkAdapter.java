/*
 * Lists students with their marking state. Each row shows an avatar loaded through Universal Image
 * Loader, the student's real name, a score and a status label coloured by status. The status comes
 * from DisplayHelper.getStuMarkStatus. When the status is null or neither case matches, the row
 * shows the unmarked label in black and a placeholder score. A real score is formatted only for
 * MARKED rows.
 */
package com.nd.android.slp.teacher.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.slp.teacher.biz.DisplayHelper;
import com.nd.android.slp.teacher.constant.StuMarkStatus;
import com.nd.android.slp.teacher.entity.mark.StuMarkInfo;
import com.nd.android.slp.teacher.util.LogUtils;
import com.nd.sdp.android.slp.teacher.res.AppResources;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class StuMarkAdapter extends BaseAdapter {
    /**
     * May be null; getCount then reports 0, so getView is never asked for a row.
     */
    private List<StuMarkInfo> marks;
    private Context context;

    public StuMarkAdapter(Context context, List<StuMarkInfo> list) {
        this.marks = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        return marks != null ? marks.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        // Returns null only for a null list; an out-of-range index still throws.
        return marks != null ? marks.get(i) : null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int pos, View view, ViewGroup viewGroup) {
        if (null == view) {
            view = LayoutInflater.from(context).inflate(AppResources.layout.item_stu_mark, null, false);
        }

        ImageView iv_icon = ViewHolderUtil.get(view, AppResources.id.iv_user_ic);
        TextView tv_stu_name = ViewHolderUtil.get(view, AppResources.id.tv_stu_name);
        TextView tv_score = ViewHolderUtil.get(view, AppResources.id.tv_score);
        TextView tv_mark_state = ViewHolderUtil.get(view, AppResources.id.tv_mark_state);

        // Reads the list directly; this is reached only for positions below getCount, so the list
        // is non-null here.
        StuMarkInfo info = marks.get(pos);

        // The user id is converted with Long.valueOf before the avatar URL is built.
        String iconUrl = DisplayHelper.getAvatarUrl(Long.valueOf(info.getUser_id()));
        LogUtils.debug("StuMarkAdapter", "iconUrl=" + iconUrl);
        ImageLoader.getInstance().displayImage(iconUrl, iv_icon);

        tv_stu_name.setText(DisplayHelper.getRealName(info.getUser_id()));
        // These defaults stay in place whenever the status is null or hits the default branch.
        String score = "- -";
        String markType = context.getResources().getString(AppResources.string.str_stu_unmark);
        int color = context.getResources().getColor(AppResources.color.color_black);

        StuMarkStatus status = DisplayHelper.getStuMarkStatus(info);
        if (null != status) {
            switch (status) {
                case UNMARK:
                    // Same label as the default, but shown in grey (color_666666) instead of
                    // black.
                    markType = context.getResources().getString(AppResources.string.str_stu_unmark);
                    color = context.getResources().getColor(AppResources.color.color_666666);
                    break;
                case MARKED:
                    markType = context.getResources().getString(AppResources.string.str_stu_marked);
                    color = context.getResources().getColor(AppResources.color.color_999999);
                    // Only MARKED rows replace the placeholder with a formatted score.
                    score = DisplayHelper.formatScore(info.getScore());
                    break;
                default:
                    break;
            }
        }
        tv_mark_state.setText(markType);
        tv_mark_state.setTextColor(color);
        // The score, or the placeholder, is inserted into the str_splice_score format.
        tv_score.setText(context.getString(AppResources.string.str_splice_score, score));

        return view;
    }
}
