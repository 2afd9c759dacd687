/*
 * Stand-in for the view holder of the henrytao recyclerview library (not served by any registry),
 * under the short names the app's code uses: BaseAdapter.c is a plain holder of a header or footer
 * view.
 */
package me.henrytao.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class BaseAdapter {

    public static class c extends RecyclerView.ViewHolder {
        public c(View itemView) {
            super(itemView);
        }
    }
}
