/*
 * Hosts one project's screens as five icon-only tabs and keeps that project saved. onCreate builds
 * the Project either from a name and location passed as extras or from a serialized Project extra,
 * then sets the title and tabs. The same Project instance is handed out through getProject.
 * onPause writes it back with saveProject, which deletes rows matching its name and location
 * before inserting it again.
 */
package com.nordenex.woolitebra;

import android.os.Bundle;
import android.support.v4.app.FragmentTabHost;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.TabHost;

import com.nordenex.woolitebra.dao.ProjectDAO;
import com.nordenex.woolitebra.fragments.AdvancedOptionsFragment;
import com.nordenex.woolitebra.fragments.BuildingFragment;
import com.nordenex.woolitebra.fragments.ResultsFragment;
import com.nordenex.woolitebra.fragments.StructureFragment;
import com.nordenex.woolitebra.fragments.WindFragment;
import com.nordenex.woolitebra.framework.BaseActivity;
import com.nordenex.woolitebra.interfaces.ProjectInterface;
import com.nordenex.woolitebra.model.Project;

public class WindTabsActivity extends BaseActivity implements ProjectInterface {

	/**
	 * Intent extra keys: PROJECT carries a serialized Project, while PROJECT_NAME and
	 * PROJECT_LOCATION describe a project by its fields.
	 */
	public static final String PROJECT = "project";
	public static final String PROJECT_NAME = "project_name";
	public static final String PROJECT_LOCATION = "project_location";

	private Project mProject;

	private FragmentTabHost mTabHost;

	private ProjectDAO projectDAO;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mProject = new Project();
		projectDAO = new ProjectDAO();

		setContentView(R.layout.activity_wind_tabs);

		// Show the Up button in the action bar.
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		if (getIntent() != null) {
			Bundle bundle = getIntent().getExtras();
			// A non-empty name extra takes priority; otherwise the PROJECT extra replaces the
			// blank Project created above.
			if (bundle.getString(PROJECT_NAME) != null
					&& !TextUtils.isEmpty(bundle.getString(PROJECT_NAME))) {
				mProject.setName(bundle.getString(PROJECT_NAME));
				mProject.setLocation(bundle.getString(PROJECT_LOCATION));
			} else {
				mProject = (Project) bundle.getSerializable(PROJECT);
			}
		}

		getSupportActionBar().setTitle(
				mProject.getName() + ", " + mProject.getLocation());

		mTabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
		mTabHost.setup(this, getSupportFragmentManager(),
				R.id.realtabcontent);
		// Each tab is keyed by a localized string and shows only an icon, with an empty label.
		mTabHost.addTab(mTabHost.newTabSpec(getString(R.string.advancedOptions))
				.setIndicator(
						"",
						getResources().getDrawable(
								R.drawable.ic_advanced_options_disable)),
				AdvancedOptionsFragment.class, null);
		mTabHost.addTab(
				mTabHost.newTabSpec(getString(R.string.building)).setIndicator(
						"",
						getResources().getDrawable(
								R.drawable.ic_building_disable)),
				BuildingFragment.class, null);
		mTabHost.addTab(
				mTabHost.newTabSpec(getString(R.string.structure)).setIndicator(
						"",
						getResources().getDrawable(
								R.drawable.ic_structure_disable)),
				StructureFragment.class, null);
		mTabHost.addTab(mTabHost.newTabSpec(getString(R.string.wind))
				.setIndicator("",
						getResources().getDrawable(R.drawable.ic_wind_disable)),
				WindFragment.class, null);
		mTabHost.addTab(mTabHost.newTabSpec(getString(R.string.results))
				.setIndicator(
						"",
						getResources().getDrawable(R.drawable.ic_results_disable)),
				ResultsFragment.class, null);
		// Restores the tab tag that onSaveInstanceState stored under the key "tab".
		if (savedInstanceState != null) {
			mTabHost.setCurrentTabByTag(savedInstanceState.getString("tab"));
		}
		
		setTabBackgroundColor();
		
		mTabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {

			@Override
			public void onTabChanged(String tabId) {
				setTabBackgroundColor();
			}

		});
		
		// This runs after the restore above, so the building tab at index 1 is selected on every
		// creation.
		mTabHost.setCurrentTab(1);
	}
	
	/**
	 * Paints every tab indicator black, then the current one light blue; it runs once at setup and
	 * again on each tab change, so only the selected tab stays highlighted.
	 */
	private void setTabBackgroundColor() {
		for (int i = 0; i < mTabHost.getTabWidget().getChildCount(); i++) {
			mTabHost.getTabWidget().getChildAt(i)
					.setBackgroundResource(android.R.color.black);
		}
		mTabHost.getTabWidget().getChildAt(mTabHost.getCurrentTab())
				.setBackgroundResource(R.color.light_blue);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled = false;
		switch (item.getItemId()) {
		case android.R.id.home:
			onBackPressed();
			handled = true;
			break;
		default:
			handled = super.onOptionsItemSelected(item);
			break;
		}
		return handled;
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("tab", mTabHost.getCurrentTabTag());
	}

	@Override
	public Project getProject() {
		return mProject;
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Saving here persists the shared Project whenever the activity leaves the foreground,
		// including when the Up button calls onBackPressed.
		saveProject();
	}

	public void saveProject() {
		// replace the stored project with the same name and location
		projectDAO.delete("name=? and location=?",
				new String[] { mProject.getName(), mProject.getLocation() });
		projectDAO.insert(mProject);
	}

}
