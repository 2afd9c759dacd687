/*
 * Tests one-to-one chat under Robolectric against test servers, from sending to receiving. Each
 * test starts the IM stack with ChatStart.start and opens ChatActivity for a user id. It then
 * drives the chat with text input, taps and results handed back from picker activities, and checks
 * both what the list shows and what the IM server im or the content service ChatStart.cs stored.
 * Outgoing messages are read as raw MIME strings: headers, CRLF CRLF, then a text or JSON body.
 * Asynchronous results are waited for with ChatStart.await on a condition. One test replaces Rx
 * computation timing with a TestScheduler, and stop resets that hook along with the chat stack
 * after every test.
 */
package com.nd.module_im.im.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.android.common.widget.player.AudioRecordPlayer;
import com.nd.android.sdp.common.photopicker.PhotoPickerActivity;
import com.nd.android.sdp.common.photopicker.PreviewActivity;
import com.nd.android.sdp.common.photopicker.entity.PhotoPickerResult;
import com.nd.android.sdp.module_file_explorer.FMLocalFileActivity;
import com.nd.android.sdp.module_file_explorer.FileExplorerActivity;
import com.nd.android.social.mediaRecorder.activity.MediaRecorderActivity;
import com.nd.android.social.mediaRecorder.bean.VideoInfo;
import com.nd.module_im.R;
import com.nd.module_im.ResourceIds;
import com.nd.module_im.appFactoryComponent.ImFeatureConfig;
import com.nd.module_im.im.activity.ChatActivity;
import com.nd.module_im.im.fragment.testsupport.ChatStart;
import com.nd.module_im.im.widget.chat_listitem.PictureMessageView;
import com.nd.module_im.im.widget.chat_listitem.SmileyMessageView;
import com.nd.module_im.im.widget.chat_listitem.VideoChatItem;
import com.nd.player.PlayerResources;
import com.nd.player.activity.InteractionPlayerActivity;
import com.nd.standin.RestServer;
import com.nd.standin.im.EmotionServer;
import com.nd.standin.im.ImServer;
import com.nd.testsupport.AppStart;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAudioManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import nd.sdp.android.im.sdk.im.conversation.MessageBurner;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;
import nd.sdp.android.im.sdk.im.enumConst.MessageStatus;
import nd.sdp.android.im.sdk.im.message.IAudioMessage;
import nd.sdp.android.im.testsupport.ImStart;
import nd.sdp.android.im.testsupport.InstalledEmotion;
import rx.Scheduler;
import rx.functions.Func1;
import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

import static com.nd.module_im.im.fragment.testsupport.ChatStart.await;
import static com.nd.module_im.im.fragment.testsupport.ChatStart.im;
import static com.nd.module_im.im.fragment.testsupport.ChatStart.stored;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 2: chat with a user from the chat page (cmp://com.nd.social.im/chat): text both ways with read receipts (a text
 * sent in the same second as one received kept below it, and, failed, resent by a touch on its failed mark), the
 * draft, picture, short video and a file from the file explorer (uploaded), a smiley from the emotion panel,
 * a photo just taken, offered over the "more" button and opened in the preview by a tap,
 * burn-after-reading, a voice received and played and a file received and opened (each by a tap on its row), smileys
 * received (in a text and alone) and interactive ones played, the second in a reused row.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatP2PTest {

    /** The emotion service's setting, read when the app starts. */
    @BeforeClass
    public static void emotionService() throws Exception {
        // JUnit runs this once, before any test of the class. It starts a REST server and points
        // the app's im_emotion_url setting at its emotion endpoint, so the URL is in place when
        // the app starts and reads the setting.
        AppStart.pointServiceSetting("com.nd.social.im", "im_emotion_url", EmotionServer.baseUrl(RestServer.start(0)));
    }

    @After
    public void stop() {
        // Removes the computation-scheduler hook that burnModeSendsBurnMessages installs. Without
        // this, later tests would run Rx timers on a TestScheduler that nobody advances.
        RxJavaHooks.reset();
        ChatStart.stop();
    }

    /**
     * Covers a text sent and read, a text received and read, how a received row is sized, and a
     * send that fails and is then resent, all in user 20001's chat.
     */
    @Test
    public void sendsAndReceivesText() throws Exception {
        ChatStart.start();
        final ChatActivity chat = ChatStart.open("20001");
        final String convId = MessageEntity.PERSON.getConversation("20001").getConversationId();

        EditText input = (EditText) chat.findViewById(ResourceIds.IdRes2.et_sendmessage);
        input.setText("hello Ann");
        chat.findViewById(ResourceIds.IdRes2.btn_send).performClick();
        await(new Callable<Boolean>() {
            public Boolean call() {
                // Waits for both the server copy, whose body follows the MIME header gap, and the
                // Unread receipt label in the chat.
                return stored(convId, "\r\n\r\nhello Ann") && AppStart.texts(chat).contains("Unread");
            }
        });
        // A successful send empties the input box.
        assertEquals("", input.getText().toString());

        List<ImServer.Msg> sent = im.messages(convId);
        // Marks the newest sent message as read by user 20001 on the server. The chat must then
        // drop Unread and show a label containing Read.
        im.markRead(convId, "20001", sent.get(sent.size() - 1).id);
        await(new Callable<Boolean>() {
            public Boolean call() {
                // The Read label may be part of a longer text, so the joined text of all shown
                // views is searched.
                return !AppStart.texts(chat).contains("Unread") && AppStart.texts(chat).toString().contains("Read");
            }
        });

        // Busy-waits until the clock is within the first 20 ms of a second. For example, at 12.015
        // s the loop stops at once, but at 12.400 s it sleeps until about 13.000 s. This makes the
        // received text and the later send likely to fall in the same second.
        while (System.currentTimeMillis() % 1000 > 20) { // early in a second, for the text sent in the same one below
            Thread.sleep(5);
        }
        // deliver returns the stored message. Its id must become the read cursor kept for 10000,
        // which shows the open chat reported the message as read.
        final long hi = im.deliver("20001", convId, "Content-Type: text/plain\r\n\r\nhi from Ann").id;
        await(new Callable<Boolean>() {
            public Boolean call() {
                return AppStart.texts(chat).contains("hi from Ann") && im.readCursor(convId, "10000") == hi
                        && !AppStart.texts(chat).contains("Unread"); // the receipt of the message sent stays
            }
        });
        // a message's row is as tall as its content, not as the list
        RecyclerView list = (RecyclerView) chat.findViewById(R.id.list);
        // Climbs from the text view to the list's direct child, which is the message's row.
        View row = ChatStart.find(list, "hi from Ann");
        while (row.getParent() != list) {
            row = (View) row.getParent();
        }
        // The row must be taller than 0 and under half the list. For a 1000 px list, rows up to
        // 499 px pass, so a row stretched to the list's height fails.
        assertTrue(row.getHeight() + " in " + list.getHeight(), row.getHeight() > 0 && row.getHeight() < list.getHeight() / 2);

        // a text sent in the same second, which the server can't take: below the one received at once, once failed
        // and after reopening; a touch on its failed mark sends it again
        im.busy = true;
        // With busy set on the server, this send is expected to fail.
        input.setText("see you");
        // tap presses the send button as a user touch. Right after it, before any failure, the new
        // row must already sit below the received one.
        AppStart.tap(chat, chat.findViewById(ResourceIds.IdRes2.btn_send));
        assertBelow(chat, "hi from Ann", "see you");
        // Waits for the failed mark on the message's row; the order is then checked again in the
        // failed state.
        await(() -> rowOf(chat, "see you").findViewById(R.id.chat_item_send_failed).isShown());
        assertBelow(chat, "hi from Ann", "see you");
        // Leaving and reopening rebuilds the list. The failed message must keep both its place and
        // its failed mark.
        ChatStart.leave();
        ChatActivity again = ChatStart.open("20001");
        await(() -> ChatStart.find(again.getWindow().getDecorView(), "see you") != null);
        View failed = rowOf(again, "see you").findViewById(R.id.chat_item_send_failed);
        // assertUsable checks that the failed mark in the reopened chat can be touched.
        AppStart.assertUsable(failed);
        assertBelow(again, "hi from Ann", "see you");
        // Clearing busy lets the resend triggered by the next tap succeed.
        im.busy = false;
        AppStart.tap(again, failed);
        await(() -> stored(convId, "\r\n\r\nsee you") && !rowOf(again, "see you").findViewById(R.id.chat_item_send_failed).isShown());
        // Exactly one stored copy means the failed attempts left nothing on the server and the
        // resend did not duplicate it.
        assertEquals(1, im.messages(convId).stream().filter(m -> m.content.endsWith("\r\n\r\nsee you")).count());
    }

    /**
     * Covers a message that arrives around the moment the chat stops waiting for received
     * messages. The real-time sleeps place the second delivery just after that stop.
     */
    @Test
    public void showsATextThatArrivesAsTheChatStopsWaitingForMore() throws Exception {
        ChatStart.start();
        final ChatActivity chat = ChatStart.open("20001");
        String convId = MessageEntity.PERSON.getConversation("20001").getConversationId();
        im.deliver("20001", convId, "Content-Type: text/plain\r\n\r\nfirst of two");
        await(() -> AppStart.texts(chat).contains("first of two"));
        Thread.sleep(6000); // the chat stops waiting for more received messages 5 s after the last
        im.deliver("20001", convId, "Content-Type: text/plain\r\n\r\nsecond of two");
        Thread.sleep(300);
        ImStart.startServices(); // it arrives before the main thread has handled that stop
        Thread.sleep(300);
        // The second message must still reach the chat even though it arrived as the waiting
        // ended.
        await(() -> AppStart.texts(chat).contains("second of two"));
    }

    /** The chat shows the later text's row below the earlier one's. */
    private static void assertBelow(ChatActivity chat, String earlier, String later) {
        // Compares adapter positions rather than screen coordinates. rowOf still needs both texts
        // to be laid out, because find searches the view tree.
        RecyclerView list = chat.findViewById(R.id.list);
        assertTrue(later + " above " + earlier, list.getChildAdapterPosition(rowOf(chat, earlier))
                < list.getChildAdapterPosition(rowOf(chat, later)));
    }

    /**
     * Text typed but not sent must be back in the input box when the same chat is opened again.
     */
    @Test
    public void keepsTheDraft() throws Exception {
        ChatStart.start();
        ChatActivity chat = ChatStart.open("20002");
        ((EditText) chat.findViewById(ResourceIds.IdRes2.et_sendmessage)).setText("half written");
        ChatStart.leave();

        chat = ChatStart.open("20002");
        assertEquals("half written",
                ((EditText) chat.findViewById(ResourceIds.IdRes2.et_sendmessage)).getText().toString());
    }

    @Test
    public void uploadsAndSendsAPictureAndAShortVideo() throws Exception {
        ChatStart.start();
        // The three permissions are granted up front so the picker, camera and recorder paths are
        // not stopped by permission checks.
        shadowOf(AppStart.app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        final ChatActivity chat = ChatStart.open("20003");
        final String convId = MessageEntity.PERSON.getConversation("20003").getConversationId();
        ChatStart.tapMenu(chat, chat.getString(R.string.im_chat_attach_picture));
        // The picture entry starts the photo picker for a result. The test answers that result
        // itself instead of running the picker.
        Intent picker = shadowOf(chat).getNextStartedActivityForResult().intent;
        assertEquals(PhotoPickerActivity.class.getName(), picker.getComponent().getClassName());

        File photo = new File(chat.getCacheDir(), "photo.png");
        Files.write(photo.toPath(), AppStart.png(40, 30, 0));
        AtomicBoolean refuse = new AtomicBoolean(true); // the content service refuses the picture once
        // The handler on the upload path answers 403 only to the first call after refuse is set,
        // because getAndSet(false) yields true once and false afterwards. For every other call it
        // returns null.
        RestServer.get().register("/cs/v0.1/upload", call -> refuse.getAndSet(false) ? RestServer.Reply.json(403, "{}") : null);
        // Hands back the picker's result as if one photo had been chosen: its path under
        // SELECTED_PHOTOS_V2.
        shadowOf(chat).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("SELECTED_PHOTOS_V2",
                new PhotoPickerResult(new ArrayList<String>(Collections.singletonList(photo.getPath())), false)));
        RecyclerView list = chat.findViewById(R.id.list);
        // The first upload is refused, so the newest row must be a picture whose message is in
        // SEND_FAIL.
        await(() -> list.getChildAt(list.getChildCount() - 1) instanceof PictureMessageView && ((PictureMessageView) list
                .getChildAt(list.getChildCount() - 1)).getData().getStatus() == MessageStatus.SEND_FAIL);
        AppStart.tap(chat, list.getChildAt(list.getChildCount() - 1).findViewById(R.id.chat_item_send_failed)); // resends it
        await(new Callable<Boolean>() {
            public Boolean call() {
                // One content entry plus a stored message shows the resent picture was uploaded
                // once, after the refusal.
                return ChatStart.cs.entries().size() == 1 && !im.messages(convId).isEmpty();
            }
        });
        String sent = im.messages(convId).get(0).content;
        // The image message's JSON must name the uploaded entry's dentryId as its url.
        assertTrue(sent, sent.startsWith("Content-Type: image/")
                && sent.contains("\"url\":\"" + ChatStart.cs.entries().get(0).dentryId + "\""));

        // a short video: recorded, its size confirmed, uploaded with its thumbnail and sent
        ChatStart.tapMenu(chat, chat.getString(R.string.im_chat_attach_small_video));
        Intent recorder = shadowOf(chat).getNextStartedActivityForResult().intent;
        assertEquals(MediaRecorderActivity.class.getName(), recorder.getComponent().getClassName());
        File clip = new File(chat.getCacheDir(), "clip.mp4");
        // The clip file holds 2048 zero bytes. Its length is taken from the metadata registered
        // below: 12000 ms, which shows as 0:12.
        Files.write(clip.toPath(), new byte[2048]);
        File thumb = new File(chat.getCacheDir(), "thumb.png");
        Files.write(thumb.toPath(), png(96, 54));
        VideoInfo video = new VideoInfo();
        video.setVideoFilePath(clip.getPath());
        video.setVideoThumbImgPath(thumb.getPath());
        video.setVideoSize(clip.length());
        ShadowMediaMetadataRetriever.addMetadata(clip.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "12000");
        refuse.set(true); // and the thumbnail once
        shadowOf(chat).receiveResult(recorder, Activity.RESULT_OK, new Intent().putExtra("video_info", video));
        // A recorded video first opens a size confirmation dialog, and its positive button starts
        // the send.
        Dialog confirm = ShadowDialog.getLatestDialog();
        AppStart.tap(confirm.getWindow().getDecorView(), ((MaterialDialog) confirm).getActionButton(DialogAction.POSITIVE));
        // Waits for the video row showing the chosen thumbnail; it is kept to read its status and
        // its failed mark.
        View row = assertSentThumb(chat, thumb);
        // The refused thumbnail upload leaves the video message in SEND_FAIL.
        await(() -> ((VideoChatItem) row).getData().getStatus() == MessageStatus.SEND_FAIL);
        AppStart.tap(chat, row.findViewById(R.id.chat_item_send_failed)); // resends it
        await(new Callable<Boolean>() {
            public Boolean call() {
                // Three entries in all: the picture, the thumbnail at index 1 and the clip at
                // index 2. Two stored messages means the video was stored once, after the resend.
                return ChatStart.cs.entries().size() == 3 && im.messages(convId).size() == 2;
            }
        });
        sent = im.messages(convId).get(1).content;
        // The video JSON must name the clip entry as url and the thumbnail entry as thumb.url.
        assertTrue(sent, sent.startsWith("Content-Type: video/")
                && sent.contains("\"url\":\"" + ChatStart.cs.entries().get(2).dentryId + "\"")
                && sent.contains("\"thumb\":{\"url\":\"" + ChatStart.cs.entries().get(1).dentryId + "\""));
        // The thumbnail must still show once sending has finished, and again after the chat is
        // reopened.
        assertSentThumb(chat, thumb);
        ChatStart.leave();
        assertSentThumb(ChatStart.open("20003"), thumb);
    }

    /** The chat's row of the sent video shows the thumbnail picked with it and the clip's length; returns the row. */
    private static View assertSentThumb(ChatActivity chat, final File thumb) throws Exception {
        // Polls the laid-out rows for the last VideoChatItem and accepts it once its tag is the
        // file URI of the chosen thumbnail. The one-element array carries the row out of the
        // anonymous Callable.
        final RecyclerView list = chat.findViewById(R.id.list);
        final View[] row = new View[1];
        await(new Callable<Boolean>() {
            public Boolean call() {
                // Later matches overwrite earlier ones, so the bottom-most video row is the one
                // checked.
                for (int i = 0; i < list.getChildCount(); i++) {
                    if (list.getChildAt(i) instanceof VideoChatItem) {
                        row[0] = list.getChildAt(i);
                    }
                }
                return row[0] != null && ("file://" + thumb.getPath()).equals(row[0].getTag());
            }
        });
        View shown = row[0].findViewById(R.id.msiv_video_bg);
        // Scrolls the thumbnail into view and idles so it is laid out before its visibility is
        // checked.
        AppStart.bringOnScreen(shown);
        AppStart.idle();
        AppStart.assertUsable(shown);
        // The 12000 ms duration from the metadata is shown as 0:12.
        assertEquals("0:12", ((VideoChatItem) row[0]).getCurrentDurationView().getText().toString());
        return row[0];
    }

    /**
     * A photo newly added to the media store must be offered by the more button, and a tap on it
     * must open the preview with that exact picture.
     */
    @Test
    public void offersANewPhotoToPreview() throws Exception {
        ChatStart.start();
        shadowOf(AppStart.app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        final ChatActivity chat = ChatStart.open("20009");
        // a photo just taken: the newest image of the media store, written, then its size and type recorded
        ContentValues row = new ContentValues();
        row.put(MediaStore.Images.Media.DISPLAY_NAME, "new.png");
        row.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        // insert returns the content Uri that the bytes are then written to and the row is updated
        // through.
        Uri photo = chat.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
        byte[] picture = png(800, 600);
        OutputStream out = chat.getContentResolver().openOutputStream(photo);
        out.write(picture);
        out.close();
        row.clear();
        // SIZE is the real byte count written, and MEDIA_TYPE marks the row as an image.
        row.put(MediaStore.Images.Media.SIZE, picture.length);
        row.put(MediaStore.Files.FileColumns.MEDIA_TYPE, MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE);
        chat.getContentResolver().update(photo, row, null, null);

        // The more button opens a popup whose recent-photo image loads asynchronously, hence the
        // wait below.
        AppStart.tap(chat, chat.findViewById(ResourceIds.IdRes2.btn_more));
        final PopupWindow prompt = shadowOf(AppStart.app()).getLatestPopupWindow();
        final ImageView shown = prompt.getContentView().findViewById(R.id.ivRecentPic);
        await(new Callable<Boolean>() {
            public Boolean call() {
                return prompt.isShowing() && shown.getDrawable() != null;
            }
        });
        AppStart.assertUsable(shown);
        AppStart.tap(shown.getRootView(), shown);
        Intent preview = shadowOf(chat).getNextStartedActivityForResult().intent;
        assertEquals(PreviewActivity.class.getName(), preview.getComponent().getClassName());
        // Compares bytes, so the preview must receive a file holding exactly the PNG written to
        // the media store.
        assertArrayEquals(picture, Files.readAllBytes(new File(preview.getStringExtra(PreviewActivity.IMAGE_URL)).toPath()));
    }

    /**
     * Covers sending in burn mode, a received burn text that shows on tap and burns when its
     * countdown ends, and the burn mark on voice bubbles.
     */
    @Test
    public void burnModeSendsBurnMessages() throws Exception {
        ChatStart.start();
        ImFeatureConfig.setSupportMsgBurn(true); // the component's "im_support_burn_message" property
        shadowOf(AppStart.app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ChatActivity chat = ChatStart.open("20004");
        final String convId = MessageEntity.PERSON.getConversation("20004").getConversationId();
        ChatStart.tapMenu(chat, chat.getString(R.string.im_chat_attach_burn));
        // Choosing burn finishes this activity, and started returns the ChatActivity opened in its
        // place.
        assertTrue(chat.isFinishing());
        chat = ChatStart.started(); // the chat opens again in the burn theme

        ((EditText) chat.findViewById(ResourceIds.IdRes2.et_sendmessage)).setText("burn me");
        chat.findViewById(ResourceIds.IdRes2.btn_send).performClick();
        await(new Callable<Boolean>() {
            public Boolean call() {
                return stored(convId, "\r\n\r\nburn me");
            }
        });
        // A message sent in burn mode carries the Burn: 1 MIME header.
        assertTrue(im.messages(convId).get(im.messages(convId).size() - 1).content.contains("\r\nBurn: 1\r\n"));

        // a burn message received shows a tip; tapped, it shows and burns when its countdown ends
        final TestScheduler clock = new TestScheduler();
        // Every Rx computation scheduler becomes clock, so timers on it fire only when the test
        // advances clock.
        RxJavaHooks.setOnComputationScheduler(new Func1<Scheduler, Scheduler>() {
            public Scheduler call(Scheduler real) {
                return clock;
            }
        });
        // The anonymous Callables below need a final reference, and chat cannot be one because it
        // is reassigned above.
        final ChatActivity shown = chat;
        im.deliver("20004", convId, "Content-Type: text/plain\r\nBurn: 1\r\n\r\nsecret");
        await(new Callable<Boolean>() {
            public Boolean call() {
                return AppStart.texts(shown).contains(shown.getString(R.string.im_chat_burn_message_click_to_view));
            }
        });
        // Before the tap only the tip shows; the content stays hidden.
        assertFalse(AppStart.texts(chat).contains("secret"));
        ChatStart.find(chat.getWindow().getDecorView(), chat.getString(R.string.im_chat_burn_message_click_to_view))
                .performClick();
        assertTrue(AppStart.texts(chat).contains("secret"));
        // Advancing virtual time by BURN_SECONDS runs the whole countdown at once.
        clock.advanceTimeBy(MessageBurner.BURN_SECONDS, TimeUnit.SECONDS);
        await(new Callable<Boolean>() {
            public Boolean call() {
                // Burned means the text is gone from the list and stored no longer finds it.
                return !AppStart.texts(shown).contains("secret") && !stored(convId, "secret");
            }
        });

        // a burn voice received, and one sent from the user's other device: each shows its picture and, apart from
        // it in its bubble, the burn mark
        im.deliver("20004", convId, burnVoice(1));
        assertBurnMarkApart(shown, 1);
        // deliverTo sends the voice with 10000 as both sender and receiver.
        im.deliverTo("10000", "10000", convId, burnVoice(2));
        assertBurnMarkApart(shown, 2);
    }

    /** A burn-after-reading voice message of this many seconds. */
    private static String burnVoice(int seconds) {
        // Builds a raw audio message: the Burn header, then JSON whose url is a fresh random value
        // for each call. dura is in milliseconds, so seconds 2 gives 2000.
        return "Content-Type: audio/amr\r\nBurn: 1\r\n\r\n{\"url\":\"" + UUID.randomUUID()
                + "\",\"name\":\"voice.amr\",\"mime\":\"audio/amr\",\"size\":11,\"dura\":" + seconds * 1000 + "}";
    }

    /** Waits for the burn voice of this many seconds; its burn mark, added to the bubble after the content, shows apart from its picture. */
    private static void assertBurnMarkApart(ChatActivity chat, int seconds) throws Exception {
        // The bubble shows the length as seconds followed by a double quote, for example 1".
        await(() -> ChatStart.find(chat.getWindow().getDecorView(), seconds + "\"") != null);
        View row = rowOf(chat, seconds + "\"");
        AppStart.idle();
        // The burn mark is the second child of contact_ln, the view placed after the content.
        View mark = ((ViewGroup) row.findViewById(R.id.contact_ln)).getChildAt(1);
        AppStart.assertUsable(mark);
        AppStart.assertApart(row.findViewById(R.id.im_chat_item_voice_imageview), mark);
    }

    /** The chat's row that holds this text. */
    private static View rowOf(ChatActivity chat, String text) {
        // findContainingItemView returns the list's direct child that holds the found text view,
        // or null when that view is not inside the list.
        return ((RecyclerView) chat.findViewById(R.id.list)).findContainingItemView(ChatStart.find(chat.getWindow().getDecorView(), text));
    }

    @Test
    public void receivesAndPlaysAVoiceAndOpensAFile() throws Exception {
        ChatStart.start();
        shadowOf(AppStart.app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        final ChatActivity chat = ChatStart.open("20005");
        final IAudioMessage voice = ChatStart.receiveVoice(chat, "20005");
        // Registers the file as 3000 ms long with the shadow player, so the player has media info
        // to play for that path.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(voice.getAudioFile().getTransmitFile().getAbsolutePath()),
                new ShadowMediaPlayer.MediaInfo(3000, 0)); // a voice the player can play
        // The unread dot on a voice not yet played must be visible and touchable before the tap.
        final View unread = rowOf(chat, "3\"").findViewById(R.id.im_chat_item_voice_unread);
        await(unread::isShown);
        AppStart.assertUsable(unread); // the dot of a voice not played yet
        AppStart.tap(chat, ChatStart.find(chat.getWindow().getDecorView(), "3\"")); // the voice's length, in its bubble
        await(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                // The tap on the length text must start playback of the received voice's local
                // file.
                return AudioRecordPlayer.INSTANCE.isPlaying(voice.getAudioFile().getTransmitFile().getAbsolutePath());
            }
        });

        // a file: a tap on its name downloads it, the next opens it
        String notes = "5c0e2a9d-1f3b-4c6d-8e7f-0a1b2c3d4e5f";
        // Puts the file's bytes in the content service under this dentry, where the chat's
        // download fetches them.
        ChatStart.cs.put(notes, "/im/notes.txt", "minutes".getBytes("UTF-8"));
        im.deliver("20005", MessageEntity.PERSON.getConversation("20005").getConversationId(),
                "Content-Type: application/octet-stream\r\n\r\n{\"url\":\"" + notes + "\",\"name\":\"notes.txt\",\"size\":7}");
        await(new Callable<Boolean>() {
            public Boolean call() {
                return AppStart.texts(chat).contains("notes.txt");
            }
        });
        AppStart.tap(chat, ChatStart.find(chat.getWindow().getDecorView(), "notes.txt"));
        await(new Callable<Boolean>() {
            public Boolean call() {
                // Once downloaded, the row shows the click-to-open hint, so the next tap opens the
                // file.
                return AppStart.texts(chat).contains(chat.getString(R.string.im_chat_file_click_to_open));
            }
        });
        AppStart.tap(chat, ChatStart.find(chat.getWindow().getDecorView(), "notes.txt"));
        Intent opened = shadowOf(chat).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        // Opening must start ACTION_VIEW on a local file holding the stored bytes.
        assertEquals("minutes", new String(Files.readAllBytes(new File(opened.getData().getPath()).toPath()), "UTF-8"));
    }

    /** Music playing in another app pauses for a voice, plays again when it ends, and pauses again for the next play. */
    @Test
    public void musicPausesForEachVoiceAndPlaysAgainAfter() throws Exception {
        ChatStart.start();
        final ChatActivity chat = ChatStart.open("20005");
        final IAudioMessage voice = ChatStart.receiveVoice(chat, "20005");
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(voice.getAudioFile().getTransmitFile().getAbsolutePath()),
                new ShadowMediaPlayer.MediaInfo(3000, 0));
        ShadowAudioManager audio = shadowOf((AudioManager) chat.getSystemService(Context.AUDIO_SERVICE));

        // With music reported as active, playing a voice must first send a pause media key.
        audio.setIsMusicActive(true);
        AppStart.tap(chat, ChatStart.find(chat.getWindow().getDecorView(), "3\""));
        assertTrue(mediaKeys().contains(KeyEvent.KEYCODE_MEDIA_PAUSE));
        audio.setIsMusicActive(false); // the music app paused
        await(new Callable<Boolean>() {
            public Boolean call() {
                // Each poll moves main-looper time on by 500 ms, which lets the 3000 ms voice
                // reach its end and the play key be sent.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
                return mediaKeys().contains(KeyEvent.KEYCODE_MEDIA_PLAY);
            }
        });

        audio.setIsMusicActive(true); // the music app plays again
        // Counts the keys sent so far, so only keys sent after this point are checked.
        int sent = mediaKeys().size();
        AppStart.tap(chat, ChatStart.find(chat.getWindow().getDecorView(), "3\""));
        assertTrue(mediaKeys().subList(sent, mediaKeys().size()).contains(KeyEvent.KEYCODE_MEDIA_PAUSE));
    }

    /** Two voices not played yet play one after the other: the music stays paused between them and plays again after the second. */
    @Test
    public void musicStaysPausedThroughUnplayedVoices() throws Exception {
        ChatStart.start();
        final ChatActivity chat = ChatStart.open("20005");
        // The first voice is identified by the local path of its file.
        final String first = ChatStart.receiveVoice(chat, "20005").getAudioFile().getTransmitFile().getAbsolutePath();
        String dentry = UUID.randomUUID().toString();
        // Content for the second voice, fetched when it is received.
        ChatStart.cs.put(dentry, "/im/second.amr", "#!AMR voice".getBytes("UTF-8"));
        im.deliver("20005", MessageEntity.PERSON.getConversation("20005").getConversationId(), "Content-Type: audio/amr\r\n\r\n"
                + "{\"url\":\"" + dentry + "\",\"name\":\"second.amr\",\"mime\":\"audio/amr\",\"size\":11,\"dura\":3000}");
        final IAudioMessage[] got = new IAudioMessage[1];
        // Waits until the last message is a new voice whose file has been downloaded; the array
        // lets the lambda keep it.
        await(() -> (got[0] = (IAudioMessage) MessageEntity.PERSON.getConversation("20005").getLastMessage()) != null
                && !first.equals(got[0].getAudioFile().getTransmitFile().getAbsolutePath()) && got[0].getAudioFile().getTransmitFile().isFile());
        final String second = got[0].getAudioFile().getTransmitFile().getAbsolutePath();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(first), new ShadowMediaPlayer.MediaInfo(3000, 0));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(second), new ShadowMediaPlayer.MediaInfo(3000, 0));
        ShadowAudioManager audio = shadowOf((AudioManager) chat.getSystemService(Context.AUDIO_SERVICE));

        audio.setIsMusicActive(true);
        AppStart.tap(chat, ChatStart.find(chat.getWindow().getDecorView(), "3\""));
        // Tapping the first unplayed voice plays it at once.
        assertTrue(AudioRecordPlayer.INSTANCE.isPlaying(first));
        audio.setIsMusicActive(false); // the music app paused
        await(new Callable<Boolean>() {
            public Boolean call() {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
                // Once the first ends, the next unplayed voice plays without a tap.
                return AudioRecordPlayer.INSTANCE.isPlaying(second);
            }
        });
        // No play key has been sent between the two voices, so the music stays paused.
        assertFalse(mediaKeys().contains(KeyEvent.KEYCODE_MEDIA_PLAY));
        await(new Callable<Boolean>() {
            public Boolean call() {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
                return mediaKeys().contains(KeyEvent.KEYCODE_MEDIA_PLAY);
            }
        });
        // The play key came after the second voice finished, not while it was playing.
        assertFalse(AudioRecordPlayer.INSTANCE.isPlaying(second));
    }

    /** The keys of the media button broadcasts sent so far, in order. */
    private static List<Integer> mediaKeys() {
        // Collects key codes only from ACTION_MEDIA_BUTTON broadcasts, in the order the shadow
        // application recorded them; other broadcasts are skipped.
        List<Integer> keys = new ArrayList<>();
        for (Intent sent : shadowOf(AppStart.app()).getBroadcastIntents()) {
            if (Intent.ACTION_MEDIA_BUTTON.equals(sent.getAction())) {
                keys.add(((KeyEvent) sent.getParcelableExtra(Intent.EXTRA_KEY_EVENT)).getKeyCode());
            }
        }
        return keys;
    }

    @Test
    public void sendsAFileFromTheExplorer() throws Exception {
        ChatStart.start();
        shadowOf(AppStart.app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        final ChatActivity chat = ChatStart.open("20006");
        final String convId = MessageEntity.PERSON.getConversation("20006").getConversationId();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // a card with a file in it
        Files.write(new File(Environment.getExternalStorageDirectory(), "notes.txt").toPath(),
                "minutes".getBytes("UTF-8"));
        ChatStart.tapMenu(chat, chat.getString(R.string.im_chat_attach_file));
        Intent local = shadowOf(chat).getNextStartedActivityForResult().intent;
        // Each explorer screen is built from the intent the previous one started for a result.
        FMLocalFileActivity roots = Robolectric.buildActivity(FMLocalFileActivity.class, local).setup().get();
        ChatStart.tapRow(ChatStart.find(roots.getWindow().getDecorView(), roots.getString(R.string.file_explorer_sd_memory)));
        Intent browse = shadowOf(roots).getNextStartedActivityForResult().intent;
        FileExplorerActivity explorer = Robolectric.buildActivity(FileExplorerActivity.class, browse).setup().get();
        ImStart.pump();
        ChatStart.tapRow(ChatStart.find(explorer.getWindow().getDecorView(), "notes.txt"));
        explorer.findViewById(R.id.btnSendFiles).performClick();
        // Results go back by hand, innermost first: the explorer's to the roots screen, then the
        // roots screen's to the chat.
        shadowOf(roots).receiveResult(browse, shadowOf(explorer).getResultCode(), shadowOf(explorer).getResultIntent());
        shadowOf(chat).receiveResult(local, shadowOf(roots).getResultCode(), shadowOf(roots).getResultIntent());
        await(new Callable<Boolean>() {
            public Boolean call() {
                return ChatStart.cs.entries().size() == 1 && !im.messages(convId).isEmpty();
            }
        });
        String sent = im.messages(convId).get(0).content;
        // The single uploaded entry must hold the file's bytes.
        assertEquals("minutes", new String(ChatStart.cs.entries().get(0).data, "UTF-8"));
        assertTrue(sent, sent.startsWith("Content-Type: application/octet-stream")
                && sent.contains("\"name\":\"notes.txt\"")
                && sent.contains("\"url\":\"" + ChatStart.cs.entries().get(0).dentryId + "\""));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // draws the smiley's row
    public void sendsASmileyFromTheEmotionPanel() throws Exception {
        ChatStart.start();
        // Installs an emotion package named dogs with 40x30 PNG pictures and returns its
        // directory, which gives the picture path below.
        File dir = InstalledEmotion.dogs("png", png(40, 30));

        final ChatActivity chat = ChatStart.open("20008");
        final String convId = MessageEntity.PERSON.getConversation("20008").getConversationId();
        chat.findViewById(ResourceIds.IdRes2.iv_emoticons_normal).performClick();
        ArrayList<View> smileys = new ArrayList<View>();
        // Smiley cells are found by a content description equal to their code.
        chat.getWindow().getDecorView().findViewsWithText(smileys, "[dogs:b1]",
                View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        smileys.get(0).performClick();
        await(new Callable<Boolean>() {
            public Boolean call() {
                return !im.messages(convId).isEmpty();
            }
        });
        String sent = im.messages(convId).get(0).content;
        // The smiley JSON must carry the code and the picture's size, 40 by 30.
        assertTrue(sent, sent.startsWith("Content-Type: smiley/json") && sent.contains("\"SMILEY_ID\":\"[dogs:b1]\"")
                && sent.contains("\"WIDTH\":40") && sent.contains("\"HEIGHT\":30"));

        // the chat shows it as the package's picture, in its proportions
        final String picture = "file://" + dir.getPath() + "/res/bark.png";
        final RecyclerView list = (RecyclerView) chat.findViewById(R.id.list);
        await(new Callable<Boolean>() {
            public Boolean call() {
                // Waits until the newest row is a smiley and the image loader's memory cache holds
                // a bitmap for the package picture's file URI.
                return list.getChildAt(list.getChildCount() - 1) instanceof SmileyMessageView && !MemoryCacheUtils
                        .findCachedBitmapsForImageUri(picture, ImageLoader.getInstance().getMemoryCache()).isEmpty();
            }
        });
        final ImageView shown = list.getChildAt(list.getChildCount() - 1).findViewById(R.id.im_chat_item_picture_imageview);
        // Height must be width times 3/4, the 40x30 proportion; for example, width 160 gives
        // height 120 by integer division.
        assertEquals(shown.getLayoutParams().width * 3 / 4, shown.getLayoutParams().height);
        // and draws it: the middle of the row's picture has the picture's colour
        await(new Callable<Boolean>() {
            public Boolean call() {
                // Each poll moves main-looper time on by 50 ms so the image is set and laid out.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                return shown.getDrawable() != null && shown.getWidth() > 0;
            }
        });
        Bitmap drawn = Bitmap.createBitmap(shown.getWidth(), shown.getHeight(), Bitmap.Config.ARGB_8888);
        shown.draw(new Canvas(drawn));
        // Draws the view into an ARGB_8888 bitmap and reads its centre pixel, which must be the
        // PNG's fill colour.
        assertEquals(PICTURE_COLOUR, drawn.getPixel(shown.getWidth() / 2, shown.getHeight() / 2));
    }

    @Test
    public void showsReceivedSmileysAndPlaysTheirInteraction() throws Exception {
        ChatStart.start();
        // The smiley code embeds the content-service dentry that holds its interaction archive.
        final String dentry = "6d1f0c3a-2b4e-4f5a-8c7d-9e0f1a2b3c4d", code = "[games:" + dentry + "]";
        // Registers two PNGs for the code, 40x30 and 20x15.
        EmotionServer.install(AppStart.server()).putSmiley(code, "image/png", png(40, 30), png(20, 15));
        putInteraction(dentry, 6);

        final ChatActivity chat = ChatStart.open("20007");
        String convId = MessageEntity.PERSON.getConversation("20007").getConversationId();
        im.deliver("20007", convId, "Content-Type: text/plain\r\n\r\nboom " + code);
        final RecyclerView list = (RecyclerView) chat.findViewById(R.id.list);
        await(new Callable<Boolean>() {
            public Boolean call() {
                return ChatStart.find(list, "boom " + code) != null;
            }
        });
        // the code in the text is drawn as its picture, at the text's size
        Spanned text = (Spanned) ChatStart.find(list, "boom " + code).getText();
        ImageSpan[] drawn = text.getSpans(0, text.length(), ImageSpan.class);
        assertEquals(1, drawn.length);
        // Exactly one ImageSpan, starting right after "boom ", at index 5.
        assertEquals("boom ".length(), text.getSpanStart(drawn[0]));

        // tapping the smiley plays its interaction, once the user agrees to download off Wi-Fi
        playsSmiley(list, convId, code, 6);
        // so does a second one, in a row that was shown before
        String dentry2 = "7e2a1d4b-3c5f-4a6b-9d8e-0f1a2b3c4d5e", code2 = "[games:" + dentry2 + "]";
        EmotionServer.install(AppStart.server()).putSmiley(code2, "image/png", png(40, 30), png(20, 15));
        putInteraction(dentry2, 8);
        // The second smiley uses a different frame width, 8 instead of 6, so the wait in
        // playsSmiley can tell its animation from the first.
        playsSmiley(list, convId, code2, 8);
    }

    /**
     * Zips an Animate.xml at 10 frames per second with one frame, f1.png, that is frameWidth wide
     * and 4 px high. It stores the archive in the content service under the dentry, where the
     * smiley's interaction is fetched from.
     */
    private static void putInteraction(String dentry, int frameWidth) throws Exception {
        ByteArrayOutputStream zipped = new ByteArrayOutputStream();
        ZipOutputStream zip = new ZipOutputStream(zipped);
        zip.putNextEntry(new ZipEntry("Animate.xml"));
        zip.write("<Animate frameRate=\"10\"><Frame src=\"f1.png\"/></Animate>".getBytes("UTF-8"));
        zip.putNextEntry(new ZipEntry("f1.png"));
        zip.write(png(frameWidth, 4));
        // close finishes the zip, writing its central directory, before the bytes are taken.
        zip.close();
        ChatStart.cs.put(dentry, "/interactions/bomb.zip", zipped.toByteArray());
    }

    /**
     * Delivers a smiley with this code from 20007 and taps its picture. It then accepts the
     * off-Wi-Fi download alert, launches the InteractionPlayerActivity that the tap started, and
     * waits until the shown frame is frameWidth wide.
     */
    private static void playsSmiley(final RecyclerView list, String convId, final String code, final int frameWidth)
            throws Exception {
        im.deliver("20007", convId, "Content-Type: smiley/json\r\n\r\n{\"SMILEY_ID\":\"" + code
                + "\",\"WIDTH\":40,\"HEIGHT\":30}");
        await(new Callable<Boolean>() {
            public Boolean call() {
                View last = list.getChildAt(list.getChildCount() - 1);
                return last instanceof SmileyMessageView && ((SmileyMessageView) last).getData().getRawMessage().contains(code);
            }
        });
        // Kept so the check below shows the tap opened a new dialog rather than finding an old
        // one.
        Dialog before = ShadowDialog.getLatestDialog();
        list.getChildAt(list.getChildCount() - 1).findViewById(R.id.im_chat_item_picture_imageview).performClick();
        ImStart.pump();
        assertTrue("the tap opens the download alert", ShadowDialog.getLatestDialog() != before);
        AppStart.assertUsable(ChatStart.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                "You are not on Wi-Fi. Download the animation anyway?"));
        ShadowDialog.getLatestDialog().findViewById(PlayerResources.IdRes2.tv_download_continue).performClick();
        // The first child of ipl_player is the view that shows the current frame.
        final ImageView frame = (ImageView) ((ViewGroup) Robolectric.buildActivity(InteractionPlayerActivity.class,
                shadowOf(AppStart.app()).getNextStartedActivity()).setup().get()
                .findViewById(PlayerResources.IdRes2.ipl_player)).getChildAt(0);
        await(new Callable<Boolean>() {
            public Boolean call() {
                return frame.getDrawable() != null && frame.getDrawable().getIntrinsicWidth() == frameWidth;
            }
        });
    }

    /**
     * The opaque ARGB colour that every picture from png is filled with, so a drawn pixel can be
     * compared to it exactly.
     */
    private static final int PICTURE_COLOUR = 0xFF2E7D32;

    /**
     * A PNG of the given size filled with PICTURE_COLOUR, built by AppStart.png.
     */
    private static byte[] png(int width, int height) {
        return AppStart.png(width, height, PICTURE_COLOUR);
    }
}
