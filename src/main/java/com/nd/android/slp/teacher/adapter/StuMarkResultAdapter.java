/*
 * Shows each student's marking result as a button labelled with their real name. The result code
 * chooses the button's background shape and text colour. Codes 1 to 3 use filled shapes with white
 * text, and code 4 uses a white-and-gray shape with grey text. Any other code leaves the
 * background null and the colour 0. The background is applied through the setter that suits the
 * running API level.
 */
package com.nd.android.slp.teacher.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.nd.android.slp.teacher.biz.DisplayHelper;
import com.nd.android.slp.teacher.entity.mark.StuMarkResultInfo;
import com.nd.sdp.android.slp.teacher.res.AppResources;

import java.util.List;

public class StuMarkResultAdapter extends BaseAdapter {
    private List<StuMarkResultInfo> results;
    protected Context context;

    public StuMarkResultAdapter(Context context, List<StuMarkResultInfo> list) {
        this.results = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        return results != null ? results.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return results != null ? results.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflating against the parent without attaching lets the row keep its layout
            // parameters.
            convertView = LayoutInflater.from(context).inflate(AppResources.layout.item_topic_mark_result, parent, false);
        }
        Button btn_student_result = ViewHolderUtil.get(convertView, AppResources.id.btn_student_result);
        StuMarkResultInfo stuMarkResultInfo = results.get(position);
        DisplayHelper.showRealName(context, stuMarkResultInfo.getUid(), btn_student_result);

        // Defaults for result codes outside 1 to 4: a null drawable clears the background, and
        // colour 0 is fully transparent ARGB, so the name text does not show.
        Drawable drawable = null;
        int res = 0;
        switch (stuMarkResultInfo.getMarkResult()) {
            case 1:
                drawable = context.getResources().getDrawable(AppResources.drawable.shp_oval_blue_blue);
                res = context.getResources().getColor(AppResources.color.color_white);
                break;
            case 2:
                drawable = context.getResources().getDrawable(AppResources.drawable.shp_oval_red_red);
                res = context.getResources().getColor(AppResources.color.color_white);
                break;
            case 3:
                drawable = context.getResources().getDrawable(AppResources.drawable.shp_oval_orange_orange);
                res = context.getResources().getColor(AppResources.color.color_white);
                break;
            // Code 4 is the only case with a light shape and dark text instead of white text.
            case 4:
                drawable = context.getResources().getDrawable(AppResources.drawable.shp_oval_white_gray);
                res = context.getResources().getColor(AppResources.color.color_666666);
                break;
        }
        // View.setBackground exists from API 16; older devices fall back to the deprecated
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= 16) {
            btn_student_result.setBackground(drawable);
        } else {
            btn_student_result.setBackgroundDrawable(drawable);
        }
        btn_student_result.setTextColor(res);

        return convertView;
    }
}
