/*
 * Shows a checklist of countries with a select-all row for filtering match-day leagues, and stores
 * the checked countries in AppSharedVars.sData.leaguesFilterMap when the screen pauses.
 * setInitialData builds the rows from AppSharedVars.countriesMap, skipping countries with no
 * entries or not enabled in the unified app. handleClickAction keeps the select-all row and the
 * country rows in step, and onSaveData writes the country rows back. After saving,
 * FragmentU3Tab3.needsRefresh is set.
 */
package com.telvano.footballloopgreece.Activities;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telvano.footballloopgreece.AppConts;
import com.telvano.footballloopgreece.Common.AppSharedVars;
import com.telvano.footballloopgreece.Common.UserSettings;
import com.telvano.footballloopgreece.Common.Utilities;
import com.telvano.footballloopgreece.Fragments.Tab3.FragmentU3Tab3;
import com.telvano.footballloopgreece.Objects.ItemEntry;
import com.telvano.footballloopgreece.R;
import com.telvano.footballloopgreece.RecyclerViewAdapters.AppAdapter;

import java.util.List;
import java.util.Map;

public class MatchDayLeaguesActivity extends BaseActivity {

	public final String TAG = "MatchDayLeaguesActivity";
	public LinearLayoutManager mLayoutManager;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		

		// Set Toolbar Title
		toolbarTitle.setText(Utilities.getStringResourceByKey(this, "matchday_leagues_title", ""));

		recyclerView = (RecyclerView) contentRelative.findViewById(R.id.recycler_view);
		mLayoutManager = new LinearLayoutManager(this);	
		
		super.initializeRecyclerView(recyclerView, mLayoutManager,null);
		
		// Show the popup box for this screen, if any
		Utilities.checkAndShowPopupBoxForScreenId(this, 22);

		setInitialData();
	} 
	
	@Override
	protected void onResume() {
		super.onResume();
		Utilities.sendScreenToGoogleAnalytics(this, "MatchDayLeagueSelection");
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		onSaveData();
		// The flag is set after saving, so whatever reacts to it sees the updated
		// leaguesFilterMap.
		FragmentU3Tab3.needsRefresh = true;
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onClickRecyclerViewer(View view, int position) {
		super.onClickRecyclerViewer(view, position);	
		ItemEntry item = (ItemEntry) dataList.get(position);
		handleClickAction(item);
	}

	@Override
	protected void onLongClickRecyclerViewer(View view, int position) {
		super.onLongClickRecyclerViewer(view, position);		
	}

	@Override
	protected void onSwipeToRefresh() {
		super.onSwipeToRefresh();
	}

	@Override
	protected boolean useBottomAds() {
		return false;
	}

	@Override
	public boolean isStickyHeaderEnabled() {
		return false;
	}

	@Override
	public int getContentView() {
		return R.layout.content_matchdayleagues;
	}

	@Override
	public int getToolBarStyle() {
		return R.layout.activity_toolbar1;
	}
	

	public void setInitialData() {
		baseList.clear();

		// With a null or empty countriesMap the list stays empty, with no header and no select-all
		// row.
		if (AppSharedVars.countriesMap != null && AppSharedVars.countriesMap.size() > 0) {

			baseList.add(new ItemEntry(R.layout.news_list_rowh2,"TITLE_KEY","GROUP_LEAGUE_SELECTION_KEY",Utilities.getStringResourceByKey(this, "matchday_choose_leagues", "")));
			// SECTION : Show All
			baseList.add(new ItemEntry(R.layout.teamsel_list_row3, "MATCHDAY_LEAGUE_SELECTION_ALL_KEY", "GROUP_LEAGUE_SELECTION_KEY", Utilities.getStringResourceByKey(this, "select_all", ""), R.drawable.icon_select_all, isAllLeaguesEnabled()));

			// The select-all row's initial state comes from isAllLeaguesEnabled, which applies the
			// same skip rules as this loop. It therefore starts checked only when every listed
			// country is already in leaguesFilterMap.
			for (Map.Entry<Integer, List<String>> entry : AppSharedVars.countriesMap.entrySet()) {
				int countryId = entry.getKey();
				List<String> obj = entry.getValue();
				if (obj != null) {

					if (obj.size() > 0) {
						if (!AppConts.isCountryEnabledInUnifiedApp(this,countryId)) {
							continue;
						}

						String key = AppConts.getCountryIDString(this, countryId);
						String value = AppSharedVars.getCountryNameByKey(this, countryId);

						// A country starts checked when it is already in the saved filter.
						baseList.add(new ItemEntry(R.layout.teamsel_list_row3, Integer.toString(countryId), key, value, AppConts.getCountryImageResource(this, countryId), AppSharedVars.sData.leaguesFilterMap.containsKey(countryId)));
					}
				}
			}// End of for
		}// End of if

		setRecyclerViewAdapter(baseList);	
	} 


	/**
	 * Only the countries shown are added or removed; entries in leaguesFilterMap for countries not
	 * in the list keep their state.
	 */
	public void onSaveData(){
		AppAdapter adapter = (AppAdapter) recyclerView.getAdapter();
		List<ItemEntry> dataList = adapter.list;

		if (dataList != null) {
			if (dataList.size() > 0) {
				for (ItemEntry item : dataList) {
					// Header and select-all rows have non-numeric keys and must be skipped before
					// parseInt.
					if (!item.idKey.equals("TITLE_KEY") && !item.idKey.equals("MATCHDAY_LEAGUE_SELECTION_ALL_KEY")) {
						int key = Integer.parseInt(item.idKey);
						if (item.isChecked) {
							AppSharedVars.sData.leaguesFilterMap.put(key,"");
						} else {
							if (AppSharedVars.sData.leaguesFilterMap.containsKey(key)) {
								AppSharedVars.sData.leaguesFilterMap.remove(key);
							}
						}
					}
				}
			}
		}


		// UPDATE user data
		UserSettings.storeAndRetrieveUserSavedData(this, AppSharedVars.sData);

	}

	public void handleClickAction(ItemEntry item) {

		if (item.idKey.equals("TITLE_KEY") ) {
			return;
		}

		// The row is toggled and its new state is kept for the select-all branch.
		boolean isChecked  = item.isChecked = !item.isChecked;

		// Example: with three countries and two checked, checking the third makes
		// areAllCheckboxesEnabledExcept return true, so the select-all row becomes checked;
		// unchecking any country clears it again. Tapping select-all copies its new state to every
		// row.
		if ( item.idKey.equals("MATCHDAY_LEAGUE_SELECTION_ALL_KEY"))  {
			enableOrdisableAllCheckboxes(isChecked);
		} else {
			enableOrDisableOnlyAllKey("MATCHDAY_LEAGUE_SELECTION_ALL_KEY", areAllCheckboxesEnabledExcept("MATCHDAY_LEAGUE_SELECTION_ALL_KEY"));
		}

		this.recyclerView.getAdapter().notifyDataSetChanged();
	}


	/**
	 * Sets isChecked on every row in the adapter list, title rows included; onSaveData ignores
	 * those rows.
	 */
	public void enableOrdisableAllCheckboxes(boolean isChecked) {
		AppAdapter adapter = ((AppAdapter)recyclerView.getAdapter());
		List<ItemEntry> itemList = adapter.list;
		for(ItemEntry item: itemList ) {
			item.isChecked = isChecked;
		}
	}


	public void enableOrDisableOnlyAllKey(String key,boolean isChecked) {
		AppAdapter adapter = ((AppAdapter)recyclerView.getAdapter());
		List<ItemEntry> itemList = adapter.list;
		for(ItemEntry item: itemList ) {
			if (item.idKey.equals(key)) {
				item.isChecked = isChecked;
				break;
			}
		}
	}


	/**
	 * Returns true when every row except title rows and keyToIgnore is checked, and also when no
	 * such rows exist.
	 */
	public boolean areAllCheckboxesEnabledExcept(String keyToIgnore) {
		AppAdapter adapter = ((AppAdapter)recyclerView.getAdapter());
		List<ItemEntry> itemList = adapter.list;
		for(ItemEntry item: itemList ) {
			if (!item.idKey.equals("TITLE_KEY")) {
				if (!item.idKey.equals(keyToIgnore) && !item.isChecked) {
					return false;
				}
			}
		}
		return true;
	}


	/**
	 * countriesMap must be non-null here; the only caller is setInitialData, inside its null
	 * check. Returns true when no country qualifies.
	 */
	public boolean isAllLeaguesEnabled() {

		boolean result = true;

		for (Map.Entry<Integer, List<String>> entry : AppSharedVars.countriesMap.entrySet()) {
			int countryId = entry.getKey();
			List<String> obj = entry.getValue();

			if (obj != null) {
				if (obj.size() > 0) {

					if (!AppConts.isCountryEnabledInUnifiedApp(this,countryId)) {
						continue;
					}

					if (!AppSharedVars.sData.leaguesFilterMap.containsKey(countryId)) {
						result = false;
						break;
					}
				}
			}
		}

		return result;
	}
}
