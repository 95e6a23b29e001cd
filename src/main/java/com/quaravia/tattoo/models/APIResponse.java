package com.quaravia.tattoo.models;

import java.util.List;

/**
 * The photo API's answer; only the list that the call asks for is filled.
 */
public class APIResponse {
	public List<Album> AlbumList;
	public List<Photo> PhotoList;
	public List<Star> StarList;
}
