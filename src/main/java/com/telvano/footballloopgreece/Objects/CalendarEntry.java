/*
 * A calendar cell row for AppAdapter that stores day, month and year strings plus header,
 * highlighted and disabled flags. When bound to a CalendarHolder1, it styles the cell from those
 * flags and shows the day number. Header cells take precedence and get bold white text on the
 * primary colour, ignoring the other two flags.
 */
package com.telvano.footballloopgreece.Objects;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.telvano.footballloopgreece.Common.Utilities;
import com.telvano.footballloopgreece.R;
import com.telvano.footballloopgreece.RecyclerViewAdapters.AppAdapter;
import com.telvano.footballloopgreece.RecyclerViewHolders.VHolders;

public class CalendarEntry extends BaseEntry {

    public String dayNumber;
    public String monthNumber;
    public String yearNumber;
    public boolean isHeaderDay;
    public boolean isHighlighted;
    public boolean isDisabled;

    public CalendarEntry(int a_LayoutID) {
        layoutID = a_LayoutID;
    }

    public CalendarEntry(int a_LayoutID, String dayNumber, String monthNumber, String yearNumber, boolean headerDay, boolean selectedDay, boolean disabledDay) {
        this.layoutID = a_LayoutID;
        this.dayNumber = dayNumber;
        this.monthNumber = monthNumber;
        this.yearNumber = yearNumber;
        this.isHeaderDay = headerDay;
        this.isHighlighted = selectedDay;
        this.isDisabled = disabledDay;
    }

    @Override
    public int layoutId() {
        return layoutID;
    }

    @Override
    public void onBindViewHolder(Activity context, AppAdapter adapter, RecyclerView.ViewHolder vh, int pos) {
        super.onBindViewHolder(context, adapter, vh, pos);
        // The entry is read back from the adapter list at pos rather than taken from this, so the
        // cast throws if the item at that position is not a CalendarEntry.
        CalendarEntry entry = (CalendarEntry)adapter.list.get(pos);

        // Holders of any other type are left untouched.
        if (vh instanceof VHolders.CalendarHolder1) {
            VHolders.CalendarHolder1 vh1 = (VHolders.CalendarHolder1)vh;
            if (entry.isHeaderDay) {
                // Every branch sets the typeface, text colour and background explicitly, so a
                // recycled cell never keeps the styling of a previous day.
                vh1.dayTxtView.setTypeface(null, Typeface.BOLD);
                vh1.dayTxtView.setTextColor(Color.WHITE);
                vh1.calendarLinear.setBackgroundColor(ContextCompat.getColor(context, R.color.colorPrimary));
            } else {
                vh1.dayTxtView.setTypeface(null, Typeface.NORMAL);

                // For ordinary days the text colour follows isDisabled and the background follows
                // isHighlighted independently, so a disabled day can still show the selected
                // background.
                if (entry.isDisabled)
                    vh1.dayTxtView.setTextColor(ContextCompat.getColor(context, R.color.LightGrey));
                else
                    vh1.dayTxtView.setTextColor(Color.BLACK);

                if (entry.isHighlighted)
                    vh1.calendarLinear.setBackgroundColor(ContextCompat.getColor(context, R.color.colorCalendarSelectedBackground));
                else
                    vh1.calendarLinear.setBackgroundColor(ContextCompat.getColor(context, R.color.White));
            }

            // The day text is set for header and ordinary cells alike, after passing through
            // getEmptyOrWithValueString.
            vh1.dayTxtView.setText(Utilities.getEmptyOrWithValueString(entry.dayNumber));
        }
    }
}
