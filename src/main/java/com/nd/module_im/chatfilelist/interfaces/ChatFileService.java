package com.nd.module_im.chatfilelist.interfaces;

import com.nd.module_im.chatfilelist.bean.ChatFileDentry;
import com.nd.module_im.chatfilelist.bean.ChatFileSession;

import java.util.List;

/**
 * 聊天文件服务接口
 */
public interface ChatFileService {

    /**
     * 获取基本会话，如果返回null，表示获取会话不成功
     * refreshSession:表示是否刷新会话，如果是false，将获得之前创建好的会话，如果为true，将一定获得重新获得新会话
     * 如果是null，表示获取基本会话不成功
     */
    ChatFileSession getSession(final int contactType, final long contactId, boolean refreshSession) throws Exception;

    /**
     * 根据联系人Id，列举聊天文件列表
     */
    List<ChatFileDentry> listFileDentries(final int contactType, final long contactId) throws Exception;
    /**
     * 搜索聊天文件列表
     */
    List<ChatFileDentry> searchLocalDentries(String keyWord, final int contactType, final long contactId) throws Exception;

    /**
     * 根据联系人Id，列举聊天文件列表
     */
    List<ChatFileDentry> getDentries(final String filter, final int size, final String orderBy, final int contactType, final long contactId) throws Exception;

    /**
     * 搜索聊天文件列表
     */
    List<ChatFileDentry> searchDentries(String keyWord, final String filter, final int size, final String orderBy, final int contactType, final long contactId) throws Exception;

    /**
     * 删除聊天文件
     */
    boolean deleteDentry(ChatFileDentry fileDentry, final int contactType, final long contactId) throws Exception;

    /**
     * 根据联系人Id，列举聊天文件列表
     * 从本地缓存中获取文件列表
     */
    List<ChatFileDentry> getLocalDentries(int contactType, long contactId) throws Exception;
}
