/*
 * Photo fields that Gson fills from PhotoList; albumId names the owning album.
 */
package com.quaravia.tattoo.models;

public class Photo {
	public int id;
	public String name;
	public int albumId;
	public String picture;
}
