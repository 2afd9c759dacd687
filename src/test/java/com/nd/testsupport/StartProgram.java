package com.nd.testsupport;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;

import com.nd.android.slp.teacher.component.SlpTeacherComponent;
import com.nd.android.slp.teacher.testsupport.TeacherTestSupport;
import com.nd.android.social.testsupport.SocialServers;
import com.nd.component.slp.hd.MainContainerActivity;
import com.nd.component.slp.hd.MainContainerConstant;
import com.nd.component.slp.hd.R;
import com.nd.smartcan.content.CsManager;
import com.nd.standin.RestServer;
import com.nd.standin.im.ContentServer;
import com.nd.standin.im.ImServer;
import com.nd.standin.imsocial.PrivilegeServer;
import com.nd.standin.teacher.TeacherService;

import nd.sdp.android.im.testsupport.ImStart;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The program's start (run with mvn -q test -Dtest=StartProgram): starts every stand-in server the program reaches
 * with the sample data start-program.json, points the app's settings at them, signs the sample user in, launches
 * the launcher Activity through the real Application under Robolectric and prints what each tab shows; with
 * Robolectric's native graphics it also writes target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1024dp-h640dp-land-mdpi")
public class StartProgram {
    private static RestServer server;

    /** The settings that the app reads when it starts: teacher API, exam media, me, app box, IM web services. */
    @BeforeClass
    public static void servers() throws Exception {
        server = TeacherTestSupport.pointSettings();
        SocialServers.start();
        server.loadData(new File(StartProgram.class.getResource("start-program.json").toURI()));
        TeacherService.install(server); // on the sample's teacher data
        AppStart.pointProperty(SlpTeacherComponent.ID_SLP_TEACHER_COMPONENT, "media_base_url", server.baseUrl());
        System.setProperty("media.video.platform.host", server.baseUrl());
        PrivilegeServer.install(ImStart.rest());
    }

    @Test
    public void start() throws Exception {
        AppStart.pointService(MainContainerConstant.KEY_MAIN_COMPONENT, "update_url", "/update/check");
        ContentServer.install(server);
        CsManager.setBaseUrl(ContentServer.baseUrl(server)); // after the app's start, which reads cs_base_url
        ImServer im = ImStart.server(); // the IM address, port and server key
        ImStart.startConnected(); // the sample user 10000 signed in
        for (Object m : (List<?>) server.store.get("start.messages")) {
            String from = (String) ((Map<?, ?>) m).get("from");
            im.deliver(from, "p2p:10000:" + from, "Content-Type: text/plain\r\n\r\n" + ((Map<?, ?>) m).get("text"));
        }
        System.out.println("stand-in servers on " + server.baseUrl() + ", IM server on port " + im.port());
        MainContainerActivity main = AppStart.launchMain().get();
        settled(AppStart.tabContent(main));
        screenshot(main.getWindow().getDecorView());
        ViewGroup foot = main.findViewById(R.id.main_foot_layout);
        for (int i = 0; i < foot.getChildCount(); i++) {
            String title = AppStart.texts(foot.getChildAt(i)).get(0);
            System.out.println(title + ": " + String.valueOf(settled(AppStart.openTab(main, title))).replace('\n', ' '));
        }
    }

    /** The page's texts once they have stayed the same for a second (the stand-ins' replies and IM messages shown). */
    private static List<String> settled(final View page) throws Exception {
        final List<List<String>> seen = new ArrayList<List<String>>();
        final long[] since = {System.currentTimeMillis()};
        ImStart.await(() -> {
            List<String> now = AppStart.texts(page);
            if (seen.isEmpty() || !seen.get(0).equals(now)) {
                seen.clear();
                seen.add(now);
                since[0] = System.currentTimeMillis();
            }
            return System.currentTimeMillis() - since[0] > 1000;
        });
        return seen.get(0);
    }

    private static void screenshot(View screen) {
        try {
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(bitmap));
            File png = new File("target/start-screen.png");
            png.getParentFile().mkdirs();
            FileOutputStream out = new FileOutputStream(png);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            System.out.println("screen: " + png.getPath());
        } catch (Throwable e) {
            System.out.println("no screen image: " + e);
        }
    }
}
