/*
 * Star fields that Gson fills from the API's StarList.
 */
package com.quaravia.tattoo.models;

public class Star {
	public int id;
	public String name;
	public int albumCount;
	public String picture;
}
