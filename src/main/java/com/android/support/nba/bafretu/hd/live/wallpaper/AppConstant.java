package com.android.support.nba.bafretu.hd.live.wallpaper;

import java.util.Arrays;
import java.util.List;

public class AppConstant {

	/**
	 * Image file extensions handled, all lower case.
	 */
	public final static List<String> FILE_EXTN = Arrays.asList("jpg", "jpeg",
			"png");

	public final static String PHOTO_ALBUM = "androidhive";

	// Number of columns of Grid View
	public static final int NUM_OF_COLUMNS = 3;

	// Gridview image padding
	public static final int GRID_PADDING = 8;

}
