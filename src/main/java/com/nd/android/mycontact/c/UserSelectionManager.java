package com.nd.android.mycontact.c;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.CheckBox;
import android.widget.Toast;

import com.nd.android.mycontact.ResourceIds;
import com.nd.android.mycontact.listener.ItemListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户选中管理器
 * 
 */
public class UserSelectionManager
{
    /**
     * Lazily created process-wide instance. Selection state persists until reset or
     * setSelectedUsers.
     */
    private static UserSelectionManager instance = null;

    private List<Long> checkedIds;

    private List<Long> invalidIds;

    // 人数限制
    private int limitNum;

    private String disabledTip; // 禁用用户提示

    private ItemListener treeDataListener;

    private List<SelectionListener> listeners;

    private UserSelectionManager()
    {
        this.checkedIds = new ArrayList<Long>();

        this.invalidIds = new ArrayList<Long>();

        this.listeners = new ArrayList<SelectionListener>();
    }

    /**
     * 获取单例
     * 
     * @return
     */
    public static UserSelectionManager getInstance()
    {
        if (instance == null)
        {
            instance = new UserSelectionManager();
        }

        return instance;
    }

    /**
     * 增加选择变化的监听器
     * 
     * @param listener
     */
    public void addListener(SelectionListener listener)
    {
        this.listeners.add(listener);
    }

    /**
     * 移除选择变化的监听器
     * 
     * @param listener
     */
    public void removeListener(SelectionListener listener)
    {
        this.listeners.remove(listener);
    }

    /**
     * 设置树形数据变化监听器
     * 
     * @param onOrgTreeDataChangeListener
     */
    public void setDataChangeListener(ItemListener onOrgTreeDataChangeListener)
    {
        this.treeDataListener = onOrgTreeDataChangeListener;
    }  

    /**
     * 设置用户选择状态
     * 
     * @param checkedIds
     * @param invalidIds
     */
    public void setSelectedUsers(List<Long> checkedIds, List<Long> invalidIds)
    {
        // The lists are copied, so later changes to the arguments do not affect the selection.
        // Null or empty input clears it.
        this.checkedIds.clear();

        this.invalidIds.clear();

        if (checkedIds != null && checkedIds.size() > 0)
        {
            this.checkedIds.addAll(checkedIds);
        }

        if (invalidIds != null && invalidIds.size() > 0)
        {
            this.invalidIds.addAll(invalidIds);
        }
    }

    /**
     * Set user checked state, simple version, no tree data notification
     * 
     * @param id
     * @param isChecked
     */
    public void setUserChecked(long id, boolean isChecked)
    {
        setUserChecked(id, isChecked, false);
    }

    /**
     * 判断用户是否已经被选中
     * 
     * @param uid
     * @return
     */
    public boolean isChecked(long uid)
    {
        synchronized (checkedIds)
        {
            for (int i = 0; i < checkedIds.size(); i++)
            {
                if (uid == checkedIds.get(i))
                {
                    return true;
                }
            }

            return false;
        }
    }

    /**
     * Add user to checked list and notify listeners
     * 
     * @param uid
     * @param doListener
     */
    public void checkUser(long uid, boolean doListener)
    {
        //check if exist in treedata
        if (this.treeDataListener != null)
        {
            // If the tree listener reports the limit reached for the uid, nothing is added and no
            // listener fires.
            if (this.treeDataListener.isOverLimit(this.checkedIds, uid))
            {
                return;
            }
        }

        //setting user can not be selected
        if (isInvalid(uid))
        {
            // Invalid users are never added, regardless of doListener.
            return;
        }

        //add to checkedlist
        if (!isChecked(uid))
            checkedIds.add(uid);
        else
            return;

        // change from false to true
        for (SelectionListener listener : listeners)
        {
            // Selection listeners always fire; the tree listener below fires only when doListener
            // is true. Listeners must not add or remove listeners here, or the for-each loop
            // throws.
            listener.onSelectionChanged(uid, true);
        }

        if (this.treeDataListener != null && doListener)
        {
            this.treeDataListener.onItemChecked(uid, true);
        }
    }

    /**
     * Remove user from checked list, paramter isDoListener 表示是否要执行treeDataListener的回调函数</br>
     * true，manager会调用到user列表那边去，因为user列表需要处理checkbox和从 底部bar移除</br>
     * false，manager不会调用到user列表那边去，但是需要在bar那边处理移除avatar操作
     * 
     * @param uid
     * @param doListener
     */
    public void uncheckUser(long uid, boolean doListener)
    {
        // Unchecking an absent uid is a no-op with no callbacks.
        if (!isChecked(uid))
        {
            return;
        }

        //remove from checked list
        int index = -1;
        // checkUser keeps ids unique, so removing the first match removes the uid entirely.
        for (int i = 0; i < checkedIds.size(); i++)
        {
            if (checkedIds.get(i) == uid)
            {
                index = i;
                break;
            }
        }
        if (index >= 0)
            checkedIds.remove(index);
        else
            return;

        // change from true to false
        for (SelectionListener listener : listeners)
        {
            listener.onSelectionChanged(uid, false);
        }

        if (this.treeDataListener != null && doListener)
        {
            this.treeDataListener.onItemChecked(uid, false);
        }
    }

    /**
     * 设置用户选中状态
     * 
     * @param uid
     */
    public void setUserChecked(long uid, boolean selected, boolean doListener)
    {
        if (selected){
            checkUser(uid, doListener);
        }else{
            uncheckUser(uid, doListener);
        }
    }

    /**
     * 根据用户状态更新复选框
     * 
     * @param checkBox
     * @param userId
     */
    public void updateCheckBox(CheckBox checkBox, long userId)
    {
        // Invalid users show unchecked and disabled even if their id is in the checked list.
        if (isInvalid(userId))
        {
            checkBox.setChecked(false);
            checkBox.setEnabled(false);
        }
        else
        {
            checkBox.setEnabled(true);
            boolean existUser = isChecked(userId);
            Log.d(getClass().getName(), "existUser: " + existUser);
            checkBox.setChecked(existUser);
        }
    }

    /**
     * Click items on the bottom bar, notify the tree data listener of the clicked user
     * 
     * @param uid
     */
    public void onUserClicked(Context context, long uid)
    {
        // Without a tree listener, a click does nothing.
        if (this.treeDataListener != null)
        {
            if (isInvalid(uid))
            {
                // A tip set via setDisabledTip replaces the default message.
                if (TextUtils.isEmpty(this.disabledTip))
                {
                    Toast.makeText(context, ResourceIds.string.tree_user_cant_selected_text, Toast.LENGTH_SHORT).show();
                }
                else
                {
                    Toast.makeText(context, this.disabledTip, Toast.LENGTH_SHORT).show();
                }
            }
            else
            {
                this.treeDataListener.onItemClicked(uid);
            }
        }
    }

    /**
     * 判断用户是否应该被排除，不能进行交互
     * 
     * @param uid
     * @return
     */
    public boolean isInvalid(long uid)
    {
        if (invalidIds == null || invalidIds.size() <= 0)
        {
            return false;
        }

        for (int i = 0; i < invalidIds.size(); i++)
        {
            if (invalidIds.get(i) == uid)
            {
                return true;
            }
        }

        return false;
    }

    /**
     * 获取选中的用户id
     * 
     * @return
     */
    public List<Long> getCheckedUsers()
    {
        // Returns the live internal list. Changes made by the caller alter the selection without
        // notifying any listener.
        return checkedIds;
    }

    /**
     * 获取被禁用的用户id
     * 
     * @return
     */
    public List<Long> getInvalidUsers()
    {
        return invalidIds;
    }

    public int getLimitNum()
    {
        // Only stored here; checkUser does not enforce this limit.
        return limitNum;
    }

    public void setLimitNum(int mLimitNum)
    {
        this.limitNum = mLimitNum;
    }

    /**
     * reset
     */
    public void reset()
    {
        // Also drops all listeners and the tree listener. limitNum is kept.
        checkedIds.clear();

        invalidIds.clear();

        listeners.clear();

        this.disabledTip = null;

        this.treeDataListener = null;
    }

    public void setDisabledTip(String tips)
    {
        this.disabledTip = tips;
    }

    public String getDisabledTip()
    {
        return this.disabledTip;
    }

    /**
     * 选择监听器，当用户选择状态变化时，该接口会被回调
     * 
     */
    public interface SelectionListener
    {
        /**
         * 选择状态变化回调
         * 
         * @param userId
         * @param selected
         */
        public void onSelectionChanged(long userId, boolean selected);
    }
}
