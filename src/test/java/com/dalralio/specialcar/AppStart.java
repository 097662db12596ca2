/*
 * A single Robolectric test that launches the app as a device would and saves what its home screen
 * shows. It starts the stub server, builds HomeActivity through its full lifecycle and runs the
 * main looper until the first tab's list shows its booking button text. It then prints every
 * visible text and draws the content view into a PNG. Native graphics mode is what gives the
 * drawing real pixels.
 */
package com.dalralio.specialcar;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.dalralio.specialcar.activity.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import stubserver.StubServer;

/**
 * The start: what Android does at launch, under Robolectric. The stub server comes up, MyApplication
 * is created from the manifest, the launcher HomeActivity is started and its first tab loads its
 * list; then the texts on the screen are printed and a picture of it is written to target/home.png.
 * Run it with: mvn -q test -Dtest=AppStart
 */
@ConscryptMode(ConscryptMode.Mode.OFF)
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

	@Test
	public void start() throws Exception {
		StubServer.start();
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		View screen = home.findViewById(android.R.id.content);
		AppTest.waitFor(() -> AppTest.texts(screen).contains("立即预约"));
		System.out.println(AppTest.texts(screen));
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		// The folder can be changed with the shots.dir system property; PNG ignores the quality
		// value of 100.
		File png = new File(System.getProperty("shots.dir", "target"), "home.png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Picture of the screen: " + png);
	}
}
