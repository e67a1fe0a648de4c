/*
 * Maps Project objects to rows of one SQLite table and back. CREATE builds the table with one
 * typed column per project field and a composite primary key of name and location. DBHelper runs
 * CREATE when the database is created, and after dropping the table on a version upgrade. insert
 * flattens a Project into ContentValues and hands them to the inherited insert, while
 * fillEntityFromCursor rebuilds a Project from the current cursor row and turns SQL NULL back into
 * null fields. The column constants are the only link between the two directions, so a new field
 * needs a constant, a CREATE entry, a put and a read.
 */
package com.nordenex.woolitebra.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.nordenex.woolitebra.framework.GenericDAO;
import com.nordenex.woolitebra.model.Project;

public class ProjectDAO extends GenericDAO<Project>{

	/**
	 * The name of the table the projects will be stored in.
	 */
	private static final String TABLE_NAME									= "PROJECT";

	/**
	 * The field names for the "PROJECT" table.
	 */
	public static final String COLUMN_NAME									= "name";

	public static final String COLUMN_LOCATION								= "location";

	public static final String COLUMN_S1									= "s1";

	public static final String COLUMN_T_SEL									= "t_sel";

	public static final String COLUMN_TURB									= "turb";

	public static final String COLUMN_E										= "e";

	public static final String COLUMN_DENS									= "dens";

	public static final String COLUMN_S3									= "s3";

	public static final String COLUMN_H										= "h";

	public static final String COLUMN_L										= "l";

	public static final String COLUMN_D										= "d";

	public static final String COLUMN_N										= "n";

	public static final String COLUMN_DZ									= "dz";

	public static final String COLUMN_STRUCTURE_OPTION						= "structure_option";

	public static final String COLUMN_FX									= "fx";

	public static final String COLUMN_FY									= "fy";

	public static final String COLUMN_KX									= "kx";

	public static final String COLUMN_KY									= "ky";

	public static final String COLUMN_DAMP									= "damp";

	public static final String COLUMN_V0									= "v0";

	/**
	 * Index 0 of the project's TC_sel array is stored under the column named TC_SEL_1, and index 1
	 * under TC_SEL_2 (next constant), so the constant suffix and the column name differ by one.
	 */
	public static final String COLUMN_TC_SEL_0								= "TC_SEL_1";

	public static final String COLUMN_TC_SEL_1								= "TC_SEL_2";

	public static final String COLUMN_BUILDING_OPTION						= "building_option";

	/**
	 * The create statement for the PROJECT table.
	 */
	//@formatter:off
	public static final String CREATE										=   "CREATE TABLE "	+ TABLE_NAME 		+ " ("
																						+ COLUMN_NAME 		+ " text,"
																						+ COLUMN_LOCATION	+ " text,"
																						+ COLUMN_S1			+ " real,"
																						+ COLUMN_T_SEL 		+ " integer,"
																						+ COLUMN_TURB 		+ " integer,"
																						+ COLUMN_E			+ " real,"
																						+ COLUMN_DENS		+ " integer,"
																						+ COLUMN_S3			+ " real,"
																						+ COLUMN_H			+ " real,"
																						+ COLUMN_L			+ " real,"
																						+ COLUMN_D			+ " real,"
																						+ COLUMN_N 			+ " integer,"
																						+ COLUMN_DZ			+ " real,"
																						+ COLUMN_STRUCTURE_OPTION + " integer,"
																						+ COLUMN_FX			+ " real,"
																						+ COLUMN_FY			+ " real,"
																						+ COLUMN_KX			+ " real,"
																						+ COLUMN_KY			+ " real,"
																						+ COLUMN_DAMP		+ " real,"
																						+ COLUMN_V0 		+ " real,"
																						+ COLUMN_TC_SEL_0	+ " integer,"
																						+ COLUMN_TC_SEL_1	+ " integer,"
																						+ COLUMN_BUILDING_OPTION+ " integer,"
																						+ "PRIMARY KEY ("	+ COLUMN_NAME
																						+ "," 				+ COLUMN_LOCATION
																						+ ")"
																						+ ");";
	//@formatter:on

	/**
	 * Inserts a project into "PROJECT" table.
	 * @param project
	 */
	@Override
	public void insert(Project project)
	{
		// Every scalar field is put even when its getter returns null, and ContentValues stores
		// such a value as SQL NULL.
		ContentValues cv = new ContentValues();

		cv.put(COLUMN_NAME 		, project.getName());
		cv.put(COLUMN_LOCATION	, project.getLocation());
		cv.put(COLUMN_S1		, project.getS1());
		cv.put(COLUMN_T_SEL		, project.getT_sel());
		cv.put(COLUMN_TURB		, project.getTurb());
		cv.put(COLUMN_E			, project.getE());
		cv.put(COLUMN_DENS		, project.getDens());
		cv.put(COLUMN_S3		, project.getS3());
		cv.put(COLUMN_H			, project.getH());
		cv.put(COLUMN_L			, project.getL());
		cv.put(COLUMN_D			, project.getD());
		cv.put(COLUMN_N			, project.getN());
		cv.put(COLUMN_DZ		, project.getDz());
		cv.put(COLUMN_STRUCTURE_OPTION, project.getOption());
		cv.put(COLUMN_FX		, project.getFx());
		cv.put(COLUMN_FY		, project.getFy());
		cv.put(COLUMN_KX		, project.getKx());
		cv.put(COLUMN_KY		, project.getKy());
		cv.put(COLUMN_DAMP		, project.getDamp());
		cv.put(COLUMN_V0		, project.getV0());
		cv.put(COLUMN_BUILDING_OPTION,project.getBuildingOption());

		// TC_sel is optional: a null array or a null element leaves that column out of the values,
		// so the row gets NULL there. When the array is present it needs at least two elements,
		// since index 1 is read without a length check.
		if(project.getTC_sel() != null)
		{
			if(project.getTC_sel()[0] != null)
			{
				cv.put(COLUMN_TC_SEL_0, project.getTC_sel()[0]);
			}
			if(project.getTC_sel()[1] != null)
			{
				cv.put(COLUMN_TC_SEL_1, project.getTC_sel()[1]);
			}
		}

		// The actual write, and whatever happens on a repeated name and location pair, is left to
		// the inherited insert(ContentValues).
		insert(cv);
	}

	/* (non-Javadoc)
	 * @see com.nordenex.woolitebra.framework.GenericDAO#getTableName()
	 */
	@Override
	public String getTableName() {
		// Returns the same TABLE_NAME that CREATE uses, so the schema and this DAO name one table.
		return TABLE_NAME;
	}

	/* (non-Javadoc)
	 * @see com.nordenex.woolitebra.framework.GenericDAO#fillEntityFromCursor(android.database.Cursor)
	 */
	@Override
	public Project fillEntityFromCursor(Cursor cursor) 
	{
		// Expects the cursor to be positioned on a row that includes every PROJECT column, because
		// each value is found by name with getColumnIndex.
		Project project = new Project();

		// Each column is tested with isNull before reading, since getInt and getDouble return 0
		// for SQL NULL. For example, a row with dens NULL yields getDens() == null rather than 0,
		// and the options screen then keeps its default density.
		project.setName(cursor.isNull(cursor.getColumnIndex(COLUMN_NAME)) ? null : cursor.getString(cursor.getColumnIndex(COLUMN_NAME)));
		project.setLocation(cursor.isNull(cursor.getColumnIndex(COLUMN_LOCATION)) ? null : cursor.getString(cursor.getColumnIndex(COLUMN_LOCATION)));
		project.setS1(cursor.isNull(cursor.getColumnIndex(COLUMN_S1)) ? null : cursor.getDouble(cursor.getColumnIndex(COLUMN_S1)));
		project.setT_sel(cursor.isNull(cursor.getColumnIndex(COLUMN_T_SEL)) ? null : cursor.getInt(cursor.getColumnIndex(COLUMN_T_SEL)));
		project.setTurb(cursor.isNull(cursor.getColumnIndex(COLUMN_TURB)) ? null : cursor.getInt(cursor.getColumnIndex(COLUMN_TURB)));
		project.setE(cursor.isNull(cursor.getColumnIndex(COLUMN_E)) ? null : cursor.getDouble(cursor.getColumnIndex(COLUMN_E)));
		project.setDens(cursor.isNull(cursor.getColumnIndex(COLUMN_DENS)) ? null : cursor.getInt(cursor.getColumnIndex(COLUMN_DENS)));
		project.setS3(cursor.isNull(cursor.getColumnIndex(COLUMN_S3)) ? null : cursor.getDouble(cursor.getColumnIndex(COLUMN_S3)));
		project.setH(cursor.isNull(cursor.getColumnIndex(COLUMN_H)) ? null : cursor.getDouble(cursor.getColumnIndex(COLUMN_H)));
		project.setL(cursor.isNull(cursor.getColumnIndex(COLUMN_L)) ? null : cursor.getDouble(cursor.getColumnIndex(COLUMN_L)));
		project.setD(cursor.isNull(cursor.getColumnIndex(COLUMN_D)) ? null : cursor.getDouble(cursor.getColumnIndex(COLUMN_D)));
		project.setN(cursor.isNull(cursor.getColumnIndex(COLUMN_N)) ? null : cursor.getInt(cursor.getColumnIndex(COLUMN_N)));
		project.setDz(cursor.isNull(cursor.getColumnIndex(COLUMN_DZ)) ? null : cursor.getDouble(cursor.getColumnIndex(COLUMN_DZ)));
		// The structure_option column goes to the Project's option property, matching getOption on
		// insert.
		project.setOption(cursor.isNull(cursor.getColumnIndex(COLUMN_STRUCTURE_OPTION)) ? null : cursor.getInt(cursor.getColumnIndex(COLUMN_STRUCTURE_OPTION)));
		project.setFx(cursor.isNull(cursor.getColumnIndex(COLUMN_FX)) ? null : cursor.getDouble(cursor.getColumnIndex(COLUMN_FX)));
		project.setFy(cursor.isNull(cursor.getColumnIndex(COLUMN_FY)) ? null : cursor.getDouble(cursor.getColumnIndex(COLUMN_FY)));
		project.setKx(cursor.isNull(cursor.getColumnIndex(COLUMN_KX)) ? null : cursor.getDouble(cursor.getColumnIndex(COLUMN_KX)));
		project.setKy(cursor.isNull(cursor.getColumnIndex(COLUMN_KY)) ? null : cursor.getDouble(cursor.getColumnIndex(COLUMN_KY)));
		project.setDamp(cursor.isNull(cursor.getColumnIndex(COLUMN_DAMP)) ? null : cursor.getDouble(cursor.getColumnIndex(COLUMN_DAMP)));
		project.setV0(cursor.isNull(cursor.getColumnIndex(COLUMN_V0)) ? null : cursor.getDouble(cursor.getColumnIndex(COLUMN_V0)));

		// Reading always builds a two-element array, so a loaded project has a non-null TC_sel
		// even when both columns are NULL, giving {null, null}.
		Integer[] TC_SEL = new Integer[2];
		TC_SEL[0] = cursor.isNull(cursor.getColumnIndex(COLUMN_TC_SEL_0)) ? null : cursor.getInt(cursor.getColumnIndex(COLUMN_TC_SEL_0));
		TC_SEL[1] = cursor.isNull(cursor.getColumnIndex(COLUMN_TC_SEL_1)) ? null : cursor.getInt(cursor.getColumnIndex(COLUMN_TC_SEL_1));
		project.setTC_sel(TC_SEL);
		project.setBuildingOption(cursor.isNull(cursor.getColumnIndex(COLUMN_BUILDING_OPTION)) ? null : cursor.getInt(cursor.getColumnIndex(COLUMN_BUILDING_OPTION)));

		return project;
	}
}
