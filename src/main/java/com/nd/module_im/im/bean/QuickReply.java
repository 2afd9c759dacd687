/*
 * ORM-mapped row of table uu_quickreply. It holds one reply text, the owner uid, a UUID that
 * QuickReplyDb uses as the lookup key, and a sort order stored in column _index.
 */
package com.nd.module_im.im.bean;

import java.util.UUID;

import com.nd.module_im.ImGlobals;

import nd.sdp.android.im.core.orm.frame.annotation.Column;
import nd.sdp.android.im.core.orm.frame.annotation.Id;
import nd.sdp.android.im.core.orm.frame.annotation.NotNull;
import nd.sdp.android.im.core.orm.frame.annotation.Table;

@Table(name="uu_quickreply")
public class QuickReply {
    
    public QuickReply(){
        mUid=ImGlobals.getCurrentUid();
        mUUID=UUID.randomUUID().toString();
        // A value of -1 marks a reply not bound to the default reply string array; QuickReplyDb
        // overwrites the text of any other value from that array.
        mResId=-1;
    }
    public int getResId() {
        return mResId;
    }
    
    public void setResId(int pResId) {
        mResId = pResId;
    }
    public QuickReply(long uid){
        mUid=uid;
    }
    @Column(column="resid")
    private int mResId;
    @Column(column="uuid")
    private String mUUID;
    @Column(column="text")
    private String mText;
    @Column(column="_index")
    private int mOrder;
    @Column(column="uid")
    private long mUid;
    /**
     * This is the row's primary key, but QuickReplyDb finds and deletes replies by UUID instead.
     */
    @Id
    @NotNull
    @Column(column="_id")
    private int _id;
    public void setOrder(int order){
        mOrder=order;
    }
    public void setText(String text){
        mText=text;
    }
    public void setUUID(String id){
        mUUID=id;
    }
    public long getUid(){
        return mUid;
    }
    public int getOrder(){
        return mOrder;
    }
    public String getText(){
        return mText;
    }
    public String getUUID(){
        return mUUID;
    }
}
