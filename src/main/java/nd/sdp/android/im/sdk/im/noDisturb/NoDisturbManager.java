/*
 * Keeps each conversation's do-not-disturb flag in step with the server and tells registered
 * observers when it changes. sync pages through changes made since the last stored sync time on an
 * IO thread, and setNoDisturb pushes a single change. Both end in saveOrDelete, which writes the
 * flag into the conversation's extension, or into the extension store when no conversation is
 * loaded, and then posts a message to a handler bound to the main looper. That handler walks the
 * shared observer list, so callbacks run on the main thread. isNoDisturb reads the same stored
 * state back.
 */
package nd.sdp.android.im.sdk.im.noDisturb;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.ClientResourceUtils;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.core.IMSDKInstanceHolder;
import nd.sdp.android.im.core.im.MessageDispatcher;
import nd.sdp.android.im.core.im.prefs.ImPreferences;
import nd.sdp.android.im.core.im.conversation.ConversationExt_NoDisturb;
import nd.sdp.android.im.core.im.conversation.ConversationExtStore;
import nd.sdp.android.im.core.policy.noDisturb.NoDisturbCom;
import nd.sdp.android.im.core.policy.noDisturb.NoDisturbDetail;
import nd.sdp.android.im.core.policy.noDisturb.NoDisturbSimple;
import nd.sdp.android.im.core.policy.noDisturb.NoDisturbSimpleList;
import nd.sdp.android.im.sdk.im.conversation.Conversation;
import nd.sdp.android.im.sdk.im.conversation.NoDisturbExt;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

/**
 * 会话免打扰管理类
 */

public enum NoDisturbManager
{
    INSTANCE;

    /**
     * Preference key holding the update time of the last synced page; it becomes the starting
     * point of the next sync.
     */
    private static final String KEY_NO_DISTURB_SYN_TIME = "KEY_NO_DISTURB_SYN_TIME";
    /**
     * Page size for incremental queries; a page of exactly this many entries is taken to mean more
     * may follow.
     */
    private static final int QUERY_PAGE_SIZE = 200;

    /**
     * 回调方法
     */
    private ArrayList<NoDisturbObserver> mNoDisturbObservers = new ArrayList<>();

    /**
     * Null and duplicates are ignored, so an observer registered twice is still called once per
     * change.
     */
    public void addNoDisturbObserver(NoDisturbObserver pINoDisturbObserver)
    {
        if (pINoDisturbObserver == null)
        {
            return;
        }
        if (!this.mNoDisturbObservers.contains(pINoDisturbObserver))
        {
            mNoDisturbObservers.add(pINoDisturbObserver);
        }
    }

    /**
     * Null is ignored; removing an observer that was never added leaves the list unchanged.
     */
    public void removeNoDisturbObserver(NoDisturbObserver pINoDisturbObserver)
    {
        if (pINoDisturbObserver == null)
        {
            return;
        }
        mNoDisturbObservers.remove(pINoDisturbObserver);
    }

    /**
     * Bound to the main looper, so observer callbacks from saveOrDelete run on the UI thread even
     * when the change comes from the IO-thread sync.
     */
    private NoDisturbHandler mHandler = new NoDisturbHandler(Looper.getMainLooper());

    /**
     * 增量同步免打扰信息
     */
    public void sync()
    {
        // 创建 Observable
        Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> pSubscriber) {
                // The stored time limits the query to changes after the last completed page;
                // paging always starts at offset 0.
                long time = ImPreferences.getLong(KEY_NO_DISTURB_SYN_TIME);
                int nCount = queryIncrement(0, time);
                // A UI refresh is requested only when at least one entry came back.
                if (nCount > 0) {
                    // 通知UI刷新
                    MessageDispatcher.instance.dispatchRefreshUIMessage();
                }
                // Nothing is emitted; the subscriber only sees completion once every page has been
                // processed.
                pSubscriber.onCompleted();
            }
        })
                // 在IO线程中执行
                .subscribeOn(Schedulers.io())
                .subscribe();

    }

    /**
     * 增量查询，循环查找，直到查询到的长度无法满额
     * @param start 起始位置
     * @param time 时间戳
     * @return 同步数量
     */
    private int queryIncrement(int start, long time)
    {
        // Each call fetches one page of up to QUERY_PAGE_SIZE changes after time, starting at
        // offset start; recursion keeps the same time and advances start.
        NoDisturbSimpleList list = NoDisturbCom.getIncrement(time, start, QUERY_PAGE_SIZE);
        if (list != null && list.entities != null && !list.entities.isEmpty())
        {
            StringBuilder tag = new StringBuilder("getIncrement:time=" + time + ",start=" + start + ",result:" + list.entities.size());
            for (NoDisturbSimple simple : list.entities)
            {
                tag.append("\n" + simple.convid + ",time=" + list.updateTime);
                // Every entry in the page is stored with the page's updateTime rather than a time
                // of its own, and with no uri.
                saveOrDelete(simple, list.updateTime, null);
            }
            Logger.d("chatLog", tag.toString());
            // The sync time is saved after each page, so an interrupted run resumes from the last
            // finished page on the next sync.
            ImPreferences.putLong(KEY_NO_DISTURB_SYN_TIME, list.updateTime);
            start += list.entities.size();
            // Worked case: a first page of 200 entries recurses with start 200; a second page of
            // 50 stops there, and 250 is returned as the synced count.
            if (list.entities.size() == QUERY_PAGE_SIZE)
            {
                // 满额，继续查询
                return queryIncrement(start, time);
            }
        }
        else
        {
            Logger.d("chatLog", "getIncrement no result:" + time + ",start=" + start);
        }
        // On an empty or null page, start is the count gathered by earlier pages, which is 0 on
        // the first call.
        return start;
    }

    /**
     * 保存 ConversationExt_NoDisturb 类型 Conversation.ext 数据
     */
    public void saveOrDelete(NoDisturbSimple pSimple, long time, String uri)
    {
        // Entries without a conversation id are dropped before any storage or notification.
        if (pSimple == null || TextUtils.isEmpty(pSimple.convid))
        {
            return;
        }
        updateConversation(pSimple.convid, pSimple.no_disturb == 1, time, uri);
        // The raw no_disturb value travels as the message's what; observers get true only when it
        // equals 1, so any other value reads as off.
        Message msg = mHandler.obtainMessage(pSimple.no_disturb);
        msg.obj = pSimple.convid;
        mHandler.sendMessage(msg);
    }

    /**
     * 设置免打扰
     * @param pConversationId 会话 id
     * @param isDisurb  是否免打扰
     * @return 是否设置成功
     */
    public boolean setNoDisturb(String pConversationId, boolean isDisurb)
    {
        if (TextUtils.isEmpty(pConversationId))
        {
            return false;
        }

        // The result of NoDisturbCom.putNoDisturb decides everything: null returns false with no
        // local write, otherwise its simple entry, update time and uri are stored and observers
        // are notified.
        NoDisturbDetail detail = NoDisturbCom.putNoDisturb(pConversationId, isDisurb);
        if (detail != null)
        {
            saveOrDelete(detail.getSimple(), detail.getUpdateTime(), detail.getUri());
            // 刷新UI
            MessageDispatcher.instance.dispatchRefreshUIMessage();
            return true;
        }
        return false;
    }

    /**
     * 更新Conversation 的 ConversationExt_NoDisturb 类型 Conversation.ext 数据
     */
    private void updateConversation(String pConversationId, boolean isNoDisturb, long updateTime, String uri)
    {
        // A conversation known to the conversation manager is updated through its extension;
        // otherwise the state is saved straight to the extension store under this id.
        Conversation conversation = IMSDKInstanceHolder.INSTANCE.getConversationManager().getConversation(pConversationId);
        if (conversation != null)
        {
            NoDisturbExt noDisturb = conversation.getExtension(NoDisturbExt.class);
            // When the conversation exists but carries no NoDisturbExt, nothing is written.
            if (noDisturb != null)
            {
                // 更新 no Disturb
                noDisturb.setNoDisturbState(isNoDisturb);
                ((ConversationExt_NoDisturb) noDisturb).setUpdateTime(updateTime);
                // An empty uri keeps the one already stored, so the sync path, which passes null,
                // never clears it.
                if (!TextUtils.isEmpty(uri))
                {
                    ((ConversationExt_NoDisturb) noDisturb).setUri(uri);
                }

                // Writes the changed extension back through the conversation so the new state is
                // persisted.
                conversation.updateExtension(noDisturb);
            }
        }
        else
        {
            // 创建一个新的 ConversationExt_NoDisturb,插入到数据库
            ConversationExt_NoDisturb noDisturb = new ConversationExt_NoDisturb();
            noDisturb.setUri(uri);
            // 更新时间
            noDisturb.setUpdateTime(updateTime);
            // 免打扰
            noDisturb.setNoDisturbState(isNoDisturb);
            // 会话id
            noDisturb.setConversationId(pConversationId);

            nd.sdp.android.im.core.im.conversation.ConversationExtManager manager = new nd.sdp.android.im.core.im.conversation.ConversationExtManager(pConversationId);
            // The flag is kept for the id even though no conversation object is loaded;
            // isNoDisturb reads it back from the same store.
            manager.saveExt(noDisturb);
        }
    }

    /**
     * 判断某个会话是否开启了免打扰
     * @param pConversationId 会话 id
     * @return true:表示此会话开启了免打扰
     */
    public boolean isNoDisturb(String pConversationId)
    {
        // Mirrors updateConversation: a loaded conversation is asked through its extension,
        // otherwise the stored extension entries are searched.
        Conversation conversation = IMSDKInstanceHolder.INSTANCE.getConversationManager().getConversation(pConversationId);
        if (conversation != null)
        {

            NoDisturbExt noDisturb = conversation.getExtension(NoDisturbExt.class);
            if (noDisturb != null)
            {
                return noDisturb.isNoDisturbSet();
            }
        }
        else
        {
            List<nd.sdp.android.im.core.im.conversation.ConversationExtEntity> extList = ConversationExtStore.getExtList(pConversationId);
            if (extList != null)
            {
                for (nd.sdp.android.im.core.im.conversation.ConversationExtEntity ext : extList)
                {
                    // Only the entry stored under the key NO_DISTURB is read; its content is JSON
                    // parsed into ConversationExt_NoDisturb.
                    if ("NO_DISTURB".equals(ext.getKey()))
                    {
                        try
                        {
                            ConversationExt_NoDisturb noDisturb = ClientResourceUtils.stringToObj(ext.getContent(), ConversationExt_NoDisturb.class);
                            return noDisturb.isNoDisturbEnabled();
                        }
                        catch (Exception e) // parse failure
                        {
                            // A parse failure is printed and the loop moves on to any later entry,
                            // ending at false if none parses.
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
        // False is the answer for a conversation without the extension, for no stored entry and
        // for unparsable content.
        return false;
    }

    /**
     * 用于更新免打扰
     */
    final class NoDisturbHandler extends Handler
    {
        public NoDisturbHandler(Looper pLooper)
        {
            super(pLooper);
        }

        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            // msg.obj holds the conversation id set in saveOrDelete.
            String conversationId = (String)msg.obj;
            for(NoDisturbObserver noDisturbObserver : mNoDisturbObservers)
            {
                noDisturbObserver.onNoDisturbChanged(conversationId, msg.what == 1);
            }
        }
    }

}
