/*
 * Fills the division spinner from the repository's observed division list. The list passed in
 * keeps its first entry, the "Division" placeholder added by the dialog; each emission drops the
 * rest, appends the new divisions and rebuilds the adapter.
 */
package app.patient.callbacks;

import androidx.lifecycle.Observer;

import app.sync.SpinnerItem;

import java.util.List;

public class DivisionObserver implements Observer {
    public final RegisterDialogFragment fragment;
    public final List items;

    public DivisionObserver(RegisterDialogFragment dialogFragment, List<SpinnerItem> list) {
        fragment = dialogFragment;
        items = list;
    }

    @Override
    public void onChanged(Object arg0) {
        List divisions = (List) arg0;
        items.subList(1, items.size()).clear();
        items.addAll(divisions);
        fragment.setupSpinner(fragment.divisionSpinner, items,true);
    }
}
