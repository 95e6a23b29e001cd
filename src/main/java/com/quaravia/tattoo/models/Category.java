/*
 * Plain holder for a category's name, album count and picture.
 */
package com.quaravia.tattoo.models;

public class Category {
	public String name;
	public int albumCount;
	public String picture;
}
