/*
 * Shows the help text whose string resource name arrives in the PROGRAM extra; the name is
 * resolved at run time, so it must match a string resource exactly.
 */
package unknown.EpicTaskKiller.com;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class EpicTaskKillerReadMe extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.task_killer_readme);

		// PROGRAM names the string resource that holds the help text, e.g. MainReadMe.
		String program = getIntent().getStringExtra("PROGRAM");
		TextView text = (TextView) findViewById(R.id.taskkiller_readme_text);
		text.setText(getResources().getIdentifier(program, "string", getPackageName()));
	}
}
