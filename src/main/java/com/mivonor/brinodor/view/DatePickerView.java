/*
 * A two-mode date picker: in day mode, year, month and day wheels edit a start and an end date
 * text; in month mode only the start text is used, shown as year-month. Whichever text is selected
 * receives the wheel changes, and clicking a text moves the wheels to the date it holds. The texts
 * themselves are the stored state: updateDate and selectDateTextView parse them back with
 * ParseUtils.splitToIntArray on "-", so formatDate's output must stay parseable that way. In day
 * mode the day wheel's list is rebuilt from DateUtils.getDayCount whenever the year or month
 * changes.
 */
package com.mivonor.brinodor.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brinodor.common.util.ClickUtils;
import com.brinodor.common.util.ParseUtils;
import com.mivonor.brinodor.R;
import com.mivonor.brinodor.utils.DateUtils;
import com.mivonor.brinodor.view.wheelview.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * @description 日期选择控件
 */

public class DatePickerView extends LinearLayout {
    @BindView(R.id.date_picker_condition)
    TextView mConditionTextView;//选择模式
    @BindView(R.id.date_picker_time_start)
    TextView mStartDateTextView;//开始时间
    @BindView(R.id.date_picker_time_to)
    TextView mToTextView;
    @BindView(R.id.date_picker_time_end)
    TextView mEndDateTextView;//结束时间
    @BindView(R.id.date_picker_year)
    WheelView<Integer> mYearWheelView;
    @BindView(R.id.date_picker_month)
    WheelView<Integer> mMonthWheelView;
    @BindView(R.id.date_picker_day)
    WheelView<Integer> mDayWheelView;
    /**
     * Inclusive bounds of the year wheel, fixed once in the constructor.
     */
    private int minYear;
    private int maxYear;
    private int dateMode;//0按日 1按月


    public DatePickerView(Context context) {
        this(context, null);
    }

    public DatePickerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DatePickerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.layout_date_picker, this);
        ButterKnife.bind(this);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.DatePickerView);
        // Years below 1970 are raised to 1970, and a missing or negative maxYear means the current
        // year.
        minYear = typedArray.getInt(R.styleable.DatePickerView_minYear, 1970);
        maxYear = typedArray.getInt(R.styleable.DatePickerView_maxYear, -1);
        if (minYear < 1970) {
            minYear = 1970;
        }
        if (maxYear < 0) {
            maxYear = Calendar.getInstance().get(Calendar.YEAR);
        }
        // Checked after both defaults are applied, so a minYear above the current year with no
        // maxYear set fails here.
        if (maxYear < minYear) {
            throw new IllegalStateException("maxYear不能小于minYear");
        }
        typedArray.recycle();
        initViews();
    }

    /**
     * Returns the index of value in the wheel's list, or 0 when it is absent, so an unknown value
     * quietly selects the first item (the earliest year, month 1 or day 1).
     */
    private int findItemPosition(WheelView<Integer> wheelView, int value) {
        List<Integer> data = wheelView.getData();
        for (int i = 0; i < data.size(); i++) {
            int itemValue = data.get(i);
            if (value == itemValue) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Month and day are zero-padded to two digits, e.g. month 5 and day 7 give "Y-05-07" in day
     * mode and "Y-05" in month mode, with the year Y unpadded; the day argument is ignored in
     * month mode.
     */
    private String formatDate(int year, int month, int day) {
        StringBuilder sb = new StringBuilder().append(year).append("-");
        sb.append(month < 10 ? "0" + month : month);
        if (dateMode == 0) {
            sb.append("-");
            sb.append(day < 10 ? "0" + day : day);
        }
        return sb.toString();
    }

    /**
     * Month is 1-based, as held by the month wheel; the result is 1..dayCount for that year and
     * month.
     */
    private List<Integer> getDaysInMonth(int year, int month) {
        List<Integer> dayList = new ArrayList<>();
        int dayCount = DateUtils.getDayCount(year, month);
        for (int i = 1; i <= dayCount; i++) {
            dayList.add(i);
        }
        return dayList;
    }

    private void initViews() {
        mYearWheelView.setIntegerNeedFormat("%d年");
        mMonthWheelView.setIntegerNeedFormat("%d月");
        mDayWheelView.setIntegerNeedFormat("%d日");

        mYearWheelView.setData(getYears());
        mMonthWheelView.setData(getMonthsInYear());
        // Calendar.MONTH is 0-based, so one is added to match the 1..12 month wheel.
        int month = Calendar.getInstance().get(Calendar.MONTH) + 1;
        // The day list starts with the current month of maxYear and is rebuilt when the year or
        // month changes.
        mDayWheelView.setData(getDaysInMonth(maxYear, month));

        // The start text begins at day 1 of the current month of maxYear, matching day position 0
        // selected below; the end text stays empty until it is first clicked.
        mStartDateTextView.setText(formatDate(maxYear, month, 1));

        mStartDateTextView.setSelected(true);

        // maxYear is the last entry of the year list.
        mYearWheelView.setSelectedItemPosition(findItemPosition(mYearWheelView, maxYear));
        mMonthWheelView.setSelectedItemPosition(findItemPosition(mMonthWheelView, Calendar.getInstance().get(Calendar.MONTH) + 1));
        mDayWheelView.setSelectedItemPosition(0);

        // Listeners are attached only after the initial data and positions are in place.
        bindListeners();
    }

    private void selectDateTextView(TextView textView) {
        textView.setSelected(true);
        if (textView == mStartDateTextView) {
            mEndDateTextView.setSelected(false);
        } else {
            mStartDateTextView.setSelected(false);
        }

        // An empty text (the end date before its first selection) is filled from the current
        // wheels; otherwise the wheels are moved to the date parsed from the text.
        String dateInfo = textView.getText().toString();
        if (TextUtils.isEmpty(dateInfo)) {
            textView.setText(formatDate(mYearWheelView.getSelectedItemData(),
                    mMonthWheelView.getSelectedItemData(),
                    mDayWheelView.getSelectedItemData()));
        } else {
            int[] dateSeg = ParseUtils.splitToIntArray(dateInfo, "-");
            mYearWheelView.setSelectedItemPosition(findItemPosition(mYearWheelView, dateSeg[0]));
            mMonthWheelView.setSelectedItemPosition(findItemPosition(mMonthWheelView, dateSeg[1]));
            // The day list is rebuilt for the restored year and month before the day is chosen, so
            // the day index fits that month; a text with only two parts falls back to day 1.
            if (dateMode == 0) {
                refreshDayWheel();
                mDayWheelView.setSelectedItemPosition(findItemPosition(mDayWheelView, dateSeg.length == 3 ? dateSeg[2] : 1));
            }
        }
    }

    /**
     * Each wheel writes its value into field 0, 1 or 2 of the selected date text; year and month
     * changes then rebuild the day list.
     */
    private void bindListeners() {
        mYearWheelView.setOnItemSelectedListener(new WheelView.OnItemSelectedListener<Integer>() {
            @Override
            public void onItemSelected(WheelView<Integer> wheelView, Integer data, int position) {
                // updateDate clamps the day in the text on its own, before refreshDayWheel adjusts
                // the wheel.
                updateDate(data, 0);
                refreshDayWheel();
            }
        });
        mMonthWheelView.setOnItemSelectedListener(new WheelView.OnItemSelectedListener<Integer>() {
            @Override
            public void onItemSelected(WheelView<Integer> wheelView, Integer data, int position) {
                updateDate(data, 1);
                refreshDayWheel();
            }
        });
        mDayWheelView.setOnItemSelectedListener(new WheelView.OnItemSelectedListener<Integer>() {
            @Override
            public void onItemSelected(WheelView<Integer> wheelView, Integer data, int position) {
                updateDate(data, 2);
            }
        });
    }

    /**
     * Rebuilds the day list for the selected year and month, keeping the selected day within it.
     */
    private void refreshDayWheel() {
        if (dateMode != 0) {
            return;
        }
        List<Integer> days = getDaysInMonth(mYearWheelView.getSelectedItemData(),
                mMonthWheelView.getSelectedItemData());
        // E.g. day 31 selected and a switch to a 30-day month gives min(31, 30) = 30, which is
        // selected at position 29.
        int day = Math.min(mDayWheelView.getSelectedItemData(), days.size());
        mDayWheelView.setData(days);
        mDayWheelView.setSelectedItemPosition(day - 1);
    }

    /**
     * Works on whichever of start or end text is selected and leaves an empty text untouched. With
     * three fields the day is clamped to the new month, e.g. day 31 becomes 30 after a 30-day
     * month is chosen. With two fields (month mode) the day passed on is the day list's first
     * entry, which formatDate then omits.
     */
    private void updateDate(int value, int pos) {//pos表示该修改哪个字段
        TextView dateTextView;
        if (mStartDateTextView.isSelected()) {
            dateTextView = mStartDateTextView;
        } else {
            dateTextView = mEndDateTextView;
        }
        String dateInfo = dateTextView.getText().toString();
        if (!TextUtils.isEmpty(dateInfo)) {
            int[] dateSeg = ParseUtils.splitToIntArray(dateInfo, "-");
            dateSeg[pos] = value;
            if (dateSeg.length == 3) {
                dateSeg[2] = Math.min(dateSeg[2], DateUtils.getDayCount(dateSeg[0], dateSeg[1]));
            }
            dateTextView.setText(formatDate(dateSeg[0], dateSeg[1],
                    dateSeg.length == 3 ? dateSeg[2] : mDayWheelView.getData().get(0)));
        }
    }

    private List<Integer> getMonthsInYear() {
        List<Integer> monthList = new ArrayList<>();
        for (int i = 1; i <= 12; i++) {
            monthList.add(i);
        }
        return monthList;
    }

    /**
     * One entry per year from minYear to maxYear inclusive, never empty given the constructor's
     * check.
     */
    private List<Integer> getYears() {
        List<Integer> yearList = new ArrayList<>();
        for (int i = minYear; i <= maxYear; i++) {
            yearList.add(i);
        }
        return yearList;
    }

    @OnClick({R.id.date_picker_condition, R.id.date_picker_time_start, R.id.date_picker_time_end})
    public void doClick(View view) {
        // Clicks that ClickUtils.isValidClick rejects are ignored.
        if (!ClickUtils.isValidClick())
            return;
        switch (view.getId()) {
            case R.id.date_picker_time_start:
                selectDateTextView(mStartDateTextView);
                break;
            case R.id.date_picker_time_end:
                selectDateTextView(mEndDateTextView);
                break;
            case R.id.date_picker_condition:
                // Toggles between day mode 0 and month mode 1.
                setDateMode(dateMode == 0 ? 1 : 0);
                break;
        }
    }

    public int getDateMode() {
        return dateMode;
    }

    /**
     * Null in month mode; in day mode this can be an empty string if the end text was never
     * selected.
     */
    public String getEndDate() {
        if (dateMode == 0) {
            return mEndDateTextView.getText().toString();
        }
        return null;
    }

    public String getStartDate() {
        return mStartDateTextView.getText().toString();
    }

    public void setDateMode(int dateMode) {
        if (this.dateMode == dateMode) {
            return;
        }
        this.dateMode = dateMode;
        switch (this.dateMode) {
            case 0:
                // refreshDayWheel does nothing outside day mode, so the day list may be stale and
                // is rebuilt before the day wheel is shown again.
                refreshDayWheel();
                mToTextView.setVisibility(View.VISIBLE);
                mEndDateTextView.setVisibility(View.VISIBLE);
                mDayWheelView.setVisibility(View.VISIBLE);
                mConditionTextView.setText(R.string.choose_date_on_day);
                break;
            case 1:
                mToTextView.setVisibility(View.GONE);
                mEndDateTextView.setVisibility(View.GONE);
                mDayWheelView.setVisibility(View.GONE);
                mConditionTextView.setText(R.string.choose_date_on_month);
                // Only the start text is visible in month mode, so it is made the target of wheel
                // edits.
                mStartDateTextView.setSelected(true);
                mEndDateTextView.setSelected(false);
                break;
        }
        // The start text is rewritten from the wheels in the new format, e.g. "Y-05-07" becomes
        // "Y-05" on entering month mode; the end text keeps its value.
        mStartDateTextView.setText(formatDate(mYearWheelView.getSelectedItemData(),
                mMonthWheelView.getSelectedItemData(), mDayWheelView.getSelectedItemData()));
    }


}
