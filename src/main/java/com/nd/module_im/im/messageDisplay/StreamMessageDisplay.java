/*
 * Builds the preview line for a file or folder transfer message. A null message gives an empty
 * string, and a message that is not a stream message gives its raw text. Stream messages become a
 * localized sentence with the formatted time and file name. For messages sent by self, the other
 * party's name is looked up through the contact cache, so that Observable carries the cache's
 * flag; every other path emits one item flagged true.
 */
package com.nd.module_im.im.messageDisplay;

import android.content.Context;
import android.support.v4.util.Pair;

import com.nd.module_im.ResourceIds;
import com.nd.module_im.common.utils.TimeUtils;
import com.nd.module_im.contactCache.ContactCacheManager;
import com.nd.module_im.contactCache.ContactCacheType;
import com.nd.module_im.contactCache.NameValue;
import com.nd.module_im.im.util.ConversationUtils;

import nd.sdp.android.im.sdk.im.conversation.Conversation;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.IStreamMessage;

import rx.Observable;
import rx.functions.Func1;

public class StreamMessageDisplay extends BaseContentSupplier {

    @Override
    protected Observable<Pair<Boolean, CharSequence>> buildContentPair(final Context context, ISDPMessage message) {
        Observable<Pair<Boolean, CharSequence>> observable = null;
        
        if(message == null){
            observable = Observable.just(Pair.create(true, ""));
        }else if(message instanceof IStreamMessage){
            final IStreamMessage streamMessage = (IStreamMessage) message;
            //格式化时间
            final String time = TimeUtils.formatDateMinute((message.getTime() >> 32) * 1000L);
            if (message.isFromSelf()) {//自己发的信息
                Conversation conversation = ConversationUtils.getConversationById(message.getConversationId());
                if(conversation == null){
                    // Without the conversation the chatter cannot be named, so the raw message
                    // text is shown instead.
                    observable = Observable.just(Pair.create(true, message.getRawMessage()));
                }else{
                    String uri = conversation.getChatterURI();
                    //获取用户名作为title
                    observable = ContactCacheManager.getInstance()
                            .getNameValueStream(ContactCacheType.USER, uri)
                            .map(new Func1<NameValue,Pair<Boolean, CharSequence>>() {
                                @Override
                                public Pair<Boolean, CharSequence> call(NameValue nameValue) {
                                    String name = nameValue.second.toString();
                                  // Type 0 means a file and any other value a folder. Both strings
                                  // take the time, the chatter's name and the file name in that
                                  // order. The pair's flag is copied from the cache's NameValue
                                  // rather than fixed to true.
                                  return (streamMessage.getType() == 0) ?
                                            Pair.create(nameValue.first,
                                                    context.getString(ResourceIds.StringRes2.im_chat_file_received_other,
                                                            time, name, streamMessage.getFileName())) :  //发文件
                                            Pair.create(nameValue.first,
                                                    context.getString(ResourceIds.StringRes2.im_chat_folder_received_other,
                                                            time, name, streamMessage.getFileName()));      //发文件夹
                                }
                            });
                }
                
            } else {
                // Messages received from others need no name lookup and use the shorter strings,
                // which take only the time and the file name.
                observable = (streamMessage.getType() == 0) ?
                        Observable.just(Pair.create(true,
                                context.getString(ResourceIds.StringRes2.im_chat_file_received, time, streamMessage.getFileName()))) :  //发文件
                        Observable.just(Pair.create(true,
                                context.getString(ResourceIds.StringRes2.im_chat_folder_received, time, streamMessage.getFileName())));      //发文件夹
                
            }
        }else{
            observable = Observable.just(Pair.create(true, message.getRawMessage()));
        }

        return observable;
    }
}
