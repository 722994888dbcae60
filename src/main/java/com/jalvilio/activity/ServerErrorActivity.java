/*
 * Shows a fixed server error screen by setting its layout in onCreate, with no other behavior.
 */
package com.jalvilio.activity;

import android.os.Bundle;

public class ServerErrorActivity extends JalvilioBaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.server_error);
	}

}
