/*
 * Shows a month grid in which days that have fixtures are highlighted, and opens
 * FixturesSpecificDateActivity for a tapped highlighted day. The constructor fixes which fixture
 * screen the dialog serves. onCreate reads the fixture date strings of the visible pager fragment,
 * wires views and listeners, and builds the weekday header once and the day grid for the current
 * month. currentMonth is an offset in months from today: the month arrows change it and
 * setDaysData rebuilds a 35- or 42-cell grid, reusing one AppAdapter per RecyclerView. Every date
 * helper starts again from Calendar.getInstance() plus that offset, so each value is relative to
 * the moment it runs.
 */
package com.telvano.footballloopgreece.CustomDialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telvano.footballloopgreece.Activities.FixturesSpecificDateActivity;
import com.telvano.footballloopgreece.Activities.MainActivity;
import com.telvano.footballloopgreece.AppConts;
import com.telvano.footballloopgreece.Common.AppSharedVars;
import com.telvano.footballloopgreece.Common.PublicEnums;
import com.telvano.footballloopgreece.Common.Utilities;
import com.telvano.footballloopgreece.FragmentAdapters.FragPageAdapter;
import com.telvano.footballloopgreece.Fragments.BaseFixtureFragment;
import com.telvano.footballloopgreece.Fragments.BaseFragment;
import com.telvano.footballloopgreece.Interfaces.IRecyclerViewClickListener;
import com.telvano.footballloopgreece.Interfaces.IViewModel;
import com.telvano.footballloopgreece.Objects.BaseEntry;
import com.telvano.footballloopgreece.Objects.CalendarEntry;
import com.telvano.footballloopgreece.R;
import com.telvano.footballloopgreece.RecyclerViewAdapters.AppAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class CustomCalendarDialog extends Dialog implements
		View.OnClickListener {
	public Activity activity;

	public TextView txt_title1,txt_title2,txt_week_value,txt_date_value;
	public TextView txt_footer;

	public RelativeLayout rWeekBack,rWeekNext,rDateBack,rDateNext;

	public RecyclerView recycler_dates, recycler_header;
	public View matchHighlightView;
	public static List<String> lstTeamGameDates = new ArrayList<>();
	public static List<String> lstLeagueGameDates = new ArrayList<>();
	public static List<String> lstFollowingGameDates = new ArrayList<>();
	public static List<String> lstGameDayGameDates = new ArrayList<>();
	/**
	 * Screen id from AppSharedVars; values 1 to 4 choose the footer text and the id is forwarded
	 * to the date activity. It is 0 when the dialog was not opened from a BaseFixtureFragment,
	 * which leaves the footer empty.
	 */
	public int visibleScreenID = 0;
	/**
	 * Month offset from the current month: 0 is this month, -1 the previous one. It has no bounds,
	 * so the arrows can move any number of months in either direction.
	 */
	public int currentMonth = 0;
	/**
	 * Null when no visible fragment was found. getHighlightedDaysForMonth treats null and empty
	 * alike, so no day is highlighted.
	 */
	public List<String> allFixturesDatesList;
	/**
	 * The base lists are refilled in place. The data lists below end up pointing at the same
	 * objects once setHeaderRecyclerViewAdapter and setDaysRecyclerViewAdapter have run.
	 */
	public List<BaseEntry> baseHeaderList = new ArrayList<>();
	public List<BaseEntry> baseDaysList = new ArrayList<>();
	public List<? extends IViewModel> dataHeaderList = new ArrayList<>();
	public List<? extends IViewModel> dataDaysList = new ArrayList<>();
	public AppAdapter adapterHeader;
	public AppAdapter adapterDays;
	public IRecyclerViewClickListener rHeaderListener,rDaysListener;

	public CustomCalendarDialog(final Activity activity, final BaseFragment baseFragment) {
		super(activity);
		this.activity = activity;
		// instanceof is already false for null, so the null check adds nothing.
		if((baseFragment!=null) && (baseFragment instanceof BaseFixtureFragment)) {
			int fragmentID = ((BaseFixtureFragment)baseFragment).getFragmentID();
			visibleScreenID = AppSharedVars.getFixtureScreenIDForFragment(this.activity, fragmentID);
		} else {
			visibleScreenID = 0;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.calendar_dialog);
		setCancelable(true);
		// Reset so that each creation of the dialog opens on the current month, whatever month was
		// viewed before.
		currentMonth = 0;
		//get fixture dates
		this.allFixturesDatesList = getDateFixturesForCalendar();

		//WEEK
		txt_title1 = (TextView) findViewById(R.id.txt_title1);
		txt_week_value = (TextView) findViewById(R.id.txt_week_value);
		//MONTH
		txt_title2 = (TextView) findViewById(R.id.txt_title2);
		txt_date_value = (TextView) findViewById(R.id.txt_date_value);
		//FOOTER
		txt_footer = (TextView) findViewById(R.id.txt_footer);
		//BACK & NEXT arrows
		rWeekBack = (RelativeLayout) findViewById(R.id.rWeekBack);
		rWeekNext = (RelativeLayout) findViewById(R.id.rWeekNext);
		rDateBack = (RelativeLayout) findViewById(R.id.rDateBack);
		rDateNext = (RelativeLayout) findViewById(R.id.rDateNext);
		//DAYS lists
		recycler_header = (RecyclerView) findViewById(R.id.recycler_header);
		recycler_dates = (RecyclerView) findViewById(R.id.recycler_dates);
		matchHighlightView = (View) findViewById(R.id.matchHighlightView);

		//Title2
		txt_title2.setText(Utilities.getStringResourceByKey(activity, "choose_month", ""));
		//footer
		txt_footer.setText(getFooterText());

		//prev and back button clicks
		rWeekBack.setOnClickListener(this);
		rWeekNext.setOnClickListener(this);
		rDateBack.setOnClickListener(this);
		rDateNext.setOnClickListener(this);

		// Seven columns, one per weekday, so the header row and each week of the day grid line up
		// from Sunday to Saturday.
		recycler_header.setLayoutManager(new GridLayoutManager(activity, 7));
		recycler_header.setItemAnimator(new DefaultItemAnimator());
		recycler_dates.setLayoutManager(new GridLayoutManager(activity, 7));
		recycler_dates.setItemAnimator(new DefaultItemAnimator());


		// The listeners must exist before setHeaderData and setDaysData run, because each
		// AppAdapter receives its listener field when it is first created.
		rHeaderListener = new IRecyclerViewClickListener() {
			public void onClick(View view, int position) {
				CalendarEntry object = (CalendarEntry) dataHeaderList.get(position);
				//no action
			}

			@Override
			public void onLongClick(View view, int position) {

			}
		};

		rDaysListener = new IRecyclerViewClickListener() {
			public void onClick(View view, int position) {
				CalendarEntry object = (CalendarEntry) dataDaysList.get(position);
				// Only cells built with the highlight flag react. Plain days and the padding days
				// of neighbouring months do nothing.
				if(object.isHighlighted) {
					// monthNumber holds the zero-based Calendar.MONTH value, hence the +1. For
					// example day "5" with month "2" in year Y gives "Y-3-5" for the query and
					// "5/3/Y" for the title. No leading zeros are added.
					int realMonth = Integer.parseInt(object.monthNumber) + 1;
					String dateToDb = object.yearNumber + "-" + realMonth + "-" + object.dayNumber;
					String dateToToolbar = object.dayNumber + "/" + realMonth + "/" + object.yearNumber;

					Intent intent = new Intent(activity, FixturesSpecificDateActivity.class);
					intent.putExtra("EXTRA_FIXTURES_DATE_KEY", dateToDb);
					intent.putExtra("EXTRA_FIXTURES_TOOLBAR_TITLE_DATE_KEY", dateToToolbar);
					intent.putExtra("EXTRA_FIXTURES_TAB_SCREEN_ID_KEY", visibleScreenID);
					activity.startActivity(intent);
				}
			}

			@Override
			public void onLongClick(View view, int position) {

			}
		};

		//set header table (days of week)
		setHeaderData(true);
		//SET DAYS DATA
		setDaysData(currentMonth);
	}

	@Override
	public void onClick(View v) {
		// The week arrows only show a toast. The month arrows use pre-increment and pre-decrement,
		// so the field is updated before the new offset is passed to setDaysData.
		switch (v.getId()) {
			case R.id.rWeekBack:
				Utilities.ToastNotify(activity, "rWeekBack");
				break;
			case R.id.rWeekNext:
				Utilities.ToastNotify(activity, "rWeekNext");
				break;
			case R.id.rDateBack:
				setDaysData(--currentMonth);
				break;
			case R.id.rDateNext:
				setDaysData(++currentMonth);
				break;
			default:
				break;
		}
	}



	public String getFooterText() {
		String strFooter="";
		// The league name is looked up on every call, although only case 2 uses it.
		String lastselectedCountryStringID = AppConts.getCountryIDString(this.activity, AppSharedVars.selectedCountryID);
		String leagueNameInLocale = AppConts.getLeagueNameBasedOnCountry(this.activity, lastselectedCountryStringID, PublicEnums.LeagueNameType.FixturesTab);
		// Any id outside 1 to 4, including the default 0, returns the empty string.
		switch(visibleScreenID) {
			case 1: // my team
				int currentApiTeamId = AppSharedVars.selectedTeamId;
				String shortNameForCurrTeam = AppSharedVars.getTeamShortNameById(currentApiTeamId);
				strFooter = shortNameForCurrTeam + " " + Utilities.getStringResourceByKey(activity, "fixtures", "");
				break;
			case 2: // league
				strFooter = leagueNameInLocale + " " + Utilities.getStringResourceByKey(activity, "fixtures", "");
				break;
			case 3: // my following
				strFooter = Utilities.getStringResourceByKey(activity, "my_following", "") + " " + Utilities.getStringResourceByKey(activity, "fixtures", "");
				break;
			case 4: // today fixtures
				strFooter = Utilities.getStringResourceByKey(activity, "today_games", "") + " " + Utilities.getStringResourceByKey(activity, "fixtures", "");
				break;
		}
		return strFooter;
	}

	/**
	 * Returns a copy of the date strings for the first pager fragment that is visible, resumed and
	 * has a RecyclerView and a context, or null when there is none. The cast requires the dialog's
	 * activity to be a MainActivity.
	 */
	public List<String> getDateFixturesForCalendar() {
		MainActivity main = (MainActivity) this.activity;
		BaseFragment visibleFragment = null;
		//find visible fragment -> then get its fragmentID
		FragPageAdapter adapterViewPager = main.adapterViewPager;
		if(adapterViewPager!=null && adapterViewPager.fragments!=null && adapterViewPager.fragments.size()>0) {
			for (BaseFragment baseFragment : adapterViewPager.fragments) {
				if(baseFragment!=null && baseFragment.recyclerView!=null && baseFragment.isVisible && baseFragment.isResumed() && baseFragment.context!=null) {
					visibleFragment = baseFragment;
					break;
				}
			}
		}
		return visibleFragment!=null ? new ArrayList<String>(AppSharedVars.getFixtureDatesForFragment(this.activity, visibleFragment.getFragmentID())) : null;
	}

	//--------------------------------------------------------------------
	// CALENDAR HEADER METHODS
	//--------------------------------------------------------------------
	public void setHeaderData(boolean useTimeFromOpponentTeam) {
		//ATTENTION! THIS SETS THE LIST HEADER DATA
		baseHeaderList.clear();
		// Sunday comes first to match Calendar.DAY_OF_WEEK, where Sunday is 1, which setDaysData
		// relies on for the offset. substring(0,1) keeps one letter and needs a non-empty string.
		baseHeaderList.add(new CalendarEntry(R.layout.calendar_list_row1, Utilities.getStringResourceByKey(activity, "sunday", "S").substring(0,1), "", "", true, false, false));
		baseHeaderList.add(new CalendarEntry(R.layout.calendar_list_row1, Utilities.getStringResourceByKey(activity, "monday", "M").substring(0,1), "", "", true, false, false));
		baseHeaderList.add(new CalendarEntry(R.layout.calendar_list_row1, Utilities.getStringResourceByKey(activity, "tuesday", "T").substring(0,1), "", "", true, false, false));
		baseHeaderList.add(new CalendarEntry(R.layout.calendar_list_row1, Utilities.getStringResourceByKey(activity, "wednesday", "W").substring(0,1), "", "", true, false, false));
		baseHeaderList.add(new CalendarEntry(R.layout.calendar_list_row1, Utilities.getStringResourceByKey(activity, "thursday", "T").substring(0,1), "", "", true, false, false));
		baseHeaderList.add(new CalendarEntry(R.layout.calendar_list_row1, Utilities.getStringResourceByKey(activity, "friday", "F").substring(0,1), "", "", true, false, false));
		baseHeaderList.add(new CalendarEntry(R.layout.calendar_list_row1, Utilities.getStringResourceByKey(activity, "saturday", "S").substring(0,1), "", "", true, false, false));
		setHeaderRecyclerViewAdapter(baseHeaderList);
	}

	//--------------------------------------------------------------------
	// CALENDAR DAYS METHODS
	//--------------------------------------------------------------------
	public List<Integer> getHighlightedDaysForMonth(int givenMonthMarginInt) {
		List<Integer> result = new ArrayList<>();
		int iterMonth;
		Calendar cToday = Calendar.getInstance(); // creates calendar
		cToday.add(Calendar.MONTH, givenMonthMarginInt); // adds required MONTHS
		//get the REAL month
		iterMonth = cToday.get(Calendar.MONTH);
		int year = cToday.get(Calendar.YEAR);
		cToday.getTime();
		if(this.allFixturesDatesList!=null && this.allFixturesDatesList.size()>0) {
			for(String dateToCheck : this.allFixturesDatesList) {
				Date dTemp = Utilities.convertStrToDate(Utilities.getEmptyOrWithValueString(dateToCheck));
				if(dTemp!=null) {
					Calendar calIter = Calendar.getInstance();
					calIter.setTime(dTemp);
					int iterMonthIter = calIter.get(Calendar.MONTH);
					int iterYear = calIter.get(Calendar.YEAR);
					int iterDay = calIter.get(Calendar.DAY_OF_MONTH);
					if((iterMonth==iterMonthIter) && (year==iterYear)) {
						result.add(iterDay);
					}
				}
			}
		}
		return result;
	}

	/**
	 * This helper and the two that follow each build a fresh Calendar. A month change that crosses
	 * a year boundary therefore reports the adjusted year, for example offset -1 in January gives
	 * December of the previous year.
	 */
	public int getCurrentYear(int givenMonthMarginInt) {
		int iterYear;
		Calendar cToday = Calendar.getInstance(); // creates calendar
		cToday.add(Calendar.MONTH, givenMonthMarginInt); // adds required MONTHS
		//get the year
		iterYear = cToday.get(Calendar.YEAR);
		return iterYear;
	}

	/**
	 * Zero-based result (January is 0). setDaysData stores it in each CalendarEntry unchanged.
	 */
	public int getCurrentMonth(int givenMonthMarginInt) {
		int iterMonth;
		Calendar cToday = Calendar.getInstance(); // creates calendar
		cToday.add(Calendar.MONTH, givenMonthMarginInt); // adds required MONTHS
		//get the REAL month
		iterMonth = cToday.get(Calendar.MONTH);
		return iterMonth;
	}

	public String getCurrentMonthStr(int givenMonthMarginInt) {
		int iterMonth;
		Calendar cToday = Calendar.getInstance(); // creates calendar
		cToday.add(Calendar.MONTH, givenMonthMarginInt); // adds required MONTHS
		//get the REAL month
		iterMonth = cToday.get(Calendar.MONTH);
		//convert the-th month to a string naming the month
		String monthResult = Utilities.getMonthByIndex(this.activity, iterMonth);
		monthResult = Utilities.getEmptyOrWithValueString(monthResult);
		return monthResult;
	}

	/**
	 * getActualMaximum(DATE) returns 28 to 31 for the shifted month. Adding months clamps the day
	 * of month, for example from the 31st to the 30th, but the month itself stays right, so the
	 * maximum is correct.
	 */
	public int getLastDayOfMonth(int givenMonthMarginInt) {
		Calendar cToday = Calendar.getInstance(); // creates calendar
		cToday.add(Calendar.MONTH, givenMonthMarginInt); // adds required MONTHS so we can get the real last day of the month
		int realDay = cToday.get(Calendar.DAY_OF_MONTH); // not useful
		int realDayOfWeek = cToday.get(Calendar.DAY_OF_WEEK); // not useful
		int realMonth = cToday.get(Calendar.MONTH); // not useful
		int realYear = cToday.get(Calendar.YEAR); // not useful
		return cToday.getActualMaximum(Calendar.DATE); // gets amount of days of REAL month
	}

	/**
	 * Returns 1 for Sunday through 7 for Saturday, which is the number of the month's first day's
	 * column plus one.
	 */
	public int getFirstDayOfMonth(int givenMonthMarginInt) {
		Calendar cal = Calendar.getInstance(); // creates calendar
		cal.add(Calendar.MONTH, givenMonthMarginInt); // adds required MONTHS
		cal.set(Calendar.DAY_OF_MONTH, 1);
		int dayOfWeek = cal.get(Calendar.DAY_OF_WEEK);
		return dayOfWeek;
	}

	/**
	 * Example: a 30-day month starting on Wednesday (4), after a 31-day month. firstDay starts at
	 * 3. Index 0 adds nothing, and indexes 1 to 3 add 31-2, 31-1 and 31-0, which are 29, 30 and
	 * 31. The month's 30 days bring the counter to 33, and two padding cells (1 and 2) fill the
	 * grid to 35.
	 */
	public void setDaysData(int newMonth) {
		int maxDay = getLastDayOfMonth(newMonth);
		int maxDayPrev = getLastDayOfMonth(newMonth -1);
		int maxDayNext = getLastDayOfMonth(newMonth +1);
		int firstDayOfCurrentMonth = getFirstDayOfMonth(newMonth);
		//get the days of this month that have fixtures
		List<Integer> matches = getHighlightedDaysForMonth(newMonth);
		txt_date_value.setText(getCurrentMonthStr(newMonth) + " " + getCurrentYear(newMonth));
		// This local shadows the currentMonth field. The padding cells of neighbouring months are
		// also tagged with the viewed month and year, but they are never highlighted, so they
		// never open a date.
		String currentMonth = getCurrentMonth(newMonth) + "";
		String currentYear = getCurrentYear(newMonth) + "";
		//ATTENTION! THIS SETS THE LIST DAYS DATA
		//set up the CALENDAR
		baseDaysList.clear();


		int firstDay = firstDayOfCurrentMonth-1;
		int counterForOffset = 0;
		for(int index = 0; index<firstDayOfCurrentMonth; index++){
			// Index 0 is skipped, so exactly firstDayOfCurrentMonth-1 leading cells are added,
			// none at all when the month starts on a Sunday.
			if (index!=0)
			{
				// trailing days of the previous month before the first weekday (sunday is java index = 1)
				baseDaysList.add(		new CalendarEntry(		R.layout.calendar_list_row1, (((maxDayPrev - firstDay))) +"",currentMonth,currentYear, false,false,true)	);
				counterForOffset++;
			}
			firstDay--;
		}

		for(int index = 1; index<=maxDay; index++){
			// The int index is boxed to Integer, so contains compares values rather than
			// positions.
			if (matches.size()>0 && matches.contains(index) ) {

				baseDaysList.add(		new CalendarEntry(		R.layout.calendar_list_row1, index +"",currentMonth,currentYear, false, true,false)	);
			} else {
				baseDaysList.add(		new CalendarEntry(		R.layout.calendar_list_row1, index +"",currentMonth,currentYear, false,false,false)	);
			}
			counterForOffset++;
		}

		//fill the remaining cells up to 35 (or 42 for six rows) with the next month's days
		int numberOfEmptyColumnsMissing = (counterForOffset > 35 ? 42 : 35) - counterForOffset;
		if(numberOfEmptyColumnsMissing>0) {
			for(int irem=0; irem<numberOfEmptyColumnsMissing; irem++) {
				baseDaysList.add(		new CalendarEntry(		R.layout.calendar_list_row1, (irem+1)+"",currentMonth,currentYear, false,false,true)	);
			}
		}
		setDaysRecyclerViewAdapter(baseDaysList);
	}

	/**
	 * The first call creates the adapter with rDaysListener. Later calls only swap the adapter's
	 * list and trigger a full rebind. Because setDaysData refills the same baseDaysList, the swap
	 * points to the same object.
	 */
	public void setDaysRecyclerViewAdapter(List<? extends IViewModel> list) {
		this.dataDaysList = list;
		if(this.adapterDays==null) {
			this.adapterDays = new AppAdapter(activity, this.dataDaysList, this.rDaysListener);
			this.recycler_dates.setAdapter(this.adapterDays);
			this.recycler_dates.getAdapter().notifyDataSetChanged();
		} else {
			//update existing list
			((AppAdapter)this.recycler_dates.getAdapter()).list = this.dataDaysList;
			this.recycler_dates.getAdapter().notifyDataSetChanged();
		}
	}

	/**
	 * Works the same way as setDaysRecyclerViewAdapter, but for the seven-cell weekday header and
	 * with rHeaderListener.
	 */
	public void setHeaderRecyclerViewAdapter(List<? extends IViewModel> list) {
		this.dataHeaderList = list;
		if(this.adapterHeader==null) {
			this.adapterHeader = new AppAdapter(activity, this.dataHeaderList, this.rHeaderListener);
			this.recycler_header.setAdapter(this.adapterHeader);
			this.recycler_header.getAdapter().notifyDataSetChanged();
		} else {
			//update existing list
			((AppAdapter)this.recycler_header.getAdapter()).list = this.dataHeaderList;
			this.recycler_header.getAdapter().notifyDataSetChanged();
		}
	}

}
