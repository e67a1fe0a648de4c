/*
 * Launcher screen. The new-project button shows EditProjectDialogFragment, which takes this
 * activity as its EditProjectInterface in onAttach, so OK comes back through setProjectInfo. The
 * other button opens ProjectListActivity.
 */
package com.nordenex.woolitebra;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.nordenex.woolitebra.fragments.EditProjectDialogFragment;
import com.nordenex.woolitebra.framework.BaseActivity;
import com.nordenex.woolitebra.interfaces.EditProjectInterface;

/**
 * The launcher: starts a new project (asking its name and location) or opens the project list.
 */
public class MainActivity extends BaseActivity implements EditProjectInterface {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before the findViewById calls below, or they find nothing.
		setContentView(R.layout.activity_main);

		findViewById(R.id.main_new_project).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// ProjectListTest looks up the list's edit dialog under this same tag.
				new EditProjectDialogFragment().show(getSupportFragmentManager(),
						"NewProjectDialogFragment");
			}
		});

		findViewById(R.id.main_project_list).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				startActivity(new Intent(MainActivity.this, ProjectListActivity.class));
			}
		});
	}

	@Override
	public void setProjectInfo(String oldName, String oldLocation,
			String newName, String newLocation) {
		// The old values are ignored because a new project has none; without arguments the dialog
		// passes null for both.
		Intent intent = new Intent(this, WindTabsActivity.class);
		intent.putExtra(WindTabsActivity.PROJECT_NAME, newName);
		intent.putExtra(WindTabsActivity.PROJECT_LOCATION, newLocation);
		startActivity(intent);
	}
}
