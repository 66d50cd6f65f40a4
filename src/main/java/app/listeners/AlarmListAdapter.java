package app.listeners;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Switch;
import android.widget.TextView;

import com.dorvozo.tiempora.R;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Rows of the alarm list: time, name, ticked days and an enabled switch. The context must be the
 * ListActivity, since the row listeners cast it.
 */
public class AlarmListAdapter extends BaseAdapter {

    public Context context;
    public ArrayList<Alarm> items;
    public MediaPlayer mediaPlayer;

    public AlarmListAdapter(Context context, ArrayList<Alarm> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.alarm_list_item, parent, false);
        Alarm alarm = items.get(position);

        ((TextView) view.findViewById(R.id.tvAlarmTime)).setText(
                String.format(Locale.getDefault(), "%02d:%02d", alarm.hour, alarm.minute));
        ((TextView) view.findViewById(R.id.tvAlarmName)).setText(alarm.name);

        // Short weekday names are indexed 1 (Sunday) to 7, days[] from 0.
        String[] weekdays = DateFormatSymbols.getInstance().getShortWeekdays();
        StringBuilder days = new StringBuilder();
        for (int i = 0; i < 7; i++) {
            if (alarm.days[i]) days.append(days.length() > 0 ? " " : "").append(weekdays[i + 1]);
        }
        ((TextView) view.findViewById(R.id.tvAlarmDays)).setText(days);

        // The old listener is dropped first, so setting the state while binding does not fire it.
        Switch enabledSwitch = view.findViewById(R.id.swAlarmEnabled);
        enabledSwitch.setOnCheckedChangeListener(null);
        enabledSwitch.setChecked(alarm.enabled);
        enabledSwitch.setOnCheckedChangeListener(new AlarmToggleListener(this, position));

        view.setOnClickListener(new EditExistingAlarmClickListener(this, position));
        view.setOnLongClickListener(new DeleteAlarmLongClickListener(this, position));
        return view;
    }
}
