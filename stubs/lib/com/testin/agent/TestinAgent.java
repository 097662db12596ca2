// Stand-in for the Testin crash-report service (com.testin.agent), which is not rebuilt here: it
// records nothing and sends nothing.
package com.testin.agent;

import android.content.Context;

public final class TestinAgent {

	public static void init(Context context, String appKey, String channel) {
	}
}
