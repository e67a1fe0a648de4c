/*
 * Binds the project list to rows showing "name, location" with edit, copy and delete buttons. The
 * list it holds is the same object the activity owns, so copy and delete refill it in place from
 * ProjectDAO and call notifyDataSetChanged. Edit opens EditProjectDialogFragment with the row's
 * old name and location. Delete first asks for confirmation through the host BaseActivity's dialog
 * helpers.
 */
package com.nordenex.woolitebra.adapters;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.nordenex.woolitebra.R;
import com.nordenex.woolitebra.dao.ProjectDAO;
import com.nordenex.woolitebra.fragments.EditProjectDialogFragment;
import com.nordenex.woolitebra.framework.BaseActivity;
import com.nordenex.woolitebra.model.Project;

import java.util.List;

public class ProjectListAdapter extends BaseAdapter {

	private List<Project> mProjectList;
	private BaseActivity mContext;

	public ProjectListAdapter(BaseActivity context, List<Project> projectList) {
		this.mProjectList = projectList;
		this.mContext = context;
	}

	@Override
	public int getCount() {
		return mProjectList.size();
	}

	@Override
	public Project getItem(int position) {
		return mProjectList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A fresh holder is used only when a row is inflated; recycled rows bring their own holder
		// through the view tag.
		ProjectListViewHolder holder = new ProjectListViewHolder();
		final Project item = this.mProjectList.get(position);

		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.row_project, null);
			holder.info = (TextView) convertView
					.findViewById(R.id.project_name_location);
			holder.edit = (ImageButton) convertView
					.findViewById(R.id.project_edit);
			holder.delete = (ImageButton) convertView
					.findViewById(R.id.project_delete);
			holder.copy = (ImageButton) convertView
					.findViewById(R.id.project_copy);
			convertView.setTag(holder);
		} else {
			holder = (ProjectListViewHolder) convertView.getTag();
		}

		holder.info.setText(item.getName() + ", " + item.getLocation());

		// Listeners are set again on every call because a recycled row may now show a different
		// project.
		holder.edit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				DialogFragment editDialogFragment = new EditProjectDialogFragment();
				Bundle bundle = new Bundle();
				// Passes the current name and location so the stored row can be found by its old
				// values after editing.
				bundle.putString("old_name", item.getName());
				bundle.putString("old_location", item.getLocation());
				editDialogFragment.setArguments(bundle);
				editDialogFragment.show(
						mContext.getSupportFragmentManager(),
						"NewProjectDialogFragment");
			}
		});

		holder.copy.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ProjectDAO projectDAO = new ProjectDAO();
				// The in-memory item's name gets "(copy)" appended before the insert, so "Barn"
				// becomes "Barn(copy)" and the location stays the same. The list is then cleared
				// and reloaded from the database ordered by name, which drops the changed object
				// from the list.
				item.setName(item.getName() + "(copy)");
				projectDAO.insert(item);
				mProjectList.clear();
				mProjectList.addAll(projectDAO.findAll("name ASC"));
				notifyDataSetChanged();
			}
		});

		holder.delete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Only confirming deletes: every row with this name and location is removed, the
				// list is reloaded and the dialog closes. Cancelling just closes the dialog.
				View.OnClickListener posClick = new View.OnClickListener() {

					@Override
					public void onClick(View view) {
						ProjectDAO projectDAO = new ProjectDAO();
						projectDAO.delete("name=? and location=?",
								new String[] { item.getName(), item.getLocation() });
						mProjectList.clear();
						mProjectList.addAll(projectDAO.findAll("name ASC"));
						notifyDataSetChanged();
						mContext.dismissFragmentDialog();
					}

				};

				DialogInterface.OnClickListener negClick = new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						mContext.dismissFragmentDialog();
					}
				};
				
				mContext.showFragmentDialog(
						mContext.getString(R.string.warning),
						mContext.getString(R.string.project_list_delete_warning),
						posClick, negClick);
			}
		});

		return convertView;
	}

	static class ProjectListViewHolder {
		TextView info;
		ImageButton edit;
		ImageButton copy;
		ImageButton delete;
	}
}
