package com.nd.testsupport;

import android.app.Activity;
import android.app.ActivityThread;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.component.slp.hd.MainContainerActivity;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.ConfigManager;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.standin.RestServer;
import com.nd.standin.start.UpdateServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Shared start for tests: the real Application (Robolectric builds MainApplication from the manifest before each
 * test), the stand-in server on 127.0.0.1, and the launcher Activity opened the way the app's main route opens it.
 */
public final class AppStart {
    public static final String MAIN_ROUTE = "cmp://com.nd.smartcan.appfactory.demo.main_component/main";

    private AppStart() {
    }

    /** The shared stand-in server (free port), with part start's services registered. */
    public static synchronized RestServer server() throws IOException {
        app();
        RestServer server = RestServer.start(0);
        UpdateServer.install(server);
        return server;
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Points a component's service setting (app_factory services) at a path of the stand-in server. */
    public static String pointService(String componentId, String key, String path) throws IOException {
        String url = server().baseUrl() + path;
        ((ConfigManager) AppFactory.instance().getConfigManager()).setServiceProperty(componentId, key, url);
        return url;
    }

    /** Sets a component's service setting (read when the app starts, so before it starts: @BeforeClass). */
    public static void pointServiceSetting(String componentId, String key, String url) {
        System.setProperty("service." + componentId + "." + key, url);
    }

    /** Sets a component property (read when the app starts, so before it starts: @BeforeClass). */
    public static void pointProperty(String componentId, String key, String url) {
        System.setProperty("component." + componentId + "." + key, url);
    }

    /** Opens MainContainerActivity with the intent of the app's main route, through create/start/resume. */
    public static ActivityController<MainContainerActivity> launchMain() {
        hostEmbeddedActivities();
        PageWrapper page = AppFactory.instance().getPage(app(), new PageUri(MAIN_ROUTE));
        Intent intent = page.getIntent().setClassName(app(), page.getClassName());
        ActivityController<MainContainerActivity> controller =
                Robolectric.buildActivity(MainContainerActivity.class, intent).setup();
        idle();
        return controller;
    }

    /** Opens a page by its route from the running app (the framework's goPage) and starts the Activity it asked for. */
    public static <T extends Activity> T goPage(Activity from, String route) {
        AppFactory.instance().goPage(from, route);
        return start(shadowOf(app()).getNextStartedActivity());
    }

    /** Starts the Activity of an intent the app fired, through create/start/resume. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T start(Intent intent) {
        try {
            return (T) Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class), intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * The tabs are Activities embedded by LocalActivityManager, which launches them through ActivityThread; under
     * Robolectric that thread has no system context, so it gets the app's.
     */
    private static void hostEmbeddedActivities() {
        Object thread = ReflectionHelpers.callStaticMethod(ActivityThread.class, "currentActivityThread");
        Context system = app().getBaseContext();
        ReflectionHelpers.setField(thread, "mSystemContext", system);
        // it asks the package manager for the SDK sandbox package, which Robolectric's doesn't answer
        final Object pm = ReflectionHelpers.getField(system.getPackageManager(), "mPM");
        if (!Proxy.isProxyClass(pm.getClass()) || !(Proxy.getInvocationHandler(pm) instanceof SandboxAnswer)) {
            ReflectionHelpers.setField(system.getPackageManager(), "mPM", Proxy.newProxyInstance(
                    AppStart.class.getClassLoader(), pm.getClass().getInterfaces(), new SandboxAnswer() {
                        @Override
                        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                            if ("getSdkSandboxPackageName".equals(method.getName())) {
                                return null;
                            }
                            try {
                                return method.invoke(pm, args);
                            } catch (InvocationTargetException e) {
                                throw e.getCause();
                            }
                        }
                    }));
        }
    }

    private abstract static class SandboxAnswer implements InvocationHandler {
    }

    /** The footer item of the tab with this title. */
    public static View tab(MainContainerActivity main, String title) {
        ViewGroup foot = (ViewGroup) main.findViewById(com.nd.component.slp.hd.R.id.main_foot_layout);
        for (int i = 0; i < foot.getChildCount(); i++) {
            if (texts(foot.getChildAt(i)).contains(title)) {
                return foot.getChildAt(i);
            }
        }
        throw new AssertionError("no tab " + title + " in " + texts(foot));
    }

    /** Clicks the tab with this title and returns its page. */
    public static View openTab(MainContainerActivity main, String title) {
        tab(main, title).performClick();
        idle();
        return tabContent(main);
    }

    /** The shown tab's page: the window of the Activity embedded in the main container. */
    public static View tabContent(MainContainerActivity main) {
        return ((ViewGroup) main.findViewById(com.nd.component.slp.hd.R.id.main_frame_layout)).getChildAt(0);
    }

    /** Scrolls the view's scrolling parents until the whole view lies in the window, as a finger's swipe does. */
    public static void bringOnScreen(View view) {
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
    }

    /** Taps the screen at the middle of the view, as a finger does: whatever lies on top there gets the tap. */
    public static void tap(Activity activity, View view) {
        tap(activity.getWindow().getDecorView(), view);
    }

    /** Taps the middle of the view through the window whose root is screen (a popup's or a dialog's own window). */
    public static void tap(View screen, View view) {
        Rect at = new Rect();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); // the next frame lays the screen out
        view.getGlobalVisibleRect(at);
        long t = SystemClock.uptimeMillis();
        screen.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, at.centerX(), at.centerY(), 0));
        screen.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, at.centerX(), at.centerY(), 0));
        idle();
    }

    /** The view shows as a user sees it before a tap: at a size, inside its window, with its word or picture. */
    public static void assertUsable(View view) {
        Rect at = bounds(view);
        assertTrue(view + " is not shown", view.isShown());
        assertFalse(view + " has no size", at.isEmpty());
        assertTrue(view + " lies outside its window", new Rect(0, 0, view.getRootView().getWidth(), view.getRootView().getHeight()).contains(at));
        if (view instanceof ImageView) {
            assertNotNull(view + " has no picture", ((ImageView) view).getDrawable());
        } else if (view instanceof TextView) {
            assertTrue(view + " has no word", ((TextView) view).getText().length() > 0);
        }
    }

    /** The two views don't lie on each other. */
    public static void assertApart(View one, View other) {
        assertFalse(one + " lies on " + other, Rect.intersects(bounds(one), bounds(other)));
    }

    private static Rect bounds(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
    }

    /** Runs what is queued on the main thread. */
    public static void idle() {
        app();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main thread until the condition holds (background work such as HTTP calls), at most 30 s. */
    public static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in 30 s");
            }
            Thread.sleep(20);
        }
    }

    /** The texts of the visible TextViews (buttons included) under the view, in layout order. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<String>();
        collect(root, out);
        return out;
    }

    public static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** A PNG picture of the given size in one colour. */
    public static byte[] png(int width, int height, int colour) {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap picture = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        picture.eraseColor(colour);
        picture.compress(Bitmap.CompressFormat.PNG, 100, png);
        return png.toByteArray();
    }
}
