/*
 * Base fragment that, once the host activity is created, sets the toolbar divider in the
 * fragment's view to the height given by the current skin's common_toolbar_divider_height
 * dimension.
 */
package com.nd.sdp.android.common.res;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.nd.android.skin.base.BaseFragment;

public class CommonBaseFragment extends BaseFragment{
    @Override
    public void onActivityCreated(Bundle savedInstanceState){
        super.onActivityCreated(savedInstanceState);

        // 按皮肤资源设置 toolbar 分隔线的高度
        try {
            // getView() is null when the fragment has no view. The resulting NullPointerException
            // is caught below and the resizing is skipped.
            View divider = getView().findViewById(R.id.toolbar_divider);
            if (divider != null) {
                ViewGroup.LayoutParams layoutParams = divider.getLayoutParams();
                int dividerHeight = getSkin().getSkinContext().getDimensionPixelSize(R.dimen.common_toolbar_divider_height);
                if (layoutParams == null) {
                    layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dividerHeight);
                }
                layoutParams.height = dividerHeight;
                divider.setLayoutParams(layoutParams);
            }
        } catch (Exception ignored) {
        }
    }

}
