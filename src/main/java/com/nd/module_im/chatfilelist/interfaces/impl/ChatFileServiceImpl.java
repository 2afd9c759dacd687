/*
 * Serves a contact's chat-file list through a lazily created singleton. Remote listing, search,
 * session lookup and deletion go to ChatFileListHelper. Listing results are written into the
 * DentryDao2 cache, so getLocalDentries and searchLocalDentries can answer from it without the
 * network. getDentries and listFileDentries are the only methods that fill the cache, and
 * deleteDentry removes a file from both the remote side and the cache. A null result from a remote
 * listing means failure and leaves the cache untouched.
 */
package com.nd.module_im.chatfilelist.interfaces.impl;

import android.text.TextUtils;

import com.nd.module_im.chatfilelist.bean.ChatFileDentry;
import com.nd.module_im.chatfilelist.bean.ChatFileSession;
import com.nd.module_im.chatfilelist.db.DentryDao2;
import com.nd.module_im.chatfilelist.helper.ChatFileListHelper;
import com.nd.module_im.chatfilelist.interfaces.ChatFileService;

import java.util.ArrayList;
import java.util.List;

/**
 * 文件服务，实现类
 */
public class ChatFileServiceImpl implements ChatFileService {

    /**
     * Volatile so that a thread reading it outside the lock in getInstance sees a fully
     * constructed object.
     */
    private static volatile ChatFileServiceImpl instance = null;

    public static ChatFileServiceImpl getInstance() {
        // Double-checked locking: the unlocked check skips synchronisation once the instance
        // exists, and the second check inside the lock stops two threads that both saw null from
        // each building one.
        if (instance == null) {
            synchronized (ChatFileServiceImpl.class) {
                if (instance == null) {
                    instance = new ChatFileServiceImpl();
                }
            }
        }
        return instance;
    }

    /**
     * Private so getInstance is the only way to obtain the service.
     */
    private ChatFileServiceImpl() {
    }

    /**
     * Every remote listing goes through here. filter and size page the result, and orderBy sorts it.
     */
    private List<ChatFileDentry> queryFileDentries(String filter, int size, String orderBy, final int contactType, final long contactId) throws Exception {
        return ChatFileListHelper.listDentries(contactType, contactId, filter, size, orderBy);
    }

    @Override
    public List<ChatFileDentry> getDentries(final String filter, final int size, final String orderBy, final int contactType, final long contactId) throws Exception {
        // Null is the failure signal. An empty list counts as success and is still passed to the
        // cache below.
        List<ChatFileDentry> returnDentries = queryFileDentries(filter, size, orderBy, contactType, contactId);

        //否则就返回null，证明获取文件列表不成功
        if(returnDentries == null) {
            return null;
        }

        // An unfiltered page goes through replaceDentries. A filtered page only goes
        // through saveDentries, so it is never used as the full contact list.
        if(TextUtils.isEmpty(filter)) {
            DentryDao2.getInstance().replaceDentries(returnDentries);
        }
        else {
            DentryDao2.getInstance().saveDentries(returnDentries);
        }
        return returnDentries;
    }

    @Override
    public List<ChatFileDentry> listFileDentries(final int contactType, final long contactId) throws Exception {
        // A size of -1 with no filter or order asks for the whole list without paging.
        List<ChatFileDentry> returnDentries = queryFileDentries(null, -1, null, contactType, contactId);
        //如果获取成功，保存到数据库中
        if (returnDentries != null) {
            DentryDao2.getInstance().replaceDentries(returnDentries);
        }
        return returnDentries;
    }

    @Override
    public List<ChatFileDentry> getLocalDentries(int contactType, long contactId) throws Exception {
        return DentryDao2.getInstance().findByContact(contactType, contactId);
    }

    /**
     * Deletes remotely first, then from the cache by dentry id, so if the remote call throws, the
     * cached row is kept and the exception propagates. The result is true whenever no exception is
     * thrown, so callers learn of failure only through the exception. fileDentry must be non-null.
     */
    @Override
    public boolean deleteDentry(ChatFileDentry fileDentry, int contactType, long contactId) throws Exception {
        //删除集合中文件
        ChatFileListHelper.deleteFile(fileDentry, contactType, contactId);
        //并且数据库中同样也得删除文件
        DentryDao2.getInstance().deleteDentry(fileDentry.getDentryId());
        return true;
    }

    @Override
    public ChatFileSession getSession(int contactType, long contactId, boolean refreshSession) throws Exception {
        return ChatFileListHelper.resolveSession(contactType, contactId, refreshSession);
    }

    /**
     * Search results come straight from ChatFileListHelper and are not written to the local cache.
     */
    @Override
    public List<ChatFileDentry> searchDentries(String keyWord, String filter, int size, String orderBy, int contactType, long contactId) throws Exception {
        // Note the argument order: searchFiles takes orderBy before size.
        return ChatFileListHelper.searchFiles(keyWord, filter, orderBy, size, contactType, contactId);
    }

    @Override
    public List<ChatFileDentry> searchLocalDentries(String keyWord, final int contactType, final long contactId) throws Exception {
        // Searches only what earlier listings stored in DentryDao2 for this contact; no remote
        // call is made.
        List<ChatFileDentry> cachedList = getLocalDentries(contactType, contactId);
        List<ChatFileDentry> searchList = new ArrayList<>();
        if(cachedList != null && !cachedList.isEmpty()) {
            // Both sides are lower-cased, making this a case-insensitive substring match: keyword
            // "Rep" becomes "rep" and matches "q3_report.pdf". keyWord must be non-null once the
            // cache has entries. With a null or empty cache it is never touched and the result is
            // an empty list, never null.
            keyWord = keyWord.toLowerCase();
            for(ChatFileDentry fileDentry : cachedList) {
                String fileName = fileDentry.getName().toLowerCase();
                if(fileName.contains(keyWord)) {
                    searchList.add(fileDentry);
                }
            }
        }
        return searchList;
    }
}
