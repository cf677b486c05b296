/*
 * Holds a user id, an image string and a file name.
 */
package com.telvano.footballloopgreece.Objects.Services;

public class ProfilePicEntity {
	public String UserID, strImage, filename;
}
