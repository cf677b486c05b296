/*
 * Per-user settings: account ids, notification switches, reader mode, sound, the wifi-only image
 * option, the favourite team, followed teams and language.
 */
package com.telvano.footballloopgreece.Objects.Services;

import com.telvano.footballloopgreece.Objects.NotificationEntry;

import java.util.List;

public class ServerUserSettings {
	public int UserId = 0;
	public String AccountID = "";
	/**
	 * The list fields and NotificationsForSingleGames start null, so readers must check before
	 * use.
	 */
	public List<NotificationEntry> lstTeamNotifications = null;
	public boolean areNotificationsEnableForNews = false;
	public boolean areNotificationsEnableForGames = false;
	public boolean ReaderMode = false;
	public boolean SoundWithNots = true;
	public boolean ShowImagesOnlyOnWifi = false;
	public int FavouriteTeamID = 0;
	public List<Integer> lstFollowedTeams = null;
	public String SelectedLanguage = "";
	public NotificationEntry NotificationsForSingleGames = null;
	public ServerUserSettings()
	{

	}


}
