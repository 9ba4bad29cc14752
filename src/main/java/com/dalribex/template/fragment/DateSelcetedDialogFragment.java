/*
 * Offers a date picker, plus a 24-hour time picker for most types, and reports the picked value as
 * text to a listener together with its type. onCreateView starts the pickers at the given time, or
 * at now when none is given or it fails to parse. comitDate reads the pickers back and formats
 * them. The type decides both the format and whether confirming closes the dialog.
 */
package com.dalribex.template.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TimePicker;

import com.lixin.androidapp.R;
import com.zalleria.library.dialog.BaseFragmentDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 日期时间选择弹窗
 */
public class DateSelcetedDialogFragment extends BaseFragmentDialog {

    /**
     * Receives the picked value with the type the dialog was made with.
     */
    public interface DateSelectedListener {
        void onDateSelected(String time, int type);
    }

    /**
     * Optional; with none set, confirm still formats the value and may close the dialog, but
     * reports nothing.
     */
    private DateSelectedListener dateSelectedListener;
    private DatePicker datePicker;
    private TimePicker timePicker;
    private int type;
    private boolean withTime;

    /**
     * Types 5 and 6 pick a date ("yyyy-MM-dd"); the others (3, 4, 10) a date and a time
     * ("yyyy-MM-dd HH:mm"). time, when it parses, is the value shown first.
     */
    public static DateSelcetedDialogFragment newInstance(int type, String time) {
        DateSelcetedDialogFragment fragment = new DateSelcetedDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putString("time", time);
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setDateSelectedListener(DateSelectedListener listener) {
        this.dateSelectedListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_fragment_date_selected, null);
        datePicker = (DatePicker) view.findViewById(R.id.date_picker);
        timePicker = (TimePicker) view.findViewById(R.id.time_picker);
        type = getArguments().getInt("type");
        String time = getArguments().getString("time");
        // Only 5 and 6 are date-only; any other type, not just 3, 4 and 10, shows the time picker.
        withTime = type != 5 && type != 6;
        timePicker.setIs24HourView(true);
        timePicker.setVisibility(withTime ? View.VISIBLE : View.GONE);

        Calendar calendar = Calendar.getInstance();
        if (isNotEmpty(time)) {
            try {
                // The pattern follows withTime, so for a time type a date-only text throws and the
                // pickers start at now; for types 5 and 6, DateFormat.parse ignores a time after
                // the date.
                calendar.setTime(new SimpleDateFormat(withTime ? "yyyy-MM-dd HH:mm" : "yyyy-MM-dd", Locale.CHINA).parse(time.trim()));
            } catch (ParseException e) {
                // An unreadable value starts the pickers at now.
            }
        }
        datePicker.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        // Set even when hidden; comitDate reads the time picker only when withTime holds.
        timePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
        timePicker.setCurrentMinute(calendar.get(Calendar.MINUTE));

        view.findViewById(R.id.tv_date_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        view.findViewById(R.id.tv_date_comit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                comitDate();
            }
        });
        return view;
    }

    private void comitDate() {
        // DatePicker counts months from 0, hence the +1: month index 0 is written as "01". The
        // fixed locale keeps the output independent of the device language.
        String value = String.format(Locale.CHINA, "%04d-%02d-%02d",
                datePicker.getYear(), datePicker.getMonth() + 1, datePicker.getDayOfMonth());
        if (withTime) {
            value += String.format(Locale.CHINA, " %02d:%02d", timePicker.getCurrentHour(), timePicker.getCurrentMinute());
        }
        if (dateSelectedListener != null) {
            dateSelectedListener.onDateSelected(value, type);
        }
        // The return-time picker (type 10) is closed by its caller once the time passes its
        // check; every other picker closes on confirm.
        if (type != 10) {
            dismiss();
        }
    }
}
