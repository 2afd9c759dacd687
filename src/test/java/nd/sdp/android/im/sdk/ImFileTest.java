package nd.sdp.android.im.sdk;

import com.nd.contentService.AvatarHelper;
import com.nd.contentService.ContentService;
import com.nd.contentService.DownloadListener;
import com.nd.smartcan.content.CsManager;
import com.nd.standin.RestServer;
import com.nd.standin.im.ContentServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import nd.sdp.android.im.sdk.exception.IMException;
import nd.sdp.android.im.sdk.im.conversation.Conversation;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;
import nd.sdp.android.im.sdk.im.enumConst.MessageStatus;
import nd.sdp.android.im.sdk.im.message.IFileMessage;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.MessageFactory;
import nd.sdp.android.im.testsupport.ImStart;
import nd.sdp.android.im.testsupport.WithImServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 7: send a file: it is uploaded to the content service, the message carries its id, and it downloads back. */
@RunWith(RobolectricTestRunner.class)
public class ImFileTest extends WithImServer {
    @Test
    public void uploadsSendsAndDownloads() throws Exception {
        im = ImStart.server();
        RestServer rest = ImStart.rest();
        final ContentServer cs = ContentServer.install(rest);
        CsManager.setBaseUrl(ContentServer.baseUrl(rest));
        ImStart.startConnected();

        File f = new File(ImStart.app().getCacheDir(), "note.txt");
        FileOutputStream out = new FileOutputStream(f);
        out.write("file body".getBytes("UTF-8"));
        out.close();
        final Conversation p2p = MessageEntity.PERSON.getConversation("20001");
        final ISDPMessage msg = MessageFactory.createFileMessage(f.getPath());
        p2p.sendMessage(msg);
        ImStart.await(new Callable<Boolean>() {
            public Boolean call() {
                return msg.getStatus() == MessageStatus.SEND_SUCCESS && !im.messages(p2p.getConversationId()).isEmpty();
            }
        });

        String dentryId = ((IFileMessage) msg).getFile().getUrl();
        assertEquals(dentryId, cs.entries().get(cs.entries().size() - 1).dentryId); // the upload is the newest entry
        assertTrue(im.messages(p2p.getConversationId()).get(0).content.contains(dentryId));

        // downloaded back through the app's content service
        File back = new File(ImStart.app().getCacheDir(), "back.txt");
        final boolean[] done = new boolean[1];
        ContentService.instance.doDownload(ContentService.instance.getDownloadFileUrl(dentryId), dentryId, 0, back,
                new DownloadListener() {
                    @Override
                    public void onDownloadSuccess(String url, String localPath, String id) {
                        done[0] = true;
                    }
                });
        ImStart.await(new Callable<Boolean>() {
            public Boolean call() {
                return done[0];
            }
        });
        assertEquals("file body", new String(Files.readAllBytes(back.toPath()), "UTF-8"));
    }

    private ISDPMessage shown;

    /**
     * A file sent after a text, failing before the server answers the text, stays after the text, also
     * as loaded again while the text was unanswered.
     */
    @Test
    public void aFileSentAfterATextStaysAfterItsAnswer() throws Exception {
        im = ImStart.server();
        RestServer rest = ImStart.rest();
        ContentServer.install(rest);
        CsManager.setBaseUrl(ContentServer.baseUrl(rest));
        rest.register("/cs/v0.1/upload", call -> String.valueOf(call.query.get("path")).endsWith("refused.txt") // refused
                ? RestServer.Reply.json(403, "{}") : null);
        ImStart.startConnected();
        File f = new File(ImStart.app().getCacheDir(), "refused.txt");
        Files.write(f.toPath(), "file body".getBytes("UTF-8"));
        final Conversation p2p = MessageEntity.PERSON.getConversation("20002");
        final ISDPMessage text = MessageFactory.createTextMessage("before the file");
        final ISDPMessage file = MessageFactory.createFileMessage(f.getPath());
        synchronized (im) { // the stand-in answers the text once the file has failed
            p2p.sendMessage(text);
            p2p.sendMessage(file);
            ImStart.await(() -> file.getStatus() == MessageStatus.SEND_FAIL);
            shown = p2p.getMessagesBefore(null, 10).get(0); // newest first, as a chat opened again loads them
            assertEquals(file.getLocalMsgID(), shown.getLocalMsgID());
        }
        ImStart.await(() -> text.getStatus() == MessageStatus.SEND_SUCCESS && file.getTime() > text.getTime()
                && shown.getTime() > text.getTime()
                && file.getLocalMsgID().equals(p2p.getLastMessage().getLocalMsgID()));
    }

    /** Another user's avatar is the one the content service holds for that user. */
    @Test
    public void anotherUsersAvatarComesFromTheContentService() throws Exception {
        ImStart.settle(); // the app's start sets the content service up from its setting: point it afterwards
        RestServer rest = ImStart.rest();
        ContentServer.install(rest).putAvatar(20001, new byte[]{1, 2, 3});
        CsManager.setBaseUrl(ContentServer.baseUrl(rest));
        java.io.InputStream in = new java.net.URL(AvatarHelper.getAvatarUrl(20001, CsManager.CS_FILE_SIZE.SIZE_80))
                .openStream();
        assertEquals(3, in.read(new byte[8]));
        in.close();
    }

    /** A received file with an "application/..." mime type is downloaded under its own name, not into a folder. */
    @Test
    public void aReceivedFileKeepsItsName() throws Exception {
        im = ImStart.server();
        ImStart.startConnected();
        final Conversation p2p = MessageEntity.PERSON.getConversation("20001");
        im.deliver("20001", p2p.getConversationId(), "Content-Type: application/octet-stream\r\n\r\n"
                + "{\"url\":\"d1\",\"md5\":\"m1\",\"name\":\"report.pdf\",\"mime\":\"application/pdf\",\"size\":9}");
        ImStart.await(() -> p2p.getLastMessage() instanceof IFileMessage);
        File f = new File(((IFileMessage) p2p.getLastMessage()).getFile().getPath());
        assertEquals("report.pdf", f.getName());
        assertTrue(f.isFile());
    }

    /** A file that isn't there makes no file message (it would be sent with no file id). */
    @Test(expected = IMException.class)
    public void aMissingFileIsNoMessage() throws Exception {
        MessageFactory.createFileMessage(new File(ImStart.app().getCacheDir(), "gone.txt").getPath());
    }
}
