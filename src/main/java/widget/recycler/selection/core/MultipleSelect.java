package widget.recycler.selection.core;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.res.FlexibleAdapter;
import app.ui.res.SelectionCallback;
import widget.recycler.selection.core.mode.SelectionFactory;
import widget.recycler.selection.core.toolbar.ToolbarHelper;

/**
 * Builds the FlexibleAdapter that adds multiple selection to an adapter.
 */
public final class MultipleSelect {

    /**
     * The menu bar, made for the same activity, lays itself over it.
     */
    public static Builder with(Activity activity) {
        return new Builder();
    }

    public static final class Builder {
        private RecyclerView.Adapter adapter;
        private SelectionFactory factory;
        private Integer[] excludedTypes = {};
        private ToolbarHelper menuBar;
        private SelectionCallback callback;

        /** The adapter to wrap. */
        public Builder setAdapter(RecyclerView.Adapter adapter) {
            this.adapter = adapter;
            return this;
        }

        public Builder setSelectionFactory(SelectionFactory factory) {
            this.factory = factory;
            return this;
        }

        /** View types whose rows take no part in selecting. */
        public Builder setExcludedTypes(Integer[] excludedTypes) {
            this.excludedTypes = excludedTypes;
            return this;
        }

        public Builder setMenuBar(ToolbarHelper menuBar) {
            this.menuBar = menuBar;
            return this;
        }

        public Builder setCallback(SelectionCallback callback) {
            this.callback = callback;
            return this;
        }

        public FlexibleAdapter build() {
            return new FlexibleAdapter(adapter, factory, excludedTypes, menuBar, callback);
        }
    }
}
