/*
 * Turns the SDK's conversation stream into the recent list's rows. getConversations filters each
 * emitted conversation list down to the valid ones, and getRecentConversations maps every such
 * list through toRows. toRows turns each ordinary conversation into a row with the creator and
 * folds subscribed official accounts into one group row. It then sorts the result, so each
 * emission of the SDK stream yields a fresh sorted row list.
 */
package com.nd.module_im.im.viewmodel;

import com.nd.module_im.im.util.ConversationUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import nd.sdp.android.im.contact.psp.MyOfficialAccounts;
import nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail;
import nd.sdp.android.im.contact.psp.enumConst.OfficialAccountType;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.Conversation;
import rx.Observable;
import rx.functions.Func1;

/**
 * The recent list's rows from the SDK's conversation stream: the valid conversations, each made a
 * row by the view model factory, and the subscribed official accounts folded into one row that
 * shows the newest of them.
 */
public class RecentConversationRepository implements RecentConversationSource {

    /**
     * Builds every row; injectable so toRows can run with a creator other than the factory.
     */
    private final RecentConversationCreator creator;

    /**
     * The default wiring, with RecentConversationFactory as the creator.
     */
    public RecentConversationRepository() {
        this(new RecentConversationFactory());
    }

    public RecentConversationRepository(RecentConversationCreator creator) {
        this.creator = creator;
    }

    @Override
    public Observable<List<Conversation>> getConversations() {
        // Re-filters on every emission of the SDK stream, so invalid conversations never reach
        // toRows.
        return _IMManager.instance.getObservableConversations()
                .map(new Func1<List<Conversation>, List<Conversation>>() {
                    @Override
                    public List<Conversation> call(List<Conversation> conversations) {
                        List<Conversation> valid = new ArrayList<>();
                        for (Conversation conversation : conversations) {
                            if (ConversationUtils.isValidConversation(conversation)) {
                                valid.add(conversation);
                            }
                        }
                        return valid;
                    }
                });
    }

    @Override
    public Observable<List<RecentConversation>> getRecentConversations() {
        return getConversations().map(new Func1<List<Conversation>, List<RecentConversation>>() {
            @Override
            public List<RecentConversation> call(List<Conversation> conversations) {
                return toRows(conversations);
            }
        });
    }

    /**
     * Package-private so it can be called directly with a plain list. Example: A (subscribed, time
     * 5), B (ordinary), C (subscribed, time 9) gives the row of B plus one group row built from C,
     * then sorted.
     */
    List<RecentConversation> toRows(List<Conversation> conversations) {
        // Read again on each call; when it is null, no conversation is treated as subscribed and
        // none is folded.
        List<OfficialAccountDetail> subscribed = MyOfficialAccounts.INSTANCE
                .getSubscribeListByPage(OfficialAccountType.TYPE_SUB, 0, -1);
        List<RecentConversation> rows = new ArrayList<>();
        Conversation newestSubscribed = null;
        // Starting below any real time means the first subscribed conversation is always taken,
        // even with time 0.
        long newestTime = Long.MIN_VALUE;
        for (Conversation conversation : conversations) {
            if (subscribed != null && ConversationUtils.isSubscribedConversation(subscribed,
                    conversation.getConversationId())) {
                // The strict comparison keeps the earlier one on equal times.
                if (conversation.getLastMsgTime() > newestTime) {
                    newestTime = conversation.getLastMsgTime();
                    newestSubscribed = conversation;
                }
                // Subscribed conversations never get their own row.
                continue;
            }
            try {
                // A conversation whose row cannot be made is logged and left out, and the rest
                // still get their rows.
                rows.add(creator.createRecentConversation(conversation));
            } catch (RecentConversationFactory.CreateRecentConversationException e) {
                e.printStackTrace();
            }
        }
        // The group row exists only when at least one subscribed conversation was seen.
        if (newestSubscribed != null) {
            rows.add(creator.createPspGroup(newestSubscribed));
        }
        // Sorting comes last so the group row takes its place by RecentConversation's own
        // ordering, like any other row.
        Collections.sort(rows);
        return rows;
    }
}
