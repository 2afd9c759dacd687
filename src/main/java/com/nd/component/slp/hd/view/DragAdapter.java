/*
 * Backs a draggable grid of channel entries, each a map holding "text", "image", "is_new" and
 * optionally "_stick", and lets the grid hide, reorder, add and remove entries while it redraws.
 * The grid calls setHideItem to blank the cell under a drag and reorderItems to move an entry, and
 * the add and remove calls move entries in or out. After each add or remove the optional
 * GridView's height is switched between a fixed minimum and wrap-content. If the context is a
 * DragGridViewActivity, that activity is also told to recompute its range. mIsChange records
 * whether the user changed anything.
 */
package com.nd.component.slp.hd.view;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.component.slp.hd.DragGridViewActivity;
import com.nd.component.slp.hd.R;
import com.nd.component.slp.hd.utils.MainComponentGlobalToast;
import com.nd.smartcan.appfactory.utils.ProtocolUtils;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * MainComponent拖动GridView的adapter
 */
public class DragAdapter extends BaseAdapter implements DragGridBaseAdapter{

    /**
     * Holds this adapter's own copy of the entries, so adds, removes and reorders never change the
     * list passed to the constructor; the maps inside are shared with the caller.
     */
    private List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
    // 上下文对象
    private Context mContext;

    private LayoutInflater mInflater;

    /**
     * Position whose cell getView draws invisible; -1 means no cell is hidden.
     */
    private int mHidePosition = -1;
    // 最大元素数
    private int mMaxItemNum = Integer.MAX_VALUE;

    /**
     * Grid whose height this adapter switches, set through setChangeHeightView; null means heights
     * are never touched.
     */
    private GridView mChangeHeighGridView;
    private int mChangeHeigh = 0;
    /**
     * Asset folder prefix prepended to each entry's "image" name when the icon is loaded.
     */
    private String mPrePath = "";
    /**
     * Set by each reorder, by each remove and by each add that passes the size and stick checks;
     * nothing in this class ever resets it.
     */
    private boolean mIsChange = false;
    /**
     * When true, entries marked "_stick" may be added through addOneItem; when false they are
     * refused.
     */
    private boolean mIsShow = false;

    /**
     * Reads the local environment name first, because the asset prefix depends on it.
     */
    public DragAdapter(Context context, List<HashMap<String, Object>> channelList) {
        list.addAll(channelList);
        this.mInflater = LayoutInflater.from(context);
        mContext = context;

        String env = ProtocolUtils.getLocalConfig();
        mPrePath = ProtocolUtils.getConfigPrePath(mContext, env);
    }

    /**
     * 获取DragGrid的元素个数
     *
     * @return 列表的元素个数
     */
    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * 获取DragGrid的每一个item实例
     *
     * @param position item的位置
     * @param convertView
     * @param parent
     * @return View
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new cell is inflated on every call; convertView is not reused.
        View view = mInflater.inflate(R.layout.slp_maincomponent_drag_grid_item, null);
        TextView mTextView = (TextView) view.findViewById(R.id.item_text);

        // Each entry must hold a non-null Boolean under "is_new", because the cast unboxes it and
        // a missing key fails there.
        ImageView mIvNew = (ImageView) view.findViewById(R.id.iv_new_tag);
        // 标记为新显示NEW图标
        if ((Boolean) list.get(position).get("is_new")) {
            mIvNew.setVisibility(View.VISIBLE);
        }

        mTextView.setText((CharSequence) list.get(position).get("text"));

        String image = (String) list.get(position).get("image");
        AssetManager assetManager = mContext.getAssets();

        InputStream in = null;
        // Any failure to open or decode the asset is swallowed, so that cell shows its text with
        // no icon.
        try {
            in = assetManager.open(mPrePath + File.separator + image);
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            BitmapDrawable drawable = new BitmapDrawable(bitmap);

            // The icon is scaled to a square the size of the dp25 dimension and placed above the
            // text.
            int height = (int) mContext.getResources().getDimension(R.dimen.slp_maincomponent_dp25);
            drawable.setBounds(0, 0, height, height);

            mTextView.setCompoundDrawables(null, drawable, null, null);
        } catch (Exception e) {
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e) {
                }
            }
        }

        // Keeps the cell's space in the grid while hiding it, so the layout does not shift under
        // the dragged item.
        if(position == mHidePosition){
            view.setVisibility(View.INVISIBLE);
        }
        return view;
    }

    /**
     * 排序选中的
     * @param oldPosition 改变
     * @param newPosition 改变到
     */
    @Override
    public void reorderItems(int oldPosition, int newPosition) {
        // Adjacent swaps shift every entry between the two positions by one. For example, moving 0
        // to 2 in [A,B,C,D] gives [B,A,C,D] and then [B,C,A,D].
        Map<String, Object> temp = list.get(oldPosition);
        if(oldPosition < newPosition){
            for(int i=oldPosition; i<newPosition; i++){
                Collections.swap(list, i, i+1);
            }
        }else if(oldPosition > newPosition){
            for(int i=oldPosition; i>newPosition; i--){
                Collections.swap(list, i, i-1);
            }
        }
        list.set(newPosition, temp);

        mIsChange = true;
    }

    /**
     * 设置某个item隐藏
     * @param hidePosition 隐藏项
     */
    @Override
    public void setHideItem(int hidePosition) {
        // Redraws at once so the newly hidden cell disappears and any previously hidden cell comes
        // back.
        this.mHidePosition = hidePosition;
        notifyDataSetChanged();
    }

    /**
     * 移除某个位置上的控件
     * @param pos 移除控件位置
     */
    @Override
    public void removeItem(int pos) {
        list.remove(pos);
        // When the last entry is removed the grid is set back to its fixed minimum height so it
        // stays visible as a drop target.
        if(getCount() == 0 && mChangeHeighGridView != null){
            mChangeHeighGridView.getLayoutParams().height = mChangeHeigh;
        }
        this.notifyDataSetChanged();
        // Lets the hosting activity recompute its grid range after the count changes.
        if(mContext instanceof DragGridViewActivity){
            DragGridViewActivity act = (DragGridViewActivity)mContext;
            act.setGridViewRange();
        }

        mIsChange = true;
    }

    /**
     * 添加一个元素
     *
     * @param item 添加内容
     */
    @Override
    public boolean addOneItem(Object item){
        boolean result = true;
        // The limit defaults to Integer.MAX_VALUE, so additions are refused only after
        // setMaxItemNum lowers it; a refused item shows a toast and returns false.
        if(mMaxItemNum <= getCount()){
            // 超出最大数量不添加
            MainComponentGlobalToast.showToast(mContext, R.string.maincomponent_last_tag_must_to_keep, Toast.LENGTH_SHORT);
            result = false;
        }else{
            // A stuck entry is accepted only while mIsShow is true; a refusal returns before
            // mIsChange is set.
            if(item != null && item instanceof Map){
                @SuppressWarnings("unchecked")
                Map<String,Object> tmp = (Map<String,Object>)item;
                // 固定栏位不能移入更多栏位
                if(!mIsShow && TextUtils.equals((String)tmp.get("_stick"), "true")){
                    MainComponentGlobalToast.showToast(mContext, R.string.maincomponent_can_not_move_to_more, Toast.LENGTH_SHORT);

                    return false;
                }
                list.add(tmp);
                notifyDataSetChanged();
            }

            // Once the grid has entries again it returns to wrap-content, undoing the fixed height
            // that removeItem set.
            if(getCount() > 0 && mChangeHeighGridView != null){
                mChangeHeighGridView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }

            mIsChange = true;
            if(mContext instanceof DragGridViewActivity){
                DragGridViewActivity act = (DragGridViewActivity)mContext;
                act.setGridViewRange();
            }
        }

        return result;
    }

    /**
     * 外部调用获取某位置的item对象
     * @param position 位置
     * @return 位置对象
     */
    @Override
    public Object getOneItem(int position) {
        // Positions past the end return null rather than throwing, so callers can probe freely; a
        // negative position still throws.
        return position >= getCount() ? null : list.get(position);
    }

    @Override
    public void setIsMovingMode(boolean isMovingMode) {

    }

    /**
     * 设置最大的显示元素数
     * @param maxItemNum 最大显示元素数
     */
    @Override
    public void setMaxItemNum(int maxItemNum) {
        // Compared against getCount() before each add, so a limit of 3 refuses the fourth item.
        mMaxItemNum = maxItemNum;
    }

    /**
     * 设置改变元素数时需要改变的GridView及其高度
     * @param view 需要更改高度的view
     * @param originHeight 最小高度
     */
    public void setChangeHeightView(GridView view, int originHeight){
        mChangeHeighGridView = view;
        mChangeHeigh = originHeight;
    }

    /**
     * Lets the caller decide whether the edited order needs to be saved.
     */
    public boolean getIsChange(){
        return mIsChange;
    }

    /**
     * 销毁方法
     */
    public void destroy(){
        // Drops the entries and every reference to the context and views; the adapter must not be
        // drawn or edited afterwards.
        list.clear();
        mInflater = null;
        mContext = null;
        mChangeHeighGridView = null;
        mPrePath = null;
    }

    public void setIsShow(boolean isShow) {
        mIsShow = isShow;
    }

}
