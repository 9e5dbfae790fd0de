/*
 * Activity that only runs the base onCreate and sets no content view.
 */
package cn.alvotro.android.library;

import android.app.Activity;
import android.os.Bundle;

public class ShowImageWebActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

}
