package com.dalralio.specialcar.wheelview;

import static com.dalralio.specialcar.pullview.PullToRefreshListViewTest.drag;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.dalralio.specialcar.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class WheelViewTest extends AppTest {

	@Test
	public void aDragPastEitherEndStopsAtItAndTellsEachChange() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		WheelView wheel = new WheelView(activity, null);
		wheel.initWheel();
		wheel.setViewAdapter(new ArrayWheelAdapter(activity, new String[] { "今天", "明天", "后天" }));
		List<Integer> changes = new ArrayList<Integer>();
		wheel.addChangingListener(changed -> changes.add(changed.getCurrentItem()));
		activity.setContentView(wheel);
		shadowOf(Looper.getMainLooper()).idle();

		drag(wheel, 1000, 0); // up by more than all the rows
		assertEquals(2, wheel.getCurrentItem());
		drag(wheel, 0, 1000);
		assertEquals(0, wheel.getCurrentItem());
		assertEquals(Arrays.asList(1, 2, 1, 0), changes);
	}
}
