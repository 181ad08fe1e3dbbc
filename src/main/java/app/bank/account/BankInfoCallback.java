/*
 * Receives the bank-information result of a reactive single request and fills the owning
 * BankInfoFragment's views from it. The result is stored on the fragment as bankInfo. Each
 * optional text section is made visible only when its field is non-null, so sections whose field
 * is null keep the visibility the layout gave them. The fragment must have looked up its views
 * before the request completes, because every branch writes straight into them.
 */
package app.bank.account;

import android.text.Html;
import android.view.View;

import app.model.wallet.BankQueryConfig;
import io.reactivex.observers.DisposableSingleObserver;


public class BankInfoCallback extends DisposableSingleObserver {
    public final BankInfoFragment parentFragment;

    public BankInfoCallback(BankInfoFragment parentFragment) {
        this.parentFragment = parentFragment;
    }

    @Override
    public void onSuccess(Object response) {
        // The cast assumes the request emits a BankQueryConfig; any other type throws
        // ClassCastException here, before the null check is reached.
        BankQueryConfig bankQuery = (BankQueryConfig) response;
        if (bankQuery != null) {
            parentFragment.bankInfo = bankQuery;
            if (parentFragment.bankInfo.getBankName() != null) {
                parentFragment.bankNameText.setVisibility(View.VISIBLE);
                parentFragment.bankNameText.setText(parentFragment.bankInfo.getBankName());
            }

            if (parentFragment.bankInfo.getBankQuery() != null) {
                parentFragment.queryView.setVisibility(View.VISIBLE);
                // Compact mode parses the server text as HTML, so its markup renders instead of
                // showing as raw tags, with block elements separated by a single line break.
                parentFragment.queryView.setText(Html.fromHtml(parentFragment.bankInfo.getBankQuery(), Html.FROM_HTML_MODE_COMPACT));
            }
            if (parentFragment.bankInfo.getImpNote() != null) {
                parentFragment.importantNoteView.setVisibility(View.VISIBLE);
                parentFragment.importantNoteView.setText(Html.fromHtml(parentFragment.bankInfo.getImpNote(), Html.FROM_HTML_MODE_COMPACT));
            }
            if (parentFragment.bankInfo.getImpPoint() != null) {
                // This section uses two views: the layout container is the one made visible, and
                // the text goes into importantNoteTextView.
                parentFragment.importantPointLayout.setVisibility(View.VISIBLE);
                parentFragment.importantNoteTextView.setText(Html.fromHtml(parentFragment.bankInfo.getImpPoint(), Html.FROM_HTML_MODE_COMPACT));
            }
            if (parentFragment.bankInfo.getDtlPoint() != null) {
                parentFragment.detailPointView.setVisibility(View.VISIBLE);
                parentFragment.detailPointView.setText(Html.fromHtml(parentFragment.bankInfo.getDtlPoint(), Html.FROM_HTML_MODE_COMPACT));
            }
            if (parentFragment.bankInfo.getQueryHeader() != null) {
                parentFragment.queryHeaderView.setVisibility(View.VISIBLE);
                parentFragment.queryHeaderView.setText(Html.fromHtml(parentFragment.bankInfo.getQueryHeader(), Html.FROM_HTML_MODE_COMPACT));
            }
            if (parentFragment.bankInfo.getQueryFooter() != null) {
                parentFragment.queryFooterView.setVisibility(View.VISIBLE);
                parentFragment.queryFooterView.setText(Html.fromHtml(parentFragment.bankInfo.getQueryFooter(), Html.FROM_HTML_MODE_COMPACT));

            }

        }
    }

    @Override
    public void onError(Throwable error) {

    }
}
