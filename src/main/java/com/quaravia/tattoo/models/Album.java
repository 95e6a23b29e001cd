/*
 * Album fields that Gson fills from the API's AlbumList.
 */
package com.quaravia.tattoo.models;

public class Album {
	public int id;
	public String name;
	public int photoCount;
	public String picture;
}
