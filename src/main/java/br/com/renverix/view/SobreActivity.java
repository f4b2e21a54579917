/*
 * Shows the activity_sobre layout as its whole screen and holds no other state or behavior.
 */
package br.com.renverix.view;

import android.app.Activity;
import android.os.Bundle;

import br.com.renverix.R;

public class SobreActivity extends Activity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sobre);
	}
}
