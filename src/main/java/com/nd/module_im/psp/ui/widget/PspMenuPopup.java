/*
 * Lists an official account's menu entries in a popup list and forwards taps to a MenuListener.
 * The list and callback arrive in the constructor, and onInit inflates the layout and wires the
 * ListView. Each canShow call rebinds the adapter from the current list and fires onMenusBound,
 * returning false when there is nothing to show. Each row stores its position under a keyed tag,
 * which the shared row click listener reads to find the tapped entry. setAnchorView must be called
 * before rows are built, because row inflation uses the anchor's context.
 */
package com.nd.module_im.psp.ui.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.module_im.ResourceIds;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.contact.psp.bean.OfficialAccountMenu;

public class PspMenuPopup extends BasePopupWindow{
    private ListView menuListView;
    private List<OfficialAccountMenu> menuList;
    private MenuAdapter menuAdapter;
    private MenuListener menuListener;
    /**
     * Shared by every row view; the position comes from the keyed tag set in getView, so the entry
     * matches the row's current binding even after recycling.
     */
    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int clickIdx = (int)v.getTag(ResourceIds.IdRes2.dropup_list_tx_name);
            OfficialAccountMenu pspsubbtn = (OfficialAccountMenu)menuAdapter.getItem(clickIdx);
            if(menuListener != null){
                menuListener.onMenuClick(pspsubbtn);
            }
        }
    };

    public PspMenuPopup(Context context, List<OfficialAccountMenu> menubtnlist, MenuListener callback){
        super(context);
        this.menuListener = callback;
        this.menuList = menubtnlist;
    }

    public void setAnchorView(View anchorView){
        this.anchorView = anchorView;
    }

    @Override
    protected void onInit() {
        super.onInit();
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View parent = inflater.inflate(ResourceIds.LayoutRes2.im_psp_pub_num_popup, null);
        // 팝업 메뉴 목록
        menuListView = (ListView)parent.findViewById(ResourceIds.IdRes2.chatPubNumPopList);
        setContent(parent);
        // 항목 클릭 시 팝업 닫기
        menuListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dismiss();
            }
        });
    }

    /**
     * Returns false for a null or empty list and binds nothing. Otherwise the adapter, created
     * once and then reused, receives a fresh copy of the list and is set on the ListView, and
     * onMenusBound fires on every successful call.
     */
    private boolean ensureContent(){
        if(menuList == null || menuList.isEmpty()){
            return false;
        }
        if(menuAdapter == null){
            menuAdapter = new MenuAdapter();
        }
        menuAdapter.setItems(menuList);
        menuListView.setAdapter(menuAdapter);
        if(menuListener != null){
            menuListener.onMenusBound();
        }

        return true;
    }

    @Override
    protected boolean canShow() {
        return ensureContent();
    }

    @Override
    protected void onDismissed() {
        if(menuListener != null){
            menuListener.onDismiss();
        }
    }

    public interface MenuListener{
        void onMenusBound();
        void onMenuClick(OfficialAccountMenu pspsubbtn);
        void onDismiss();
    }

    class MenuAdapter extends BaseAdapter{
        private ArrayList<OfficialAccountMenu> items = new ArrayList<OfficialAccountMenu>();

        /**
         * Clears and copies, so later edits to the caller's list show only after the next
         * setItems.
         */
        public void setItems(List<OfficialAccountMenu> subButtons){
            this.items.clear();
            items.addAll(subButtons);
        }

        @Override
        public int getCount() {
            return items == null ? 0 : items.size();
        }

        @Override
        public Object getItem(int position) {
            return items == null ? null : items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if(convertView == null){
                holder = new ViewHolder();
                // Uses the anchor view's context, so anchorView must be set before the list lays
                // out rows.
                LayoutInflater inflate = LayoutInflater.from(anchorView.getContext());
                convertView = inflate.inflate(ResourceIds.LayoutRes2.im_psp_pub_num_popup_item, null);
                holder.titleText = (TextView) convertView.findViewById(ResourceIds.IdRes2.dropup_list_tx_name);
                holder.separatorView = convertView.findViewById(ResourceIds.IdRes2.seperator_line);
                convertView.setTag(holder);
                convertView.setOnClickListener(itemClickListener);
            }else{
                holder = (ViewHolder) convertView.getTag();
            }

            OfficialAccountMenu pspsubbtn = items.get(position);
            holder.titleText.setText(pspsubbtn.getName());

            //隐藏最后一个分隔线
            int count = getCount();
            int i = count - 1;
            if (position == i){
                holder.separatorView.setVisibility(View.GONE);
            } else {
                holder.separatorView.setVisibility(View.VISIBLE);
            }

            // The id-keyed tag is separate from the plain tag holding the ViewHolder, so both live
            // on the same view.
            convertView.setTag(ResourceIds.IdRes2.dropup_list_tx_name, position);
            return convertView;
        }

        class ViewHolder{
            TextView titleText;
            View separatorView;
        }
    }
}
