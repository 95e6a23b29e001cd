/*
 * Holds app-wide constants: image folder URLs built on one Domain, default ids, and key names
 * whose values equal their own names. Two helpers derive a per-album folder URL and a device
 * identifier string.
 */
package com.quaravia.tattoo.utils;

import android.content.Context;

public class Keys {
	public static final String Domain = "http://photo-api.example";
	public static final String Folder_Name_ImgCat = Domain + "/Resource/FileUploads/Photos/Categories/";
	public static final String Folder_Name_ImgAlbum = Domain + "/Resource/FileUploads/Photos/Albums/";
	public static final String Folder_Name_ImgStar = Domain + "/Resource/FileUploads/Photos/Stars/";
	public static final String Debug_Pic = Domain + "/Resource/FileUploads/Photos/debug/lion.jpg";
	public static final String Debug_Thumb = Domain + "/Resource/FileUploads/Photos/debug/lion_thumb_w200.jpg";
	
	public static final int Defaut_Album_Id = 177;
	
	// Constant value
	public static final Boolean isDebug = false;
	public static final int CatTypeId = 8;
	public static final int Defaut_Cat_Id = 27;
	public static final int Defaut_Sorting_Id = 0;
	public static final int Max_Page_Scroll = 160;
	
	//-- Constant keys --
	public static final String Key_CatId = "Key_CatId";
	public static final String Key_AlbumId = "Key_AlbumId";
	public static final String Key_SortingId = "Key_SortingId";
		
    /**
     * Appends the id and a trailing slash, e.g. albumId 177 gives Domain +
     * "/Resource/FileUploads/Photos/Albums/177/".
     */
    public static String getFolderPhoto(int albumId){
    	return Folder_Name_ImgAlbum + albumId +"/";
    }
    
    
    /**
     * Builds a new DeviceUuidFactory on each call and returns its UUID as text.
     */
    public static String getDeviceNumber(Context ctx){
    	DeviceUuidFactory uuid = new DeviceUuidFactory(ctx);
    	return uuid.getDeviceUuid().toString();
    }

}
