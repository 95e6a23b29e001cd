package com.quaravia.lib.helper;

/**
 * Shared key names and identifiers; renaming a key's string value orphans anything already stored
 * under the old name.
 */
public class Keys {
	public static final String KEY_IS_SAMPLE = "IS_SAMPLE";
	/**
	 * App add from Sql database file
	 */
	public static final String KEY_IS_DB_EXTERNAL = "IS_DB_EXTERNAL";

	/**
	 * Ends with a slash, so relative resource paths are appended directly.
	 */
	public static final String SITE_URL_FOLDER = "http://assets.example/Resource/android/";
	public static final String KEY_Folder_Remote = "";

	public static final String KEY_IS_DB_ZIP = "IS_DB_ZIP";

	/**
	 * User-facing text shown to the user, not a lookup key.
	 */
	public static final String MSG_NO_Data = "Không tìm thấy dữ liệu. Vui lòng kiểm tra lại kết nối mạng Internet!";

	public static final String KEY_ADS_StartApp_APP_Id = "ADS_StartApp_APP_Id";
	public static final String KEY_ADS_Google_Id = "ADS_Google_Id";
	// ===================Shared Preferences
	/**
	 * Save History
	 */
	public static final String KEY_History_Book_Category_Name = "KEY_History_Book_Category_Name";
	/**
	 * Key names for history entries, stored in the same preferences file as other settings.
	 */
	public static final String KEY_History_ChapterId = "KEY_History_ChapterId";
	public static final String KEY_History_BookId = "KEY_History_BookId";
	/**
	 * App show list photo on gallery
	 */
	public static final String KEY_IS_ListSlide = "IS_ListSlide";

	/**
	 * App dont need you network see data
	 */
	public static final String KEY_IS_No_Need_Network = "IS_No_Need_Network";
	/**
	 * App dont show absolute post for each divide
	 */
	public static final String KEY_IS_No_Show_Abs_Post = "IS_No_Show_Abs_Post";
	/**
	 * App dont need icon menu for categories
	 */
	public static final String KEY_IS_No_Icon_Categories = "IS_No_Icon_Categories";
	/**
	 * Using for temp
	 */
	public static final String KEY_Is_First_Using = "KEY_Is_First_Using";

	/**
	 * Identifiers read by the ad integrations; the string is the lookup name, not the identifier
	 * itself.
	 */
	public static final String ADS_StartApp_Developer_ID = "STARTAPP_DEVELOPER_ID";

	public static final String ADS_StartApp_Categories_Id = "STARTAPP_CATEGORIES_APP_ID";

	public static final String ADS_StartApp_LovePositions_Id = "STARTAPP_LOVEPOSITIONS_APP_ID";

	public static final String ADS_StartApp_Photos_Id = "STARTAPP_PHOTOS_APP_ID";

	public static final String ADS_StartApp_VNBOOK_Id = "STARTAPP_VNBOOK_APP_ID";

	/**
	 * Airpush - API - KEY
	 */
	public static final String Ads_Airpust_API_ID = "AIRPUSH_API_KEY";
	/**
	 * Airpush - LovePositions
	 */
	public static final String Ads_Airpust_APP_LovePositions_ID = "AIRPUSH_LOVEPOSITIONS_APP_ID";

	public static final String ADS_Google_VN_Id = "ADMOB_PUBLISHER_ID";
	public static final String ADS_Google_World_Id = "ADMOB_PUBLISHER_ID";
}
