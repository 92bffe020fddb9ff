/*
 * Manual entry point run on its own: it starts a StandIn backend and launches the launcher
 * activity. It then renders that activity's decor view into a PNG under target and prints the
 * activity class, the file path, and every visible non-empty text.
 */
package com.ixtevio.fwl;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixtevio.fwl.server.StandIn;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * 启动命令（不在平常的测试里跑）：mvn -B test -Dtest=StartApp
 * 起后台替身，按启动器 intent 打开入口页面，画成 target/start.png，并打印屏幕上看得见的文字。
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        StandIn.start();
        Activity activity = AppTest.launch();
        View root = activity.getWindow().getDecorView();
        // Native graphics mode lets draw produce real pixels; the bitmap takes the decor view's
        // laid-out size, and createBitmap throws IllegalArgumentException if either size is zero.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // The quality value 100 has no effect for lossless PNG output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + activity.getClass().getName() + " -> " + png.getAbsolutePath());
        printTexts(root);
    }

    /**
     * Stops at any view that is not shown, whether hidden itself or through an ancestor, so hidden
     * branches print nothing; every non-empty TextView text, buttons and edit fields included, is
     * printed indented.
     */
    private static void printTexts(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
