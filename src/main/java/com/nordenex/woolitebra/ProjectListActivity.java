/*
 * Lists every stored project sorted by name, opens a tapped project in WindTabsActivity, and
 * applies name and location edits. The activity owns projectList and hands that same list object
 * to ProjectListAdapter, so both refill it in place and then notify the adapter. onResume reloads
 * it from ProjectDAO each time the screen returns, so projects saved by WindTabsActivity in its
 * onPause show up here.
 */
package com.nordenex.woolitebra;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.nordenex.woolitebra.adapters.ProjectListAdapter;
import com.nordenex.woolitebra.dao.ProjectDAO;
import com.nordenex.woolitebra.framework.BaseActivity;
import com.nordenex.woolitebra.interfaces.EditProjectInterface;
import com.nordenex.woolitebra.model.Project;

import java.util.ArrayList;
import java.util.List;

public class ProjectListActivity extends BaseActivity implements EditProjectInterface {

	private ListView projectListView;
	private TextView noProjectsMsg;

	private ProjectDAO projectDAO;
	private List<Project> projectList;
	private ProjectListAdapter projectListAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_project_list);

		// Show the Up button in the action bar.
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		projectListView = (ListView) findViewById(R.id.project_list);
		noProjectsMsg = (TextView) findViewById(R.id.project_empty_list);

		projectDAO = new ProjectDAO();

		// The list is created once and never replaced; the adapter keeps this reference, so later
		// refreshes must clear and refill it rather than assign a new list.
		projectList = new ArrayList<>();
		projectListAdapter = new ProjectListAdapter(this, projectList);
		projectListView.setAdapter(projectListAdapter);

		projectListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, View item,
					int itemIndex, long id) {

				Intent intent = new Intent(ProjectListActivity.this,
						WindTabsActivity.class);
				// The Project at the tapped row travels as a Serializable extra; WindTabsActivity
				// reads it back because no project_name extra is set here.
				intent.putExtra(WindTabsActivity.PROJECT,
						projectList.get(itemIndex));
				startActivity(intent);

			}

		});

	}

	@Override
	protected void onResume() {
		super.onResume();

		projectList.clear();
		// Reloading on every resume picks up rows that were added, edited or deleted while another
		// screen was in front.
		projectList.addAll(projectDAO.findByProperty(null, null,
				"name ASC"));

		// An empty result hides the list and shows the empty-message view instead.
		if (projectList != null && projectList.size() > 0) {
			noProjectsMsg.setVisibility(View.GONE);
			projectListView.setVisibility(View.VISIBLE);
			projectListAdapter.notifyDataSetChanged();
		} else {
			noProjectsMsg.setVisibility(View.VISIBLE);
			projectListView.setVisibility(View.GONE);
		}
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

	/**
	 * Rows are matched on the old name and location together, so every stored project with that
	 * pair gets the new values; the list is then reloaded so its name order reflects the rename.
	 */
	@Override
	public void setProjectInfo(String oldName, String oldLocation,
			String newName, String newLocation) {

		ContentValues cv = new ContentValues();
		cv.put("name", newName);
		cv.put("location", newLocation);
		projectDAO.update(
				cv,
				"name=? and location=?",
				new String[] { oldName,
						oldLocation });

		projectList.clear();
		projectList.addAll(projectDAO.findByProperty(null, null,
				"name ASC"));
		projectListAdapter.notifyDataSetChanged();

	}

}
