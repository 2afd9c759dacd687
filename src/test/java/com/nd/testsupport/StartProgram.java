package com.nd.testsupport;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.nd.component.slp.hd.MainContainerActivity;
import com.nd.component.slp.hd.MainContainerConstant;
import com.nd.component.slp.hd.R;
import com.nd.standin.RestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The program's start (run with mvn -q test -Dtest=StartProgram): starts the stand-in servers, launches the
 * launcher Activity through the real Application under Robolectric and prints what the screen shows; with
 * Robolectric's native graphics it also writes target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1024dp-h640dp-land-mdpi")
public class StartProgram {

    @Test
    public void start() throws Exception {
        RestServer server = AppStart.server();
        AppStart.pointService(MainContainerConstant.KEY_MAIN_COMPONENT, "update_url", "/update/check");
        System.out.println("stand-in servers on " + server.baseUrl());
        MainContainerActivity main = AppStart.launchMain().get();
        System.out.println("tabs: " + AppStart.texts(main.findViewById(R.id.main_foot_layout)));
        System.out.println("page: " + AppStart.texts(AppStart.tabContent(main)));
        View screen = main.getWindow().getDecorView();
        try {
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(bitmap));
            File png = new File("target/start-screen.png");
            png.getParentFile().mkdirs();
            FileOutputStream out = new FileOutputStream(png);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            System.out.println("screen: " + png.getAbsolutePath());
        } catch (Throwable e) {
            System.out.println("no screen image: " + e);
        }
    }
}
