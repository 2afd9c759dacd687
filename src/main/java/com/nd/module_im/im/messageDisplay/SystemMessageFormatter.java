/*
 * Turns system notification messages in a chat into readable text, emitted as an RxJava Observable
 * of pairs that hold a boolean flag and the text. buildContentPair checks that the message is a
 * system message and passes its raw body and notify type to formatSystemNotify. formatSystemNotify
 * parses the body as JSON and hands it to one formatter per notify type. Each formatter reads uids
 * or a group id from the JSON, asks ContactCacheManager for name streams, and maps the names into
 * a localized string. The flag comes from NameValue.first, combined through allConfirmed when
 * several names are looked up; a null result from a formatter falls back to the raw body.
 */
package com.nd.module_im.im.messageDisplay;

import android.content.Context;
import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.nd.module_im.ImGlobals;
import com.nd.module_im.R;
import com.nd.module_im.contactCache.ContactCacheManager;
import com.nd.module_im.contactCache.ContactCacheType;
import com.nd.module_im.contactCache.NameValue;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.sdk.group.enumConst.GroupMemberRole;
import nd.sdp.android.im.sdk.im.enumConst.SystemNotify;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.ISystemMessage;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.functions.Func1;
import rx.functions.Func2;

/**
 * Description :  用于系统消息格式化
 */
public class SystemMessageFormatter extends BaseContentSupplier {

    @Override
    protected Observable<Pair<Boolean, CharSequence>> buildContentPair(Context context, ISDPMessage isdpMessage) {
        // Holds whichever Observable the branches below pick. Every branch assigns a non-null
        // value, and formatSystemNotify never returns null, so callers of this method always
        // receive an Observable.
        Observable<Pair<Boolean, CharSequence>> cs_observable;
        // A null message and a message that is not an ISystemMessage both produce a single pair of
        // true and an empty string, so nothing is shown for them.
        if (isdpMessage == null) {
            cs_observable = Observable.just(Pair.create(true, ""));
        } else {
            if (isdpMessage instanceof ISystemMessage) {
                SystemNotify notify = null;
                if (isdpMessage instanceof ISystemMessage) {
                    // The notify type may come back null. In that case formatSystemNotify shows
                    // the raw message body unchanged instead of parsing it.
                    notify = ((ISystemMessage) isdpMessage).getSystemNotify();
                }
                // getRawMessage supplies the JSON text that the chosen formatter reads its uids,
                // group ids and names from.
                cs_observable = formatSystemNotify(context, isdpMessage.getRawMessage(), notify);
            } else {
                cs_observable = Observable.just(Pair.create(true, ""));
            }
        }

        return cs_observable;
    }

    /**
     * 格式化解除黑名单消息为用户可理解消息
     *
     * @param context  上下文
     * @param jsnOject 消息体
     */
    private Observable<Pair<Boolean, CharSequence>> formatBlackRemove(final Context context, final JSONObject jsnOject) {
        // optString gives an empty string when "uri" is absent, so the cache lookup still runs,
        // with an empty uid instead of an exception.
        final String uri = jsnOject.optString("uri");

        // Each emission of the user's name stream is mapped to one formatted pair. If the cache
        // emits again, for example once a name resolves, a new pair with updated text follows. The
        // flag is passed straight through from NameValue.first.
        return ContactCacheManager
                .getInstance().getNameValueStream(ContactCacheType.USER, uri)
                .map(new Func1<NameValue, Pair<Boolean, CharSequence>>() {
                    @Override
                    public Pair<Boolean, CharSequence> call(NameValue nameValue) {
                        // NameValue.second holds the display name, which is turned into a String
                        // and placed into the resource string.
                        String name = nameValue.second.toString();

                        return Pair.create(nameValue.first, context.getString(R.string.im_chat_blacklist_remove, name));
                    }
                });
    }

    /**
     * 格式化增加黑名单消息为用户可理解消息
     *
     * @param context  上下文
     * @param jsnOject 消息体
     */
    private Observable<Pair<Boolean, CharSequence>> formatBlackAdd(final Context context, final JSONObject jsnOject) {
        // Same single-user lookup as the blacklist-removal formatter; only the string resource
        // differs.
        final String uri = jsnOject.optString("uri");

        return ContactCacheManager
                .getInstance().getNameValueStream(ContactCacheType.USER, uri)
                .map(new Func1<NameValue, Pair<Boolean, CharSequence>>() {
                    @Override
                    public Pair<Boolean, CharSequence> call(NameValue nameValue) {
                        String name = nameValue.second.toString();

                        return Pair.create(nameValue.first, context.getString(R.string.im_chat_blacklist_add, name));
                    }
                });

    }

    /**
     * 格式化好友批准后生成的会话消息为用户可理解消息
     *
     * @param context  上下文
     * @param jsnOject 消息体
     */
    private Observable<Pair<Boolean, CharSequence>> formatFriendApproval(final Context context, final JSONObject jsnOject) {
        // The body carries both parties of the friendship, and either of them may be the current
        // user.
        JSONObject receiver = jsnOject.optJSONObject("friend_receiver");
        JSONObject sender = jsnOject.optJSONObject("friend_sender");

        String tempUri = receiver.optString("uri");
        // The text names the other party. Example: the receiver uri equals the current uid and the
        // sender uri is u2, so u2 is looked up; if the receiver is someone else, the receiver's
        // uri is kept.
        if (ImGlobals.getCurrentUidString().equals(tempUri)) {
            tempUri = sender.optString("uri");
        }

        // Copied into a final local so that the anonymous mapper below can capture it.
        final String uri = tempUri;
        return ContactCacheManager
                .getInstance().getNameValueStream(ContactCacheType.USER, uri)
                .map(new Func1<NameValue, Pair<Boolean, CharSequence>>() {
                    @Override
                    public Pair<Boolean, CharSequence> call(NameValue nameValue) {
                        String name = nameValue.second.toString();

                        // Uses the same accepted-friend string as formatFriendAccepted, so
                        // approval and acceptance notices read alike.
                        return Pair.create(nameValue.first, context.getString(R.string.im_chat_friend_accepted, name));
                    }
                });

    }

    /**
     * 格式化好友请求消息为用户可理解消息
     *
     * @param context  上下文
     * @param jsnOject 消息体
     */
    private Observable<Pair<Boolean, CharSequence>> formatFriendRequest(final Context context, final JSONObject jsnOject) {
        // The requesting user's uid is read from the top-level "uri" key.
        final String uri = jsnOject.optString("uri");

        return ContactCacheManager
                .getInstance().getNameValueStream(ContactCacheType.USER, uri)
                .map(new Func1<NameValue, Pair<Boolean, CharSequence>>() {
                    @Override
                    public Pair<Boolean, CharSequence> call(NameValue nameValue) {
                        String name = nameValue.second.toString();
                        // The optional request text comes from the "message" key. When it is empty
                        // or missing, the shorter string without content is used.
                        String content = jsnOject.optString("message");

                        if (TextUtils.isEmpty(content)) {
                            return Pair.create(nameValue.first, context.getString(R.string.im_chat_friend_requested, name));
                        }

                        return Pair.create(nameValue.first, context.getString(R.string.im_chat_friend_requested_content, name, content));
                    }
                });
    }

    /**
     * 格式化好友拒绝请求消息为用户可理解消息
     *
     * @param context  上下文
     * @param jsnOject 消息体
     */
    private Observable<Pair<Boolean, CharSequence>> formatFriendRefused(final Context context, final JSONObject jsnOject) {
        final String uri = jsnOject.optString("uri");

        return ContactCacheManager
                .getInstance().getNameValueStream(ContactCacheType.USER, uri)
                .map(new Func1<NameValue, Pair<Boolean, CharSequence>>() {
                    @Override
                    public Pair<Boolean, CharSequence> call(NameValue nameValue) {
                        String name = nameValue.second.toString();
                        // The refusal reason comes from the "content" key, unlike the "message"
                        // key read for friend requests. An empty value selects the string with no
                        // reason.
                        String content = jsnOject.optString("content");
                        if (TextUtils.isEmpty(content)) {

                            return Pair.create(nameValue.first, context.getString(R.string.im_chat_friend_refused, name));
                        }

                        return Pair.create(nameValue.first, context.getString(R.string.im_chat_friend_refused_reason, name, content));
                    }
                });
    }

    /**
     * 格式化好友接受请求后生成的会话消息为用户可理解消息
     *
     * @param context  上下文
     * @param jsnOject 消息体
     */
    private Observable<Pair<Boolean, CharSequence>> formatFriendAccepted(final Context context, final JSONObject jsnOject) {
        // Accepted and no-approval notices nest the new friend under "friend". Without that object
        // the method returns null, and formatSystemNotify then shows the raw body.
        final JSONObject friend = jsnOject.optJSONObject("friend");
        if (friend == null) {

            return null;
        }
        final String uri = friend.optString("uri");

        return ContactCacheManager
                .getInstance().getNameValueStream(ContactCacheType.USER, uri)
                .map(new Func1<NameValue, Pair<Boolean, CharSequence>>() {
                    @Override
                    public Pair<Boolean, CharSequence> call(NameValue nameValue) {
                        String name = nameValue.second.toString();

                        return Pair.create(nameValue.first, context.getString(R.string.im_chat_friend_accepted, name));
                    }
                });
    }

    /**
     * 格式化好友删除后生成的会话消息为用户可理解消息
     *
     * @param context  上下文
     * @param jsnOject 消息体
     */
    private Observable<Pair<Boolean, CharSequence>> formatFriendRemoved(final Context context, final JSONObject jsnOject) {
        // The removed friend's uid is read from the top-level "uri" key.
        final String uri = jsnOject.optString("uri");

        return ContactCacheManager
                .getInstance().getNameValueStream(ContactCacheType.USER, uri)
                .map(new Func1<NameValue, Pair<Boolean, CharSequence>>() {
                    @Override
                    public Pair<Boolean, CharSequence> call(NameValue nameValue) {
                        String name = nameValue.second.toString();

                        return Pair.create(nameValue.first, context.getString(R.string.im_chat_friend_removed, name));
                    }
                });


    }

    /**
     * 格式化群组创建后生成的会话消息为用户可理解消息
     *
     * @param context  上下文
     * @param jsnOject 消息体
     */
    private Observable<Pair<Boolean, CharSequence>> formatGroupCreated(final Context context, final JSONObject jsnOject) {

        // The group id may sit at the top level or inside "info"; the top-level value is tried
        // first.
        String gid = jsnOject.optString("gid");
        JSONObject info = jsnOject.optJSONObject("info");
        // A missing "info" object ends formatting with null before the gid fallback is tried,
        // because the owner and group name are also read from it.
        if (info == null) {

            return null;
        }
        if (TextUtils.isEmpty(gid)) {
            gid = info.optString("gid");
        }
        // When neither place holds a gid, null makes the caller show the raw body. The gid is only
        // checked and does not appear in the text.
        if (TextUtils.isEmpty(gid)) {

            return null;
        }

        // A missing or unreadable "members" array gives an empty list, which selects the
        // creator-only message below.
        ArrayList<String> members = getMemberUids(jsnOject);
        final String owner_uri = info.optString("owner_uri");
        final String gname = info.optString("gname");

        // Without a member list, only the creator is named. Example: if owner_uri equals the
        // current uid, the first-person string with just the group name is used; otherwise the
        // creator's name and the group name fill the string.
        if (members.isEmpty()) {
            return ContactCacheManager
                    .getInstance().getNameValueStream(ContactCacheType.USER, owner_uri)
                    .map(new Func1<NameValue, Pair<Boolean, CharSequence>>() {
                        @Override
                        public Pair<Boolean, CharSequence> call(NameValue nameValue) {
                            String name = nameValue.second.toString();
                            //创建者是自己
                            if (owner_uri != null && owner_uri.equals(ImGlobals.getCurrentUidString())) {
                                return Pair.create(nameValue.first, context.getString(R.string.im_chat_group_created_me, gname));

                            } else {
                                return Pair.create(nameValue.first, context.getString(R.string.im_chat_group_created, name, gname));
                            }
                        }
                    });
        }

        // With members, the joined member names and the creator's name are combined. combineLatest
        // emits once both streams have emitted and again whenever either one emits, so the text
        // can refresh as names resolve.
        return Observable
                .combineLatest(ContactCacheManager
                                .getInstance()
                                .getNames(ContactCacheType.USER, members.toArray(new String[members.size()]))
                                .map(new Func1<List<Pair<String, NameValue>>, List<NameValue>>() {
                                    @Override
                                    public List<NameValue> call(List<Pair<String, NameValue>> pairs) {
                                        // Drops the uid of each pair and keeps its NameValue, in
                                        // the order getNames returns them, for joinNames and
                                        // allConfirmed.
                                        List<NameValue> names = new ArrayList<NameValue>();
                                        for (Pair<String, NameValue> pair : pairs) {
                                            names.add(pair.second);
                                        }

                                        return names;
                                    }
                                })
                        , ContactCacheManager
                                .getInstance()
                                .getNameValueStream(ContactCacheType.USER, owner_uri),
                        new Func2<List<NameValue>, NameValue, Pair<Boolean, CharSequence>>() {
                            @Override
                            public Pair<Boolean, CharSequence> call(List<NameValue> nameValues, NameValue nameValue) {
                                // Member names are joined with commas, e.g. "A,B".
                                CharSequence cs_names = joinNames(nameValues);
                                String name = nameValue.second.toString();

                                // When the creator is the current user, the invite wording without
                                // the creator's name is used, and only the member list is
                                // inserted.
                                if (owner_uri != null && owner_uri.equals(ImGlobals.getCurrentUidString())) {

                                    // The flag is true only when the creator's flag and every
                                    // member's flag are true. Example: creator true and members
                                    // [true, false] give false.
                                    return Pair.create((nameValue.first && allConfirmed(nameValues)), context.getString(R.string.im_chat_group_member_added_invite_me, cs_names.toString()));

                                } else {
                                    return Pair.create((nameValue.first && allConfirmed(nameValues)), context.getString(R.string.im_chat_group_member_added_invite, name, cs_names.toString()));
                                }
                            }
                        });

    }

    /**
     * 格式化群成员增加后生成的会话消息为用户可理解消息
     *
     * @param context  上下文
     * @param jsnOject 消息体
     */
    private Observable<Pair<Boolean, CharSequence>> formatGroupMemberAdded(final Context context, final JSONObject jsnOject) {
        String gid;
        // The top-level gid is tried first and info.gid second. Unlike group creation, a missing
        // "info" is tolerated here.
        gid = jsnOject.optString("gid");

        if (TextUtils.isEmpty(gid)) {
            JSONObject info = jsnOject.optJSONObject("info");
            if (info != null) {
                gid = info.optString("gid");
            }
        }

        // Without a gid in either place, null makes formatSystemNotify show the raw body.
        if (TextUtils.isEmpty(gid)) {

            return null;
        }

        // optInt gives 0 when "type" is missing, which selects the plain added-member string
        // rather than the invite wording.
        final int type = jsnOject.optInt("type");
        final String operator = jsnOject.optString("operator");
        // The added members' uids; an absent array gives an empty list, so the member part of the
        // text is empty.
        ArrayList<String> members = getMemberUids(jsnOject);

        return Observable
                .combineLatest(ContactCacheManager
                                .getInstance()
                                .getNames(ContactCacheType.USER, members.toArray(new String[members.size()]))
                                .map(new Func1<List<Pair<String, NameValue>>, List<NameValue>>() {
                                    @Override
                                    public List<NameValue> call(List<Pair<String, NameValue>> pairs) {
                                        List<NameValue> names = new ArrayList<NameValue>();
                                        for (Pair<String, NameValue> pair : pairs) {
                                            names.add(pair.second);
                                        }

                                        return names;
                                    }
                                })
                        , ContactCacheManager
                                .getInstance()
                                .getNameValueStream(ContactCacheType.USER, operator),
                        new Func2<List<NameValue>, NameValue, Pair<Boolean, CharSequence>>() {
                            @Override
                            public Pair<Boolean, CharSequence> call(List<NameValue> nameValues, NameValue nameValue) {
                                // Names of the added members, joined with commas.
                                CharSequence names = joinNames(nameValues);
                                String name = nameValue.second.toString();
                                // Type 1 is the invite case. If the operator is the current user,
                                // the first-person string without the operator's name is used; any
                                // other operator is named.
                                if (type == 1) {    //邀请
                                    if (operator != null && operator.equals(ImGlobals.getCurrentUidString())) {

                                        return Pair.create((nameValue.first && allConfirmed(nameValues)), context.getString(R.string.im_chat_group_member_added_invite_me, names));
                                    } else {

                                        return Pair.create((nameValue.first && allConfirmed(nameValues)), context.getString(R.string.im_chat_group_member_added_invite, name, names));
                                    }
                                } else {

                                    // Any type other than 1 names only the added members. The
                                    // operator's lookup still feeds the flag through
                                    // nameValue.first.
                                    return Pair.create((nameValue.first && allConfirmed(nameValues)), context.getString(R.string.im_chat_group_member_added, names));
                                }
                            }
                        });
    }

    /**
     * 格式化群组邀请后生成的会话消息为用户可理解消息
     *
     * @param context  上下文
     * @param jsnOject 消息体
     */
    private Observable<Pair<Boolean, CharSequence>> formatGroupInvited(final Context context, final JSONObject jsnOject) {
        // Group id resolution matches group creation: a missing "info" returns null first, then
        // the top-level gid is tried and info.gid is the fallback.
        final String gid = jsnOject.optString("gid");

        JSONObject info = jsnOject.optJSONObject("info");
        if (info == null) {

            return null;
        }
        String groupId = gid;
        if (TextUtils.isEmpty(groupId)) {
            groupId = info.optString("gid");
        }

        if (TextUtils.isEmpty(groupId)) {

            return null;
        }

        final String operator = jsnOject.optString("operator");
        // The group name comes only from info. An empty name is passed into the string as it is,
        // without a gid fallback.
        final String gname = info.optString("gname");

        return ContactCacheManager.getInstance()
                .getNameValueStream(ContactCacheType.USER, operator)
                .map(new Func1<NameValue, Pair<Boolean, CharSequence>>() {
                    @Override
                    public Pair<Boolean, CharSequence> call(NameValue nameValue) {
                        String name = nameValue.second.toString();

                        // The operator's name and the group name fill the invite string.
                        return Pair.create(nameValue.first, context.getString(R.string.im_chat_group_invite, name, gname));
                    }
                });
    }

    /**
     * 格式化群邀请确认后生成的会话消息为用户可理解消息
     *
     * @param context  上下文
     * @param jsnOject 消息体
     */
    private Observable<Pair<Boolean, CharSequence>> formatGroupInviteAccepted(final Context context, final JSONObject jsnOject) {
        // Invitation replies need a top-level gid; there is no fallback into the group info.
        final String gid = jsnOject.optString("gid");

        if (TextUtils.isEmpty(gid)) {

            return null;
        }

        JSONObject info = jsnOject.optJSONObject("group_info");

        // When "group_info" is absent, the gid is shown in place of the group name. If it is
        // present but has no gname, an empty name is used.
        final String gname;
        if (info != null) {
            gname = info.optString("gname");
        } else {
            gname = gid;
        }

        // The user named in the text is read from "uri".
        final String uri = jsnOject.optString("uri");

        return ContactCacheManager.getInstance()
                .getNameValueStream(ContactCacheType.USER, uri)
                .map(new Func1<NameValue, Pair<Boolean, CharSequence>>() {
                    @Override
                    public Pair<Boolean, CharSequence> call(NameValue nameValue) {
                        String name = nameValue.second.toString();

                        return Pair.create(nameValue.first, context.getString(R.string.im_chat_accept_group_invite, name, gname));
                    }
                });
    }

    /**
     * 格式化群邀请拒绝后生成的会话消息为用户可理解消息
     *
     * @param context  上下文
     * @param jsnOject 消息体
     */
    private Observable<Pair<Boolean, CharSequence>> formatGroupInviteRefused(final Context context, final JSONObject jsnOject) {
        // Same structure as the invitation-accepted formatter; only the string resource differs.
        final String gid = jsnOject.optString("gid");
        if (TextUtils.isEmpty(gid)) {

            return null;
        }

        JSONObject info = jsnOject.optJSONObject("group_info");

        final String gname;
        if (info != null) {
            gname = info.optString("gname");
        } else {
            gname = gid;
        }

        final String uri = jsnOject.optString("uri");

        return ContactCacheManager.getInstance()
                .getNameValueStream(ContactCacheType.USER, uri)
                .map(new Func1<NameValue, Pair<Boolean, CharSequence>>() {
                    @Override
                    public Pair<Boolean, CharSequence> call(NameValue nameValue) {
                        String name = nameValue.second.toString();

                        return Pair.create(nameValue.first, context.getString(R.string.im_chat_refuse_group_invite, name, gname));
                    }
                });
    }

    /**
     * 格式化群成员移除后生成的会话消息为用户可理解消息
     *
     * @param context  上下文
     * @param jsnOject 消息体
     */
    private Observable<Pair<Boolean, CharSequence>> formatGroupMemberRemoved(final Context context, final JSONObject jsnOject) {
        // Member removal needs a top-level gid, which is only checked and not shown.
        final String gid = jsnOject.optString("gid");

        if (TextUtils.isEmpty(gid)) {

            return null;
        }

        // Removed members come from "members" and the acting user from "operator". Both names feed
        // the kick string.
        ArrayList<String> members = getMemberUids(jsnOject);
        final String operator = jsnOject.optString("operator");

        ContactCacheManager.getInstance().getCache(ContactCacheType.USER);

        return Observable
                .combineLatest(ContactCacheManager
                        .getInstance()
                        .getNames(ContactCacheType.USER, members.toArray(new String[members.size()]))
                        .map(new Func1<List<Pair<String, NameValue>>, List<NameValue>>() {
                            @Override
                            public List<NameValue> call(List<Pair<String, NameValue>> pairs) {
                                List<NameValue> names = new ArrayList<NameValue>();
                                for (Pair<String, NameValue> pair : pairs) {
                                    names.add(pair.second);
                                }

                                return names;
                            }
                        })
                        , ContactCacheManager
                        .getInstance()
                        .getNameValueStream(ContactCacheType.USER, operator),
                        new Func2<List<NameValue>, NameValue, Pair<Boolean, CharSequence>>() {
                            @Override
                            public Pair<Boolean, CharSequence> call(List<NameValue> nameValues, NameValue nameValue) {
                                // The removed members' names are joined with commas, and the
                                // operator's name comes first in the string.
                                CharSequence names = joinNames(nameValues);
                                String name = nameValue.second.toString();
                                // The flag is true only when the operator's flag and every removed
                                // member's flag are true.
                                return Pair.create((nameValue.first && allConfirmed(nameValues)), context.getString(R.string.im_chat_group_member_removed_kick, name, names));
                            }
                        });
    }

    /**
     * 格式化群成员离开群后生成的会话消息为用户可理解消息
     *
     * @param context  上下文
     * @param jsnOject 消息体
     */
    private Observable<Pair<Boolean, CharSequence>> formatGroupMemberExit(final Context context, final JSONObject jsnOject) {
        // Exit notices need a top-level gid, which is only checked.
        final String gid = jsnOject.optString("gid");

        if (TextUtils.isEmpty(gid)) {

            return null;
        }

        // The leaving member is read from "operator", not from "uri".
        final String operator = jsnOject.optString("operator");

        return ContactCacheManager.getInstance()
                .getNameValueStream(ContactCacheType.USER, operator)
                .map(new Func1<NameValue, Pair<Boolean, CharSequence>>() {
                    @Override
                    public Pair<Boolean, CharSequence> call(NameValue nameValue) {
                        String name = nameValue.second.toString();

                        return Pair.create(nameValue.first, context.getString(R.string.im_chat_group_member_removed, name));
                    }
                });
    }

    /**
     * 格式化自己被踢出群后生成的会话消息为用户可理解消息
     *
     * @param context  上下文
     * @param jsnOject 消息体
     */
    private Observable<Pair<Boolean, CharSequence>> formatGroupKicked(final Context context, final JSONObject jsnOject) {
        // Id resolution mirrors formatGroupInvited: "info" must exist, then the top-level gid is
        // tried before info.gid.
        final String gid = jsnOject.optString("gid");
        JSONObject info = jsnOject.optJSONObject("info");
        if (info == null) {

            return null;
        }
        String groupId = gid;
        if (TextUtils.isEmpty(groupId)) {
            groupId = info.optString("gid");
        }
        if (TextUtils.isEmpty(groupId)) {

            return null;
        }

        // An empty group name falls back to the resolved group id. Example: info {gid: g1, gname:
        // ""} with no top-level gid shows g1.
        String temp_gname = info.optString("gname");
        if (TextUtils.isEmpty(temp_gname)) {
            temp_gname = groupId;
        }

        final String gname = temp_gname;
        // The operator is the user who performed the removal, and is named alongside the group.
        final String operator = jsnOject.optString("operator");

        return ContactCacheManager.getInstance()
                .getNameValueStream(ContactCacheType.USER, operator)
                .map(new Func1<NameValue, Pair<Boolean, CharSequence>>() {
                    @Override
                    public Pair<Boolean, CharSequence> call(NameValue nameValue) {
                        String name = nameValue.second.toString();

                        return Pair.create(nameValue.first, context.getString(R.string.im_chat_group_member_removed_self, name, gname));
                    }
                });
    }

    /**
     * 格式化自己主动退出群后生成的会话消息为用户可理解消息
     *
     * @param context  上下文
     * @param jsnOject 消息体
     */
    private Observable<Pair<Boolean, CharSequence>> formatGroupSelfExit(final Context context, final JSONObject jsnOject) {
        // Self exit needs no name lookup. The text is built at once from info, so the flag is
        // fixed at true.
        JSONObject info = jsnOject.optJSONObject("info");
        if (info == null) {

            return null;
        }
        // Only info.gid is consulted here; a top-level gid is not read.
        String gid = info.optString("gid");

        if (TextUtils.isEmpty(gid)) {

            return null;
        }

        // An empty group name is replaced by the gid, so the text always has a group label.
        String gname = info.optString("gname");
        if (TextUtils.isEmpty(gname)) {
            gname = gid;
        }

        return Observable.just(Pair.create(true, context.getString(R.string.im_chat_group_quited, gname)));
    }

    /**
     * 格式化群组信息变更后生成的会话消息为用户可理解消息
     *
     * @param context  上下文
     * @param jsnOject 消息体
     */
    private Observable<Pair<Boolean, CharSequence>> formatGroupInfoChanged(final Context context, final JSONObject jsnOject) {
        // Every shown field comes from info except the operator. A missing "info" gives null and
        // the raw body.
        JSONObject info = jsnOject.optJSONObject("info");
        if (info == null) {

            return null;
        }

        final String operator = jsnOject.optString("operator");
        // optString gives empty strings for absent fields, so the detail string always receives
        // all six arguments, possibly blank.
        final String gid = info.optString("gid");
        final String notice = info.optString("notice");
        final String introduction = info.optString("introduction");

        final String gname = info.optString("gname");
        // optInt gives 0 when "request_policy" is missing.
        final int perm = info.optInt("request_policy");

        return ContactCacheManager.getInstance()
                .getNameValueStream(ContactCacheType.USER, operator)
                .map(new Func1<NameValue, Pair<Boolean, CharSequence>>() {
                    @Override
                    public Pair<Boolean, CharSequence> call(NameValue nameValue) {
                        String name = nameValue.second.toString();
                        // Policies 1 to 3 index the join-policy string array at perm - 1. Example:
                        // perm 2 reads element 1. Other values, including 0 for a missing key, are
                        // passed to the string as the raw number.
                        if (perm > 0 && perm < 4) {
                            String[] permissions = context.getResources().getStringArray(R.array.im_chat_group_join_policy);
                            return Pair.create(nameValue.first, context.getString(R.string.im_chat_group_info_changed_detail, name, gid, gname, introduction, notice, permissions[perm - 1]));
                        } else {
                            return Pair.create(nameValue.first, context.getString(R.string.im_chat_group_info_changed_detail, name, gid, gname, introduction, notice, perm));
                        }

                    }
                });
    }

    /**
     * 格式化群组被解散后生成的会话消息为用户可理解消息
     *
     * @param context  上下文
     * @param jsnOject 消息体
     */
    private Observable<Pair<Boolean, CharSequence>> formatGroupDismissed(final Context context, final JSONObject jsnOject) {
        // Like self exit, dismissal builds the text directly from info with a true flag, so no
        // cache lookup is involved.
        JSONObject info = jsnOject.optJSONObject("info");
        if (info == null) {

            return null;
        }

        String gid = info.optString("gid");
        if (TextUtils.isEmpty(gid)) {
            return null;
        }

        String gname = info.optString("gname");
        // Example: info {gid: g1, gname: ""} shows g1 as the dismissed group's name.
        if (TextUtils.isEmpty(gname)) {
            gname = gid;
        }

        return Observable.just(Pair.create(true, context.getString(R.string.im_chat_group_dimissed, gname)));

    }

    /**
     * 格式化群加入确认后生成的会话消息为用户可理解消息
     *
     * @param context  上下文
     * @param jsnOject 消息体
     */
    private Observable<Pair<Boolean, CharSequence>> formatGroupJoinAccepted(final Context context, final JSONObject jsnOject) {
        // Join acceptance needs a top-level gid, which is only checked and not shown.
        final String gid = jsnOject.optString("gid");

        if (TextUtils.isEmpty(gid)) {

            return null;
        }

        // The text names only the operator, read from "operator".
        final String operator = jsnOject.optString("operator");

        return ContactCacheManager.getInstance()
                .getNameValueStream(ContactCacheType.USER, operator)
                .map(new Func1<NameValue, Pair<Boolean, CharSequence>>() {
                    @Override
                    public Pair<Boolean, CharSequence> call(NameValue nameValue) {
                        String name = nameValue.second.toString();

                        return Pair.create(nameValue.first, context.getString(R.string.im_chat_accept_group_request, name));
                    }
                });
    }

    /**
     * 格式化群加入拒绝后生成的会话消息为用户可理解消息
     *
     * @param context  上下文
     * @param jsnOject 消息体
     */
    private Observable<Pair<Boolean, CharSequence>> formatGroupJoinRefused(final Context context, final JSONObject jsnOject) {
        // Same checks and lookup as join acceptance; only the string resource differs.
        final String gid = jsnOject.optString("gid");

        if (TextUtils.isEmpty(gid)) {

            return null;
        }

        final String operator = jsnOject.optString("operator");

        return ContactCacheManager.getInstance()
                .getNameValueStream(ContactCacheType.USER, operator)
                .map(new Func1<NameValue, Pair<Boolean, CharSequence>>() {
                    @Override
                    public Pair<Boolean, CharSequence> call(NameValue nameValue) {
                        String name = nameValue.second.toString();
                        return Pair.create(nameValue.first, context.getString(R.string.im_chat_refuse_group_request, name));
                    }
                });
    }

    /**
     * 格式化群加入请求后生成的会话消息为用户可理解消息
     *
     * @param context  上下文
     * @param jsnOject 消息体
     */
    private Observable<Pair<Boolean, CharSequence>> formatGroupJoinRequested(final Context context, final JSONObject jsnOject) {
        // Join requests need a top-level gid; it is also the fallback group name.
        final String gid = jsnOject.optString("gid");

        if (TextUtils.isEmpty(gid)) {

            return null;
        }

        final String uri = jsnOject.optString("uri");

        // The group name comes from group_info.gname and falls back to gid when group_info is
        // absent or its gname is empty.
        String temp = null;
        JSONObject jobj = jsnOject.optJSONObject("group_info");
        if (jobj != null) {
            temp = jobj.optString("gname");
        }
        if (TextUtils.isEmpty(temp)) {
            temp = gid;
        }
        final String groupName = temp;

        // The requester's note is read from "note"; an empty note selects the string without it.
        final String notice = jsnOject.optString("note");

        return ContactCacheManager.getInstance()
                .getNameValueStream(ContactCacheType.USER, uri)
                .map(new Func1<NameValue, Pair<Boolean, CharSequence>>() {
                    @Override
                    public Pair<Boolean, CharSequence> call(NameValue nameValue) {
                        String name = nameValue.second.toString();
                        if (TextUtils.isEmpty(notice)) {
                            return Pair.create(nameValue.first, context.getString(R.string.im_chat_request_join_group, name, groupName));
                        }
                        return Pair.create(nameValue.first, context.getString(R.string.im_chat_request_join_group_with_note, name, groupName, notice));
                    }
                });

    }

    /**
     * 格式化群成员角色变更后生成的会话消息为用户可理解消息
     *
     * @param context  上下文
     * @param jsnOject 消息体
     */
    private Observable<Pair<Boolean, CharSequence>> formatGroupRoleChanged(final Context context, final JSONObject jsnOject) {
        // Role changes need a top-level gid. It is used both as a check and as the key for the
        // group-name lookup.
        final String gid = jsnOject.optString("gid");

        if (TextUtils.isEmpty(gid)) {

            return null;
        }

        ArrayList<String> members = getMemberUids(jsnOject);
        // member_grade is converted to a GroupMemberRole. A role that none of the admin, normal or
        // owner cases match produces empty text.
        final int role = jsnOject.optInt("member_grade");
        final GroupMemberRole memberRole = GroupMemberRole.getGroupMemberRoleByValue(role);
        int member_count = members.size();
        // The first-person branch is taken for no members, or for exactly one member who is the
        // current user. Examples: [] or [me] use the group-name-only strings, while [u2] or [me,
        // u2] use the strings that list member names.
        if (member_count <= 1 && (member_count != 1 || members.contains(ImGlobals.getCurrentUidString()))) {
            // This branch looks the gid up in the group cache, so the name placed in the text is
            // the group's, not a user's.
            return ContactCacheManager.getInstance()
                    .getNameValueStream(ContactCacheType.GROUP, gid)
                    .map(new Func1<NameValue, Pair<Boolean, CharSequence>>() {
                        @Override
                        public Pair<Boolean, CharSequence> call(NameValue nameValue) {
                            String gname = nameValue.second.toString();
                            String content = "";
                            switch (memberRole) {
                                case GroupMemberRoleAdmin:
                                    content = context.getString(R.string.im_chat_role_admin, gname);
                                    break;
                                case GroupMemberRoleNormal:
                                    content = context.getString(R.string.im_chat_role_normal, gname);
                                    break;
                                case GroupMemberRoleOwner:
                                    content = context.getString(R.string.im_chat_role_owner, gname);
                                    break;
                                default:
                                    content = "";
                                    break;
                            }

                            // The flag comes from the group lookup alone, since no member names
                            // are involved here.
                            return Pair.create(nameValue.first, content);
                        }
                    });
        }

        // For other members, the joined member names and the group name from the group cache are
        // combined into the "_other" strings.
        return Observable
                .combineLatest(ContactCacheManager
                                .getInstance()
                                .getNames(ContactCacheType.USER, members.toArray(new String[members.size()]))
                                .map(new Func1<List<Pair<String, NameValue>>, List<NameValue>>() {
                                    @Override
                                    public List<NameValue> call(List<Pair<String, NameValue>> pairs) {
                                        List<NameValue> names = new ArrayList<NameValue>();
                                        for (Pair<String, NameValue> pair : pairs) {
                                            names.add(pair.second);
                                        }

                                        return names;
                                    }
                                })
                        , ContactCacheManager
                                .getInstance()
                                .getNameValueStream(ContactCacheType.GROUP, gid),
                        new Func2<List<NameValue>, NameValue, Pair<Boolean, CharSequence>>() {
                            @Override
                            public Pair<Boolean, CharSequence> call(List<NameValue> nameValues, NameValue nameValue) {
                                // The members' names are joined with commas, e.g. "A,B", and come
                                // before the group name in each string.
                                CharSequence names = joinNames(nameValues);
                                String gname = nameValue.second.toString();

                                String content = "";

                                switch (memberRole) {
                                    case GroupMemberRoleAdmin:
                                        content = context.getString(R.string.im_chat_role_admin_other, names, gname);
                                        break;
                                    case GroupMemberRoleNormal:
                                        content = context.getString(R.string.im_chat_role_normal_other, names, gname);
                                        break;
                                    case GroupMemberRoleOwner:
                                        content = context.getString(R.string.im_chat_role_owner_other, names, gname);
                                        break;
                                    default:
                                        content = "";
                                        break;
                                }

                                // The flag requires the group's flag and every member's flag to be
                                // true.
                                return Pair.create(nameValue.first && allConfirmed(nameValues), content);
                            }
                        });
    }

    //-----------------------------------------------------------------------------------------------

    /**
     * 将系统消息内容格式化为用户可理解内容
     *
     * @param ctx    上下文
     * @param msg    消息内容
     * @param notify 系统消息类型
     * @return 用户可理解内容
     */
    private Observable<Pair<Boolean, CharSequence>> formatSystemNotify(Context ctx, String msg, SystemNotify notify) {
        // Without a notify type the raw body is shown unchanged, with the flag true.
        if (notify == null) {
            return Observable.just(Pair.create(true, (CharSequence) msg));
        }

        JSONObject jsonObject;
        try {
            // A body that is not a valid JSON object is logged and shown raw, so a parse failure
            // never reaches the formatters.
            jsonObject = new JSONObject(msg);
        } catch (JSONException e) {
            e.printStackTrace();
            return Observable.just(Pair.create(true, (CharSequence) msg));
        }
        Observable<Pair<Boolean, CharSequence>> content = null;
        // notify cannot be null here because of the check above. Types without a case leave
        // content null.
        switch (notify) {
            //黑名单移除
            case BLACK_REMOVE:
                content = formatBlackRemove(ctx, jsonObject);
                break;
            //黑名单增加
            case BLACK_ADD:
                content = formatBlackAdd(ctx, jsonObject);
                break;
            case FRIEND_APPROVAL_CONVERSATION:
                content = formatFriendApproval(ctx, jsonObject);
                break;
            //好友请求
            case FRIEND_REQUESTED:
                content = formatFriendRequest(ctx, jsonObject);
                break;
            //好友请求被拒绝
            case FRIEND_REFUSED:
                content = formatFriendRefused(ctx, jsonObject);
                break;
            // Accepted and no-approval notices share one formatter, which reads the nested
            // "friend" object for both.
            case FRIEND_ACCEPTED:
            case FRIEND_WITHOUT_APPROVAL:
                content = formatFriendAccepted(ctx, jsonObject);
                break;
            case FRIEND_REMOVED:
                content = formatFriendRemoved(ctx, jsonObject);
                break;
            case GROUP_CREATED:
                content = formatGroupCreated(ctx, jsonObject);
                break;
            case GROUP_MEMBER_ADDED:
                content = formatGroupMemberAdded(ctx, jsonObject);
                break;
            case GROUP_INVITED:
                content = formatGroupInvited(ctx, jsonObject);
                break;
            case GROUP_INVITATION_ACCEPTED:
                content = formatGroupInviteAccepted(ctx, jsonObject);
                break;
            case GROUP_INVITATION_REFUSED:
                content = formatGroupInviteRefused(ctx, jsonObject);
                break;
            case GROUP_MEMBER_REMOVED:
                content = formatGroupMemberRemoved(ctx, jsonObject);
                break;
            case GROUP_MEMBER_EXIT:
                content = formatGroupMemberExit(ctx, jsonObject);
                break;
            case GROUP_KICKED:
                content = formatGroupKicked(ctx, jsonObject);
                break;
            case GROUP_SELF_EXIT:
                content = formatGroupSelfExit(ctx, jsonObject);
                break;
            case GROUP_INFO_CHANGED:
                content = formatGroupInfoChanged(ctx, jsonObject);
                break;
            case GROUP_DISMISSED:
                content = formatGroupDismissed(ctx, jsonObject);
                break;
            case GROUP_JOIN_ACCEPTED:
                content = formatGroupJoinAccepted(ctx, jsonObject);
                break;
            case GROUP_JOIN_REFUSED:
                content = formatGroupJoinRefused(ctx, jsonObject);
                break;
            case GROUP_JOIN_REQUESTED_NTF:
                content = formatGroupJoinRequested(ctx, jsonObject);
                break;
            case GROUP_MEMBER_ROLE_CHANGED:
                content = formatGroupRoleChanged(ctx, jsonObject);
                break;
        }

        // This covers types without a case and formatters that returned null for a missing id or
        // object, so the method never returns null.
        if (content == null) {
            content = Observable.just(Pair.create(true, (CharSequence) msg));
        }

        return content;
    }

    /**
     * Collects the "members" array as strings, applying String.valueOf to each element, so numbers
     * become their decimal text. Example: [12, "ab"] gives ["12", "ab"]. A missing or non-array
     * "members" makes getJSONArray throw; that is logged and an empty list is returned.
     */
    private ArrayList<String> getMemberUids(JSONObject jsonObject) {
        ArrayList<String> uids = new ArrayList<>();
        try {
            JSONArray jsnAry = jsonObject.getJSONArray("members");
            if (jsnAry != null && jsnAry.length() > 0) {
                for (int i = 0; i < jsnAry.length(); i++) {
                    String uidData = String.valueOf(jsnAry.get(i));
                    uids.add(uidData);
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return uids;
    }

    /**
     * Joins the names with a comma and no space, in list order. Example: A, B, C give "A,B,C"; one
     * name is returned alone, and an empty list gives an empty builder. The StringBuilder itself
     * is returned as the CharSequence.
     */
    public CharSequence joinNames(List<NameValue> names) {
        StringBuilder sb = new StringBuilder();
        int count = names.size();
        for (int i = 0; i < count; i++) {
            NameValue nameValue = names.get(i);
            CharSequence name = nameValue.second;
            // StringBuilder.append writes "null" for a null CharSequence, so a missing name shows
            // up as that text.
            sb.append(name);
            // The separator is appended after every name except the last.
            if (i != count - 1) {
                sb.append(",");
            }
        }
        return sb;
    }

    /**
     * Returns true when every NameValue.first is true and stops at the first false. An empty list
     * gives true, so an empty member list leaves the combined flag to the other stream.
     */
    public boolean allConfirmed(List<NameValue> names) {
        int count = names.size();
        for (int i = 0; i < count; i++) {
            NameValue nameValue = names.get(i);
            boolean mark = nameValue.first;
            if (!mark) {
                return false;
            }
        }
        return true;
    }
}
