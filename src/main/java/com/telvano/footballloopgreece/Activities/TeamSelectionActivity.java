/*
 * Runs a two-step favourite picker on one activity class. Launched without the team flag, it lists
 * leagues in two sections, split by whether their articles can be read; picking one starts a
 * second instance in team mode that lists the active teams of that league. Both modes fill the
 * inherited baseList, hand it to the shared recycler adapter and keep one checked row through
 * onClickRecyclerViewer. onContinueClick takes the checked row and routes on the mode flag. From
 * settings, the team choice is saved and MainActivity restarts as a fresh task; otherwise the flow
 * moves on to the livescore notification wizard with the team's id, name and league.
 */
package com.telvano.footballloopgreece.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telvano.footballloopgreece.AppConts;
import com.telvano.footballloopgreece.Common.AppConsts;
import com.telvano.footballloopgreece.Common.AppSharedVars;
import com.telvano.footballloopgreece.Common.PublicEnums;
import com.telvano.footballloopgreece.Common.UserSettings;
import com.telvano.footballloopgreece.Common.Utilities;
import com.telvano.footballloopgreece.Interfaces.IWebUnifiedServiceCallback;
import com.telvano.footballloopgreece.Objects.ItemEntry;
import com.telvano.footballloopgreece.Objects.Services.DataCollection;
import com.telvano.footballloopgreece.Objects.Services.JSON_CONS;
import com.telvano.footballloopgreece.R;
import com.telvano.footballloopgreece.RecyclerViewAdapters.AppAdapter;

import java.util.List;
import java.util.Map;

public class TeamSelectionActivity extends BaseActivity {
	public final String TAG = "TeamSelectionActivity";
	/**
	 * Set once from the intent in onCreate. It chooses which list is built, which title and
	 * analytics screen are used, and whether onContinueClick treats the checked row as a league or
	 * a team.
	 */
	public boolean isTeamSelection = false;
	public RelativeLayout rRightContainer;
	public TextView title;
	/**
	 * League key that filters the team list and is passed on to the next screen. After onCreate it
	 * falls back to the active app league when the intent carries none.
	 */
	public String leagueSelection;

	public static final String EXTRA_COMING_SCREEN_ID = "EXTRA_COMING_SCREEN_KEY";
	public static final String EXTRA_TEAM_SELECTION_ENABLED = "EXTRA_TEAM_SELECTION_ENABLED_KEY";
	public static final String EXTRA_LEAGUE_SELECTION = "EXTRA_LEAGUE_SELECTION_KEY";
	/**
	 * Read from the intent and defaulting to 0. Only ComingFromSettingsID changes behaviour; any
	 * other value is handled as the wizard flow.
	 */
	public int comingScreenID;
	public static final int ComingFromSettingsID = 1;
	public ImageView backArrImageView;

	@Override
	public int getContentView() {
		return R.layout.content_teamselection;
	}

	@Override
	public int getToolBarStyle() {
		return R.layout.activity_toolbar1;
	}

	@Override
	protected boolean useBottomAds() {
		return false;
	}

	@Override
	public boolean isStickyHeaderEnabled() {
		return false;
	}

	public LinearLayoutManager mLayoutManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		comingScreenID = getIntent().getIntExtra(EXTRA_COMING_SCREEN_ID, 0);

		isTeamSelection = getIntent().getBooleanExtra(EXTRA_TEAM_SELECTION_ENABLED, false);
		leagueSelection = getIntent().getStringExtra(EXTRA_LEAGUE_SELECTION);
		if (Utilities.isNullOrEmpty(leagueSelection)) {
			// For example, a first wizard launch with no league extra takes the name of the
			// current AppActiveLeague, so team mode still has a league to filter on.
			leagueSelection = AppConts.AppActiveLeague.toString();
		}

		rRightContainer = (RelativeLayout) this.findViewById(R.id.rRightContainer);
		// The right toolbar container acts as the continue button in both modes.
		rRightContainer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onContinueClick();
			}
		});
		// From settings in team mode, the toolbar and hardware back buttons go through
		// onContinueClick like the continue button, so leaving saves the selection. Otherwise, back
		// just closes the screen.
		if (comingScreenID == ComingFromSettingsID && isTeamSelection) {
			commonToolbarBack.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					onContinueClick();
				}
			});
		}

		// Only the wizard flow draws an arrow into the continue container and swaps the back arrow
		// for a close icon.
		if (comingScreenID != ComingFromSettingsID) {
			addRightImageViewIntoToolbar();
		}

		this.toolbarTitle.setText(Utilities.getStringResourceByKey(this, "wizard", ""));

		backArrImageView = (ImageView) this.findViewById(R.id.backArrImageView);
		if (comingScreenID != ComingFromSettingsID) {
			backArrImageView.setImageResource(R.drawable.icon_close_button);
		}

		recyclerView = (RecyclerView) contentRelative.findViewById(R.id.recycler_view);
		title = (TextView) contentRelative.findViewById(R.id.title);
		mLayoutManager = new LinearLayoutManager(this);
		// No refresh layout is passed, so this screen has no swipe-to-refresh.
		super.initializeRecyclerView(recyclerView, mLayoutManager, null);
		if (!isTeamSelection) {
			title.setText(Utilities.getStringResourceByKey(this, "wizard_choose_favourite_league", ""));
			setInitialLeagueData();
		} else {
			title.setText(Utilities.getStringResourceByKey(this, "wizard_choose_favTeam", ""));
			setInitialTeamData();
		}
	}

	@Override
	public void onBackPressed() {
		// Mirrors the toolbar back handler set in onCreate: from settings in team mode, leaving
		// saves the checked team instead of discarding it.
		if (comingScreenID == ComingFromSettingsID && isTeamSelection) {
			onContinueClick();
		} else {
			finish();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (!isTeamSelection) {
			Utilities.sendScreenToGoogleAnalytics(this, "Wizard_League_Selection");
		} else {
			Utilities.sendScreenToGoogleAnalytics(this, "Wizard_FavTeam_Selection");
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onClickRecyclerViewer(View v, int position) {
		super.onClickRecyclerViewer(v, position);
		// Section title rows share the idKey TITLE_KEY and are ignored, so they can never become
		// checked.
		ItemEntry entry = (ItemEntry) this.dataList.get(position);
		if (entry.idKey.equals("TITLE_KEY")) {
			return;
		}
		// The tapped row is checked, then every row with a different idKey is cleared, which
		// leaves a single selection for onContinueClick to find.
		entry.isChecked = true;// single select
		AppAdapter adapter = (AppAdapter) this.recyclerView.getAdapter();
		for (Object item : adapter.list) {
			ItemEntry tmp = (ItemEntry) item;
			if (!tmp.idKey.equals(entry.idKey)) {
				tmp.isChecked = false;
			}
		}
		// A full data-set refresh redraws every row's checked state, not just the tapped one.
		this.recyclerView.getAdapter().notifyDataSetChanged();
	}

	@Override
	protected void onLongClickRecyclerViewer(View v, int position) {
		super.onLongClickRecyclerViewer(v, position);
	}

	public void addRightImageViewIntoToolbar() {
		// Converts 20dp to pixels for a square icon; at a display density of 3.0 that gives 20 * 3
		// = 60 px on each side.
		int dpiSize = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 20,
				getResources().getDisplayMetrics());
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(dpiSize, dpiSize);
		// -1 is RelativeLayout.TRUE, which turns on centring inside the container.
		params.addRule(RelativeLayout.CENTER_IN_PARENT, -1);

		ImageView imgView = new ImageView(TeamSelectionActivity.this);
		imgView.setImageResource(R.drawable.icon_arrowright_white);
		rRightContainer.addView(imgView, params);
	}

	public void setInitialTeamData() {
		// The list is cleared before it is refilled. If teamsAllMap is null or empty, not even the
		// title row is added, and the adapter is still set with an empty list.
		this.baseList.clear();
		if (AppSharedVars.teamsAllMap != null && AppSharedVars.teamsAllMap.size() > 0) {
			this.baseList.add(new ItemEntry(R.layout.news_list_rowh2,
					"TITLE_KEY", "GROUP_TEAM_SELECTION_KEY",
					Utilities.getStringResourceByKey(this,"teams","")));
			// collect all teams from AppSharedVars.teamsAllMap
			for (Map.Entry<Integer, List<String>> entry : AppSharedVars.teamsAllMap
					.entrySet()) {
				int teamID = entry.getKey();
				List<String> sTeam = entry.getValue();
				// Entries with no field values are skipped. The active flag and country fields are
				// stored as strings and must hold integers, or parseInt throws
				// NumberFormatException.
				if (sTeam != null && sTeam.size() > 0) {
					int isActive = Integer.parseInt(sTeam
							.get(JSON_CONS.JSON_AllTeams.IsActiveTeam));
					int country = Integer.parseInt(sTeam
							.get(JSON_CONS.JSON_AllTeams.Country));
					String selLeague = AppConts.getCountryIDString(this, country);
					// A team gets a row only if its active flag is exactly 1 and its country
					// converts to the same league key as leagueSelection. For example, a team with
					// IsActive "0" is skipped even when its country matches.
					if (isActive == 1 && leagueSelection.equals(selLeague)) {
						ItemEntry item;
						// idKey holds the team id as a string, which onFavTeamSelected parses
						// back. The row starts checked when it is the saved favourite, so pressing
						// continue without a tap resubmits that team.
						item = new ItemEntry(
								R.layout.teamsel_list_row1,
								String.valueOf(teamID),
								"GROUP_TEAM_SELECTION_KEY",
								AppSharedVars.getTeamShortName(
										sTeam.get(JSON_CONS.JSON_AllTeams.Name),
										teamID),
								Utilities.getDrawableResourceByKey(
										this,
										Utilities.getTeamImageById(this, teamID, false, leagueSelection),
										"TEAM"),
								AppSharedVars.sData.favouriteTeamId == teamID);
						item.shirt_name = Utilities.getTeamImageById(this, teamID, false, leagueSelection);
						this.baseList.add(item);

					}
				}

			}
		}

		setRecyclerViewAdapter(baseList);
	}

	public void setInitialLeagueData() {
		// Both lists hold country ids. Each non-empty list becomes its own section with a header
		// row, followed by one row per country.
		List<Integer> articlesLanguages_ABLE = Utilities.getLeaguesCanOrCannotReadArticles(this, AppConsts.Leagues_CanReadArticles);
		List<Integer> articlesLanguages_NOTABLE = Utilities.getLeaguesCanOrCannotReadArticles(this, AppConsts.Leagues_CannotReadArticles);
		this.baseList.clear();

		if (articlesLanguages_ABLE != null && articlesLanguages_ABLE.size() > 0) {
			this.baseList.add(new ItemEntry(R.layout.news_list_rowh7,
					"TITLE_KEY", "GROUP_LEAGUE_SELECTION_KEY",
					Utilities.getStringResourceByKey(this,"can_read_articles_desc","")));
			for (int country : articlesLanguages_ABLE) {
				String selLeague = AppConts.getCountryIDString(this, country);
				AppSharedVars.getCountryNameByKey(this, country);
				String selLeagueName = AppConts.getLeagueNameBasedOnCountry(this, selLeague, PublicEnums.LeagueNameType.LeagueRow);
				String selLeagueDesc = AppConts.getWordingForArticlesInLanguage(this, country);
				int drawID = AppConts.getCountryImageResource(this, country);

				ItemEntry item;
				// The league key is used as both idKey and group. That idKey is what
				// onFavLeagueSelected forwards as EXTRA_LEAGUE_SELECTION, and no league row starts
				// checked.
				item = new ItemEntry(R.layout.teamsel_list_row3,
						selLeague, selLeague,
						selLeagueName, selLeagueDesc, drawID, false);
				item.isActive = true;
				this.baseList.add(item);
			}
		}
		if (articlesLanguages_NOTABLE != null && articlesLanguages_NOTABLE.size() > 0) {
			// The second header appends the wording for the current UI language to the cannot-read
			// description.
			this.baseList.add(new ItemEntry(R.layout.news_list_rowh7,
					"TITLE_KEY", "GROUP_LEAGUE_SELECTION_KEY",
					Utilities.getStringResourceByKey(this,"cannot_read_articles_desc","") + AppConts.getWordingForSelectedUILanguage(this)));

			for (int country : articlesLanguages_NOTABLE) {
				String selLeague = AppConts.getCountryIDString(this, country);
				AppSharedVars.getCountryNameByKey(this, country);
				String selLeagueName = AppConts.getLeagueNameBasedOnCountry(this, selLeague, PublicEnums.LeagueNameType.LeagueRow);
				String selLeagueDesc = AppConts.getWordingForArticlesInLanguage(this, country);
				int drawID = AppConts.getCountryImageResource(this, country);

				ItemEntry item;
				item = new ItemEntry(R.layout.teamsel_list_row3,
						selLeague, selLeague,
						selLeagueName, selLeagueDesc, drawID, false);
				item.isActive = true;
				this.baseList.add(item);

			}
		}
		setRecyclerViewAdapter(baseList);
	}

	public void onContinueClick() {
		AppAdapter adapter = (AppAdapter) this.recyclerView.getAdapter();

		ItemEntry teamSelected = null;
		// Takes the first checked row that is not a title. It stays null when nothing is checked,
		// and both handlers answer a null with an error toast.
		if (adapter.list != null && adapter.list.size() > 0) {
			for (Object item : adapter.list) {
				ItemEntry tmp = (ItemEntry) item;
				if (tmp.isChecked && !tmp.idKey.equals("TITLE_KEY")) {
					teamSelected = tmp;
					break;
				}
			}
		}

		if (!isTeamSelection) {
			onFavLeagueSelected(teamSelected);
		} else {
			onFavTeamSelected(teamSelected);
		}
	}

	public void onFavLeagueSelected(ItemEntry teamSelected) {
		if (teamSelected != null) {
			// Opens a new team-mode instance that carries the league key and the same
			// comingScreenID. This league screen is not finished, so going back from the team list
			// returns here.
			Intent intent = new Intent(this, TeamSelectionActivity.class);
			intent.putExtra(EXTRA_COMING_SCREEN_ID, comingScreenID);
			intent.putExtra(TeamSelectionActivity.EXTRA_TEAM_SELECTION_ENABLED, true);
			intent.putExtra(TeamSelectionActivity.EXTRA_LEAGUE_SELECTION, teamSelected.idKey);
			startActivity(intent);
		} else {
			Utilities.ToastNotify(this, Utilities.getStringResourceByKey(this, "error_favourite_league", ""));
		}
	}

	public void onFavTeamSelected(ItemEntry teamSelected) {
		if (teamSelected != null) {
			// For team rows, idKey is the team id string, so parseInt succeeds; srcTitle is taken
			// as the team name.
			int favouriteTeamId = Integer.parseInt(teamSelected.idKey);
			String favouriteTeamName = teamSelected.srcTitle;

			if (comingScreenID == ComingFromSettingsID) {
				fechDataForFavTeamAndRedirectToMain(favouriteTeamId, favouriteTeamName, leagueSelection);
			} else {
				redirectInLivescoreWizardForFavTeam(favouriteTeamId, favouriteTeamName, leagueSelection);
			}
		} else {
			Utilities.ToastNotify(this, Utilities.getStringResourceByKey(this, "error_favourite_team", ""));
		}
	}

	public void fechDataForFavTeamAndRedirectToMain(final int favouriteTeamId, final String favouriteTeamName, final String selectedLeague) {
		// The league key must exactly match a FootballLoopLanguage constant name, or valueOf
		// throws IllegalArgumentException. The active league is switched before the favourite team
		// is stored.
		AppConts.AppActiveLeague = AppConts.FootballLoopLanguage.valueOf(selectedLeague);
		this.showProgressDialog(Utilities.getStringResourceByKey(this, "loading", ""));

		// Success and failure both hide the dialog and go to MainActivity, so a failed load still
		// leaves settings.
		AppSharedVars.setSelectedTeamId(this, favouriteTeamId, favouriteTeamName, true, new IWebUnifiedServiceCallback() {

			@Override
			public void onSuccess(DataCollection response) {
				TeamSelectionActivity.this.hideProgressDialog();
				redirectInMainActivity();
			}

			@Override
			public void onFail(String errorMessage) {
				TeamSelectionActivity.this.hideProgressDialog();
				redirectInMainActivity();// no matter if loaded or not !!
			}
		});
	}

	public void redirectInLivescoreWizardForFavTeam(final int favouriteTeamId, final String favouriteTeamName, final String selectedLeague) {
		Intent intent = new Intent(this, WizardNotifLivescoreActivity.class);
		intent.putExtra("EXTRA_WIZARD_LIVESCORE_ID_KEY", WizardNotifLivescoreActivity.ComingFromFavTeam);
		intent.putExtra("EXTRA_WIZARD_LIVESCORE_TOOLBAR_TITLE_KEY", favouriteTeamName);
		intent.putExtra("EXTRA_WIZARD_LIVESCORE_LEAGUE_KEY", selectedLeague);
		// Team ids are passed as a one-element string array.
		intent.putExtra("EXTRA_WIZARD_LIVESCORE_TEAMS_IDS_KEY", new String[]{String.valueOf(favouriteTeamId)});
		this.startActivity(intent);
	}

	public void redirectInMainActivity() {
		// runWizard is cleared and persisted through UserSettings before the restart.
		AppSharedVars.sData.runWizard = false;
		UserSettings.storeAndRetrieveUserSavedData(this, AppSharedVars.sData);
		Intent intent = new Intent(this, MainActivity.class);
		// NEW_TASK together with CLEAR_TASK drops every activity in the task, including both
		// picker instances, so back from MainActivity does not return to them.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		startActivity(intent);
		finish();
	}
}
