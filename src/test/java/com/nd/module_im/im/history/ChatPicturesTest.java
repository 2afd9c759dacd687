package com.nd.module_im.im.history;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.android.sdp.common.photoviewpager.ContainerActivity;
import com.nd.module_im.R;
import com.nd.module_im.common.widget.MaskShapImageView;
import com.nd.module_im.im.activity.ChatActivity;
import com.nd.module_im.im.activity.ChatImageListActivity;
import com.nd.module_im.im.fragment.testsupport.ChatStart;
import com.nd.module_im.viewInterface.chat.item.MessageItemView;
import com.nd.testsupport.AppStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.Conversation;
import nd.sdp.android.im.testsupport.ImStart;
import nd.sdp.android.im.testsupport.WithImServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 6: the chat's "pictures" menu shows every picture of the conversation (and no other message) as a grid, oldest
 * first, each from the content service; tapping one opens the picture viewer. Pictures and videos (with their play mark)
 * tapped in the chat open the viewer too (burn ones their own), also in rows shown before.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatPicturesTest extends WithImServer {
    @Test
    public void picturesMenuShowsThePicturesOfTheChat() throws Exception {
        im = ChatStart.start();
        final String convId = "p2p:10000:20005";
        String first = UUID.randomUUID().toString();
        String second = UUID.randomUUID().toString();
        im.deliver("20005", convId, picture(first));
        im.deliver("20005", convId, "Content-Type: text/plain\r\n\r\nnice, isn't it");
        im.deliver("20005", convId, picture(second));
        ImStart.await(new Callable<Boolean>() {
            public Boolean call() {
                Conversation c = _IMManager.instance.getConversation(convId);
                return c != null && c.getUnreadMessageCount() == 3;
            }
        });

        ChatActivity chat = ChatStart.open("20005");
        ChatStart.tapTopMenu(chat, chat.getString(R.string.im_chat_top_menu_p2p_picture));
        Intent opened = shadowOf(chat).getNextStartedActivity();
        final ChatImageListActivity pictures = Robolectric.buildActivity(ChatImageListActivity.class, opened).setup().get();
        final GridView grid = pictures.findViewById(R.id.chat_imagelist_gridview);
        ImStart.await(new Callable<Boolean>() {
            public Boolean call() {
                return grid.getAdapter() != null && grid.getChildCount() == 2;
            }
        });
        assertEquals(2, grid.getAdapter().getCount());
        String shown0 = String.valueOf(grid.getChildAt(0).findViewById(R.id.iv_img).getTag());
        String shown1 = String.valueOf(grid.getChildAt(1).findViewById(R.id.iv_img).getTag());
        assertTrue(shown0, shown0.contains(first));
        assertTrue(shown1, shown1.contains(second));
        assertEquals(grid.getChildAt(0).getTop(), grid.getChildAt(1).getTop()); // side by side, four a row

        grid.performItemClick(grid.getChildAt(1), 1, 1);
        Intent viewer = shadowOf(pictures).getNextStartedActivity();
        assertEquals(ContainerActivity.class.getName(), viewer.getComponent().getClassName());

        // a picture or a video tapped in the chat opens the chat's viewer, a burn one its own viewer; so does the
        // second of each, in a row shown before
        for (int i = 0; i < 2; i++) {
            assertNotNull(tapLast(chat, "image/jpeg", "").findViewById(R.id.chat_picture_bottom_btn));
            assertNotNull(tapLast(chat, "video/mp4", "").findViewById(R.id.chat_picture_bottom_btn));
            assertNull(tapLast(chat, "image/jpeg", "Burn: 1\r\n").findViewById(R.id.chat_picture_bottom_btn));
            assertNull(tapLast(chat, "video/mp4", "Burn: 1\r\n").findViewById(R.id.chat_picture_bottom_btn));
        }
        largePictureOpensWithTheBottomButton(chat);
        videoDownloadsInTheViewer(chat);
    }

    /** A picture's bitmap mask of another shape is fitted into the picture in its proportions, not stretched. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void bitmapMaskKeepsItsProportions() {
        MaskShapImageView picture = new MaskShapImageView(AppStart.app());
        picture.setImageDrawable(new ColorDrawable(Color.WHITE));
        picture.setShowShap(false);
        picture.setMaskImageResource(R.drawable.chat_ic_unread_dot); // a square red dot
        picture.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        picture.layout(0, 0, 200, 100);
        Bitmap drawn = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        picture.draw(new Canvas(drawn));
        assertEquals(Color.WHITE, drawn.getPixel(10, 50)); // beside the fitted square
        assertEquals(Color.rgb(229, 57, 53), drawn.getPixel(100, 50));
    }

    /** The play mark of a video's viewer downloads the video (off Wi-Fi once agreed) and shows it. */
    private void videoDownloadsInTheViewer(ChatActivity chat) throws Exception {
        for (NetworkInfo n : ((ConnectivityManager) chat.getSystemService(Context.CONNECTIVITY_SERVICE)).getAllNetworkInfo()) {
            ReflectionHelpers.setField(n, "mTypeName", n.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE"); // as a device names them
        }
        String dentryId = UUID.randomUUID().toString();
        ChatStart.cs.put(dentryId, "/im/lesson.mp4", new byte[4096]);
        final Activity viewer = tapLast(chat, "video/mp4", "", dentryId);
        AppStart.tap(viewer, viewer.findViewById(R.id.btnPlay));
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        ImStart.await(() -> viewer.findViewById(R.id.vd).isShown() || viewer.findViewById(R.id.tvError).isShown());
        assertFalse(viewer.findViewById(R.id.tvError).isShown());
    }

    /** A received 800x600 picture (a few hundred kB) opens in the chat's viewer, whose word at the bottom opens the chat's pictures. */
    private void largePictureOpensWithTheBottomButton(ChatActivity chat) throws Exception {
        BufferedImage image = new BufferedImage(800, 600, BufferedImage.TYPE_INT_RGB);
        Random noise = new Random(6);
        for (int y = 0; y < 600; y++) {
            for (int x = 0; x < 800; x++) {
                image.setRGB(x, y, noise.nextInt());
            }
        }
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        ImageIO.write(image, "jpg", jpeg);
        String dentryId = UUID.randomUUID().toString();
        ChatStart.cs.put(dentryId, "/im/big.jpg", jpeg.toByteArray());
        final ContainerActivity viewer = (ContainerActivity) tapLast(chat, "image/jpeg", "", dentryId);

        ImStart.await(new Callable<Boolean>() {
            public Boolean call() {
                return viewer.findViewById(R.id.ivScale).getVisibility() == View.VISIBLE;
            }
        });
        assertEquals(View.GONE, viewer.findViewById(R.id.tvError).getVisibility());
        View pictures = ChatStart.find(viewer.getWindow().getDecorView(), chat.getString(R.string.im_chat_top_menu_p2p_picture));
        AppStart.assertUsable(pictures);
        AppStart.tap(viewer, pictures);
        assertEquals(ChatImageListActivity.class.getName(), shadowOf(viewer).getNextStartedActivity().getComponent().getClassName());
    }

    private Activity tapLast(ChatActivity chat, String mime, String headers) throws Exception {
        return tapLast(chat, mime, headers, UUID.randomUUID().toString());
    }

    /** Receives a picture or a video (with these headers), taps it in the chat and shows the viewer that opens. */
    private Activity tapLast(ChatActivity chat, String mime, String headers, final String dentryId) throws Exception {
        im.deliver("20005", "p2p:10000:20005", "Content-Type: " + mime + "\r\n" + headers + "\r\n{\"url\":\"" + dentryId
                + "\",\"mime\":\"" + mime + "\",\"size\":2048,\"width\":320,\"height\":240,\"thumb\":{\"url\":\"" + dentryId + "\"}}");
        final RecyclerView list = chat.findViewById(R.id.list);
        ImStart.await(new Callable<Boolean>() {
            public Boolean call() {
                View last = list.getChildAt(list.getChildCount() - 1);
                return last instanceof MessageItemView && ((MessageItemView) last).getData().getRawMessage().contains(dentryId);
            }
        });
        View row = list.getChildAt(list.getChildCount() - 1), picture = row.findViewById(R.id.im_chat_item_picture_imageview);
        if (picture == null && headers.isEmpty()) {
            AppStart.assertUsable(row.findViewById(R.id.iv_video_play)); // the video's play mark
            assertFalse(row.findViewById(R.id.video_burn_tip_text).isShown()); // and no burn tip
        }
        View shown = picture != null ? picture : row.findViewById(R.id.msiv_video_bg);
        if (!headers.isEmpty()) { // a burn one shows its mask, the only place to tap it, at a thumbnail's size
            assertTrue(shown.getWidth() + "x" + shown.getHeight(), Math.min(shown.getWidth(), shown.getHeight())
                    >= 48 * chat.getResources().getDisplayMetrics().density);
        }
        AppStart.tap(chat, shown);
        Intent viewer = shadowOf(chat).getNextStartedActivity();
        assertNotNull(mime + " " + headers + "opens a viewer", viewer);
        return Robolectric.buildActivity(ContainerActivity.class, viewer).setup().get();
    }

    private static String picture(String dentryId) {
        return "Content-Type: image/jpeg\r\n\r\n{\"url\":\"" + dentryId + "\",\"name\":\"" + dentryId
                + ".jpg\",\"mime\":\"image/jpeg\",\"size\":2048,\"width\":320,\"height\":240}";
    }
}
