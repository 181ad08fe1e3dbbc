package app.newscenter.ui;

import app.ui.callback.VisibilityListener;

/**
 * Answer of the "delete all news" confirmation (DashBordActivity's news menu): on yes, every news item is selected
 * and the selection is deleted.
 */
public class SelectAllTask implements VisibilityListener {
    public final NewsCentreFragment fragment;

    public SelectAllTask(NewsCentreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onShow() {
        if (fragment.viewModel.categories == null || fragment.viewModel.categories.isEmpty()) {
            return;
        }
        fragment.selectedIds.clear();
        for (int i = 0; i < fragment.viewModel.categories.size(); i++) {
            fragment.selectedIds.add(fragment.viewModel.categories.get(i).getId());
        }
        fragment.deleteItems(0);
    }

    @Override
    public void onHide() {
    }
}
