package d.b.a.a;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.res.FlexibleAdapter;
import app.ui.res.SelectionCallback;
import widget.recycler.selection.core.mode.SelectionFactory;

/**
 * Builds the FlexibleAdapter that adds multiple selection to an adapter.
 */
public final class b_2 {

    /**
     * The menu bar, made for the same activity, lays itself over it.
     */
    public static a_2 a(Activity activity) {
        return new a_2();
    }

    public static final class a_2 {
        private RecyclerView.Adapter adapter;
        private SelectionFactory factory;
        private Integer[] excludedTypes = {};
        private d.b.a.a.j.a_2 menuBar;
        private SelectionCallback callback;

        /** The adapter to wrap. */
        public a_2 a(RecyclerView.Adapter adapter) {
            this.adapter = adapter;
            return this;
        }

        public a_2 d(SelectionFactory factory) {
            this.factory = factory;
            return this;
        }

        /** View types whose rows take no part in selecting. */
        public a_2 e(Integer[] excludedTypes) {
            this.excludedTypes = excludedTypes;
            return this;
        }

        public a_2 c(d.b.a.a.j.a_2 menuBar) {
            this.menuBar = menuBar;
            return this;
        }

        public a_2 f(SelectionCallback callback) {
            this.callback = callback;
            return this;
        }

        public FlexibleAdapter b() {
            return new FlexibleAdapter(adapter, factory, excludedTypes, menuBar, callback);
        }
    }
}
