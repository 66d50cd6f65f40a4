/*
 * Binds a list of Reminder notes to note_list_item rows. getView inflates a row and its ViewHolder
 * only when no recycled view is offered; otherwise it takes the holder from the view's tag. On
 * every bind it refreshes the icons, texts, link and attachment and reattaches the listeners that
 * hold a position. A null notes list counts as zero rows.
 */
package app.listeners;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.snackbar.Snackbar;
import com.dorvozo.tiempora.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public class ReminderAdapter extends BaseAdapter {

    public static final int NONE = 0;

    public final ArrayList<Reminder> notes;
    /**
     * Rebuilt on every getView call from Snackbar.k with the addedToWidget text for the parent.
     */
    public Snackbar snackbar;
    /**
     * Overwritten on each getView call, so it refers to the most recently bound row.
     */
    public ViewHolder holder;

    public final Context context;

    public ReminderAdapter(Context context, ArrayList<Reminder> notes) {
        this.context = context;
        this.notes = notes;
    }

    @Override
    public int getCount() {
        return notes != null ? this.notes.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return notes != null ? this.notes.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // getCount being non-zero only proves notes is non-null; an out-of-range position still
        // throws IndexOutOfBoundsException.
        return getCount() != 0 ? this.notes.get(position).notificationId : NONE;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        SharedPreferences widgetPreference = this.context.getSharedPreferences("pref", Context.MODE_PRIVATE);
        snackbar = Snackbar.k(parent, context.getResources().getString(R.string.addedToWidget), Snackbar.LENGTH_SHORT);
        Calendar cal2 = Calendar.getInstance(Locale.getDefault());

        // selectedItem is null only when notes is null, and getCount reports 0 in that case.
        Reminder selectedItem = notes != null ? this.notes.get(position) : null;

        // The done-icon listener is attached once per inflated row, while everything tied to a
        // position is reset on each bind below.
        if (view == null) {

            final LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (inflater != null) {
                view = inflater.inflate(R.layout.note_list_item, parent, false);
            }
            holder = new ViewHolder();
            if (view != null) {
                holder.nameView = view.findViewById(R.id.tvNoteName);
                holder.doneView = view.findViewById(R.id.ivDone);
                holder.doneView.setOnClickListener(new WidgetToggleClickListener(this, widgetPreference));
                holder.trashView = view.findViewById(R.id.ivTrash);
                holder.dateView = view.findViewById(R.id.tvDateMonthYear);
                holder.commentView = view.findViewById(R.id.tvComment);
                holder.linkView = view.findViewById(R.id.linkAddress);
                holder.attachView = view.findViewById(R.id.ivAttachment);
                view.setTag(holder);
            }
        }
        else {
            holder = (ViewHolder) view.getTag();
        }

        // Setting the tag on every bind keeps a recycled done icon matched to its current
        // position.
        holder.doneView.setTag(position);
        // Set on every bind for the same reason: the trash listener holds the position it deletes.
        holder.trashView.setOnClickListener(new ConfirmDeleteClickListener(this, position));
        // completed takes precedence over pinned when choosing the background.
        if (selectedItem.completed) {
            holder.doneView.setBackground(this.context.getResources().getDrawable(R.drawable.note_completed));
        }
        else if (selectedItem.pinned) {
            holder.doneView.setBackground(this.context.getResources().getDrawable(R.drawable.pin_to_home_selected));
        }
        else {
            holder.doneView.setBackground(this.context.getResources().getDrawable(R.drawable.pin_to_home));
        }
        holder.nameView.setText(selectedItem.title);
        holder.commentView.setText(selectedItem.comment);
        cal2.setTimeInMillis(selectedItem.timeMillis);

        // The month is padded to two digits after adding 1 to the zero-based MONTH, and the day is
        // not padded: day 5 with MONTH 2 starts "5/03/". When hasDate is false, hour 9 and minute
        // 7 are appended as "9:07".
        if (selectedItem.hasDate) {
            holder.dateView.setText(new StringBuilder(cal2.get(Calendar.DAY_OF_MONTH) + "/" +
                    String.format(Locale.getDefault(), "%1$02d", (cal2.get(Calendar.MONTH) + 1)) + "/" + cal2.get(Calendar.YEAR)));
        }
        else {
            holder.dateView.setText(new StringBuilder(cal2.get(Calendar.DAY_OF_MONTH) + "/" +
                    String.format(Locale.getDefault(), "%1$02d", (cal2.get(Calendar.MONTH) + 1)) + "/" + cal2.get(Calendar.YEAR) +
                    "   " + cal2.get(Calendar.HOUR_OF_DAY) + ":" + String.format(Locale.getDefault(), "%1$02d", cal2.get(Calendar.MINUTE))));
        }


            if (selectedItem.link!= null && !selectedItem.link.isEmpty()) {
                holder.linkView.setText(selectedItem.link);
                // A recycled row may have hidden the link for a reminder without one.
                holder.linkView.setVisibility(View.VISIBLE);
                String linkAddress;
                if (!selectedItem.link.startsWith("http://") && !selectedItem.link.startsWith("https://"))
                    linkAddress = "https://" + selectedItem.link; else linkAddress = selectedItem.link;
                linkAddress = linkAddress.replace(" ", "");
                holder.linkView.setOnClickListener(new OpenLinkClickListener(this, linkAddress));
            }
            else {
                holder.linkView.setVisibility(View.GONE);
            }

        // An attachment equal to either of these two literal labels is treated like null and hides
        // the icon.
        if (selectedItem.attachment!= null && !selectedItem.attachment.equals("Allega un file")
                && !selectedItem.attachment.equals("Add a file")) {
            holder.attachView.setVisibility(View.VISIBLE);
            holder.attachView.setOnClickListener(new ReminderFileOpenListener(this, selectedItem, parent));
        }
        else {
            holder.attachView.setVisibility(View.GONE);
        }
        return view;
    }

    /**
     * Caches a row's child views so recycled rows skip findViewById; one instance is stored as
     * each inflated row's tag.
     */
    public static class ViewHolder {
        public TextView nameView;
        public ImageView doneView;
        public ImageView trashView;
        public TextView dateView;
        public TextView commentView;
        public TextView linkView;
        public ImageView attachView;
    }
}
