/*
 * Puts a MyListView of three rows in the header of a plain ListView and checks that, once the main
 * looper has run layout, all three rows of the inner list have been built and show their text.
 */
package com.dalralio.specialcar.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.dalralio.specialcar.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MyListViewTest extends AppTest {

	@Test
	public void aListInAnotherListsHeaderShowsAllItsRows() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// A null attribute set is the two-argument constructor used when a view is made in code.
		ListView inner = new MyListView(activity, null);
		inner.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1,
				new String[] { "c11", "c12", "c13" }));
		ListView outer = new ListView(activity);
		outer.addHeaderView(inner);
		outer.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1));
		activity.setContentView(outer);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("c11\nc12\nc13\n", texts(inner));
	}
}
