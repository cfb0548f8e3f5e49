/*
 * Shows the name of each AssistantRef in items as a custom_list_item_pp row, binding only its
 * title text, with no click handling.
 */
package app.dots;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.taltara.icddrb.janao.R;

import model.AssistantRef;

import java.util.ArrayList;
import java.util.List;

public class SimpleTextAdapter extends RecyclerView.Adapter {
    /**
     * Filled by the caller; the adapter reads it by position, so changes show only after a notify
     * call.
     */
    public List<AssistantRef> items = new ArrayList<>();

    public SimpleTextAdapter(Context context) {
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.custom_list_item_pp, parent, false);
        return new ChecklistViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ChecklistViewHolder viewHolder = (ChecklistViewHolder) holder;
        AssistantRef item = items.get(position);

        // Only the name is bound; an item with a null name shows empty text.
        viewHolder.titleView.setText(item.name);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Static, unlike the other holders here, because it needs nothing from the adapter and only
     * looks up the title view.
     */
    public static class ChecklistViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;

        public ChecklistViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.title);
        }
    }

}
